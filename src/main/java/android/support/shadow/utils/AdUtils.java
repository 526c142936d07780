/*
 * Static helpers shared by the ad feed and ad views. They classify NewsEntity ads by local type,
 * source and download flags, and copy slot and touch data onto the entity before AdEventReporter
 * is called. They choose corner-mark and badge images, open non-HTTP links, and fetch or parse
 * server ad configuration into ConfigPreferences and AdConfig. The static state is the download
 * listener map, a lazily created Random, and adTagCallback, which runs fetchAdTagInfo whenever a
 * resume is reported.
 */
package android.support.shadow.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.shadow.AdApiFactory;
import android.support.shadow.AdConfig;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.interfaces.AdApiProvider;
import android.support.shadow.model.AdSlotInfo;
import android.support.shadow.model.AdTouchTracker;
import android.support.shadow.report.AdEventReporter;
import android.support.shadow.rewardvideo.helper.RewardVideoHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.facebook.stetho.common.LogUtil;
import com.welvilia.qmxtg.R;
import com.pelraria.business.app.base.BaseActivityRegistry.AdCallback;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.common.view.widget.dialog.reward.AdRewardInfo;
import com.pelraria.lib.common.utils.DateUtil;
import com.pelraria.lib.common.utils.NumberUtil;
import com.pelraria.lib.common.utils.ThreadUtil;
import com.pelraria.lib.common.image.ImageLoader;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AdUtils {

    /**
     * A third-party entity takes precedence over the isdsp flag. An entity with a third-party ad
     * object and isdsp "1" gives 3, isdsp "1" alone gives 1, and anything else gives 2. The entity
     * must be non-null, since it is dereferenced without a check.
     */
    public static int resolveAdChannel(NewsEntity entity) {
        if (entity.getLocalThirdPartyAdEntity() != null) {
            return 3;
        }
        if ("1".equals(entity.getIsdsp())) {
            return 1;
        }
        return 2;
    }

    public static boolean isTypeOneAd(NewsEntity entity) {
        return entity != null && entity.getLocalAdType() == 1;
    }

    public static boolean isTypeThreeAd(NewsEntity entity) {
        return entity != null && entity.getLocalAdType() == 3;
    }

    /**
     * Any nonzero local ad type counts as an ad, so types 1 and 3 both pass; a null entity gives
     * false.
     */
    public static boolean isAd(NewsEntity entity) {
        return entity != null && entity.getLocalAdType() != 0;
    }

    /**
     * Both "1" and "2" count as download ads here, while isDirectDownloadAd accepts only "1".
     */
    public static boolean isDownloadAd(NewsEntity entity) {
        return entity != null && ("1".equals(entity.getIsdownload()) || "2".equals(entity.getIsdownload()));
    }

    /**
     * 给新闻实体设置点击信息
     */
    public static void setClickPosition(NewsEntity newsEntity, AdLocationInfo clickPosition) {
        if (newsEntity != null && clickPosition != null) {
            newsEntity.setLocalDownX(clickPosition.getDownX());
            newsEntity.setLocalDownY(clickPosition.getDownY());
            int upX = clickPosition.getUpX();
            int upY = clickPosition.getUpY();
            // An up coordinate of zero or less is treated as unrecorded and replaced by the down
            // coordinate. For example, down (120, 300) with up (0, 310) stores up as (120, 310).
            if (upX <= 0) {
                newsEntity.setLocalUpX(clickPosition.getDownX());
            } else {
                newsEntity.setLocalUpX(upX);
            }
            if (upY <= 0) {
                newsEntity.setLocalUpY(clickPosition.getDownY());
            } else {
                newsEntity.setLocalUpY(upY);
            }
        }
    }

    /**
     * Exact, case-sensitive matches mapped to report names. "0" and "4" give the same name, and
     * "o" is handled separately from "0". A code with no match, including null, is returned
     * unchanged, so "Z" comes back as "Z".
     */
    public static String mapAdSourceName(String value) {
        if ("0".equals(value)) {
            return "dsp2";
        }
        if ("1".equals(value)) {
            return "union";
        }
        if ("A".equals(value)) {
            return "gdtsdk";
        }
        if ("I".equals(value)) {
            return "baidusdkopen";
        }
        if ("H".equals(value)) {
            return "gdtsdkopen";
        }
        if ("E".equals(value)) {
            return "toutiaosdk";
        }
        if ("2".equals(value)) {
            return "hudong";
        }
        if ("3".equals(value)) {
            return "empty";
        }
        if ("J".equals(value)) {
            return "jinricheatsplash";
        }
        if ("K".equals(value)) {
            return "jinriverticalvideo";
        }
        if ("P".equals(value)) {
            return "YINGNA_JS";
        }
        if ("Q".equals(value)) {
            return "BAIDU_JS";
        }
        if ("R".equals(value)) {
            return "BAIDU_JSSDK";
        }
        if ("4".equals(value)) {
            return "dsp2";
        }
        if ("W".equals(value)) {
            return "ttbaidujs-sdk";
        }
        if ("Y".equals(value)) {
            return "YINGNA_JS2";
        }
        if ("o".equals(value)) {
            return "toutiaosdkmb"; //字母o
        }

        return value;
    }

    /**
     * The first slot is "0" in both branches. The second holds the IMEI only when it has 14 or 15
     * characters; any other length, or an empty value, gives the text "null".
     */
    public static String[] getImeiInfo() {
        String[] imeiInfo = new String[2];
        String imeiStr = AdConfig.getImei();
        if (!TextUtils.isEmpty(imeiStr) && (imeiStr.length() == 14 || imeiStr.length() == 15)) {
            imeiInfo[0] = "0";
            imeiInfo[1] = imeiStr;
        } else {
            imeiInfo[0] = "0";
            imeiInfo[1] = "null";
        }

        return imeiInfo;
    }

    public static void hideView(View view) {
        // Only a VISIBLE view is changed, so an INVISIBLE view stays INVISIBLE rather than
        // becoming GONE.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The scene id and rank are stored as strings by concatenation; nothing changes if either
     * argument is null.
     */
    public static void applyPageInfo(NewsEntity entity, AdSlotInfo adSlotInfo) {
        if (entity != null && adSlotInfo != null) {
            entity.setLocalFromUrl(adSlotInfo.url);
            entity.setLocalPageType(adSlotInfo.pageType);
            entity.setLocalPageNum(adSlotInfo.sceneId + "");
            entity.setLocalNewsType(adSlotInfo.newsType);
            entity.setLocalAdPosition(adSlotInfo.index);
            entity.setLocalAdIdx(adSlotInfo.rank + "");
        }
    }

    /**
     * Returns {shorter, longer}, and equal lengths keep the argument order. For example, ("abcd",
     * "xy") gives {"xy", "abcd"}. If only one side is non-empty it fills both slots, and if both
     * are empty both slots get theOtherSide as passed.
     */
    public static String[] sortByLength(String oneSide, String theOtherSide) {
        String[] values = new String[2];

        if (!TextUtils.isEmpty(oneSide) && !TextUtils.isEmpty(theOtherSide)) {
            if (oneSide.length() > theOtherSide.length()) {
                values[0] = theOtherSide;
                values[1] = oneSide;
            } else {
                values[0] = oneSide;
                values[1] = theOtherSide;
            }
        } else if (!TextUtils.isEmpty(oneSide)) {
            values[0] = oneSide;
            values[1] = oneSide;
        } else {
            values[0] = theOtherSide;
            values[1] = theOtherSide;
        }

        return values;
    }

    public static boolean isAdSourceTwo(NewsEntity entity) {
        return entity != null && 2 == entity.getLocalAdSource();
    }

    public static int dpToPx(int dp) {
        float density = AdConfig.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 14 dp at
        // density 2.75 gives 38.5 + 0.5 = 39.0, so 39 px.
        return (int) (dp * density + 0.5);
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }

        view.setVisibility(visibility);
    }

    /**
     * Fetches the ad tag info at most once per server stamp. The stamp must be non-null because
     * equals is called on it. The request runs on ThreadUtil.executor, and the response is handled
     * on that scheduler.
     */
    public static void fetchAdTagInfo() {
        final String version = AdConfig.getAdTagInfoStamp();
        String lastVersion = ConfigPreferences.getString("ad_tag_info_get_time", "");
        // When the stored stamp already matches, no request is made. A matching stamp is stored
        // only after a successful, non-empty response.
        if (version.equals(lastVersion)) {
            return;
        }

        AdApiFactory.get(AdApiProvider.class).getApi().postAdRxRequest(AdConfig.getAdTagInfoUrl(), AdConfig.getImei(), "android",
                AdConfig.getDeviceId(), AdConfig.getAppTypeId(), AppCommonParams.getAaid(), AppCommonParams.getOaid())
                .subscribeOn(rx.schedulers.Schedulers.from(ThreadUtil.executor))
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        ResponseBody response = (ResponseBody) o;
                        try {
                            // ResponseBody.string reads the whole body, and it throws IOException
                            // if reading fails.
                            String body = response.string();
                            // An empty body or "{}" saves neither key. The stamp then stays old,
                            // so the next call requests again.
                            if (!TextUtils.isEmpty(body) && !body.equals("{}")) {
                                ConfigPreferences.putString("ad_tag_info_get_time", version);
                                ConfigPreferences.putString("ad_tag_info", body);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {

                    }
                });
    }

    public static void setButtonText(TextView action, int adAction) {
        // Action codes 1 and 2 show "Download now"; every other code shows "View details".
        action.setText(adAction == 1 || adAction == 2 ? "立即下载" : "查看详情");
    }

    /**
     * The data must contain an "adv_position" object. Otherwise getJSONObject throws, the catch
     * prints it, and neither the polling time nor any strategy is saved. The polling time is
     * written before the fields, so it is recorded even if a later step throws. Each listed
     * position is saved through saveCashStrategyField.
     */
    public static void parseAdConfig(JSONObject data) {
        try {
            JSONObject jsonObjectBase = data.getJSONObject("adv_position");
            LogUtil.i("devtag CashLogicBridge parseAdConfig::" + data + "::" + jsonObjectBase);
            AdConfig.putLong("adv_polling_update_time", System.currentTimeMillis());
            saveCashStrategyField("poptgjs", jsonObjectBase);
            saveCashStrategyField("popoverjs", jsonObjectBase);
            saveCashStrategyField("poprevive", jsonObjectBase);
            saveCashStrategyField("popquit", jsonObjectBase);
            saveCashStrategyField("popcjjl", jsonObjectBase);
            saveCashStrategyField("poptask", jsonObjectBase);
            saveCashStrategyField("popmrrwjl", jsonObjectBase);
            saveCashStrategyField("popcheckin", jsonObjectBase);
            saveCashStrategyField("pophome", jsonObjectBase);
            saveCashStrategyField("rewardvideostart", jsonObjectBase);
            saveCashStrategyField("rewardvideozjbs", jsonObjectBase);
            saveCashStrategyField("rewardvideotgsb", jsonObjectBase);
            saveCashStrategyField("rewardvideoagain", jsonObjectBase);
            saveCashStrategyField("rewardvideocjfb", jsonObjectBase);
            saveCashStrategyField("rewardvideohdtl", jsonObjectBase);
            saveCashStrategyField("rewardvideomfcj", jsonObjectBase);
            saveCashStrategyField("rewardvideogmtl", jsonObjectBase);
            saveCashStrategyField("rewardvideomfdj", jsonObjectBase);
            saveCashStrategyField("rewardvideolqhb", jsonObjectBase);
            saveCashStrategyField("rewardvideomrlb", jsonObjectBase);
            saveCashStrategyField("rewardvideohbfb", jsonObjectBase);
            saveCashStrategyField("rewardvideofbrw", jsonObjectBase);
            saveCashStrategyField("rewardvideochfb", jsonObjectBase);
            saveCashStrategyField("rewardvideobq", jsonObjectBase);
            saveCashStrategyField("rewardvideomdj", jsonObjectBase);
            saveCashStrategyField("rewardvideolqbx", jsonObjectBase);
            saveCashStrategyField("rewardvideodjlq", jsonObjectBase);
            saveCashStrategyField("rewardvideoqhb", jsonObjectBase);
            saveCashStrategyField("rewardvideotjhy", jsonObjectBase);
            saveCashStrategyField("rewardvideobwhb", jsonObjectBase);
            saveCashStrategyField("test_rewardvideojxlb", jsonObjectBase);
            saveCashStrategyField("test_rewardvideosrrw", jsonObjectBase);
            saveCashStrategyField("test_rewardvideolxtg", jsonObjectBase);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is the position with a "cash_strategy_" prefix, so "popquit" is stored under
     * "cash_strategy_popquit".
     */
    private static void saveCashStrategy(String adPosition, String cashStrategyWithHeader) {
        AdConfig.putString("cash_strategy_" + adPosition, cashStrategyWithHeader);
    }

    private static void saveCashStrategyField(String adPosition, JSONObject jsonObjectBase) {
        // The JSON key comes from AdConfig.getPositionKey, not from the position itself. A missing
        // key makes optString return an empty string, which overwrites any strategy saved earlier
        // for that position.
        saveCashStrategy(adPosition, jsonObjectBase.optString(AdConfig.getPositionKey(adPosition)));
    }

    /**
     * Nothing happens when reporting is off. Without a tracker the position is null:
     * setClickPosition then leaves the entity unchanged, but the reporter is still called with a
     * null position.
     */
    public static void showAdView(int action, NewsEntity entity, View v, AdTouchTracker tracker, boolean click) {
        if (!AdConfig.isReportEnabled() || entity == null) {
            return;
        }
        AdLocationInfo position = null;
        if (tracker != null) {
            position = tracker.getLocationInfo();
        }
        setClickPosition(entity, position);
        AdEventReporter.reportTouchEventWithFlag(action, v, position, entity, click);
    }

    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }

        return (url.startsWith("http:") || url.startsWith("https:"));
    }


    public static boolean isDeepLink(String url) {
        return !isHttpUrl(url);
    }

    /**
     * The result is true only when at least one activity matches. Any exception from the package
     * manager gives false.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        boolean resolved = false;

        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (!list.isEmpty()) {
                resolved = true;
            }
        } catch (Exception e) {
            return false;
        }

        return resolved;
    }

    /**
     * Returns true only when a non-empty, non-HTTP link resolves to an activity and starts without
     * throwing; HTTP links always give false.
     */
    public static boolean openLink(String url) {
        if (!TextUtils.isEmpty(url) && isDeepLink(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (canResolveIntent(AdConfig.getContext(), intent)) {
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                    // Activity, such as the one from AdConfig.getContext.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AdConfig.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return false;
    }

    public static String nullStringIfEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            return "null";
        }

        return value;
    }

    /**
     * Stores the value as "<current millis>#<value>" under the position id, and does nothing if
     * either part is empty.
     */
    public static void saveWithTimestamp(String positionId, String cachedValue) {
        if (NumberUtil.isEmpty(positionId) || NumberUtil.isEmpty(cachedValue)) {
            return;
        }

        ConfigPreferences.saveString(positionId, System.currentTimeMillis() + "#" + cachedValue);
    }

    /**
     * Returns the cached value only if it was saved today, and returns an empty string otherwise.
     */
    public static String getValidCachedValue(String positionId) {
        if (NumberUtil.isEmpty(positionId)) {
            return "";
        }

        String value = ConfigPreferences.getString(positionId, "");
        if (NumberUtil.isEmpty(value)) {
            return "";
        }

        // The split limit of 2 cuts only at the first '#', so a value that itself contains '#'
        // survives. For example, "<millis>#a#b" gives "a#b".
        String[] timestampAndValue = value.split("#", 2);
        if (timestampAndValue == null || timestampAndValue.length < 2) {
            return "";
        }

        String timestamp = timestampAndValue[0];
        long timestampLong = NumberUtil.parseLong(timestamp);
        // The timestamp is parsed with NumberUtil.parseLong and checked with DateUtil.isToday.
        if (DateUtil.isToday(timestampLong)) {
            return timestampAndValue[1];
        }

        saveWithTimestamp(positionId, "");

        return "";
    }

    /**
     * Three cases. A type-1 ad without the show-label flag, or any source-2 ad, hides the icon. A
     * type-1 ad with the flag shows a 40x14 dp corner mark. Any other entity gets the label or
     * badge drawable, chosen by isShowBadge.
     */
    public static void setAdLabelImage(ImageView iconView, NewsEntity entity, boolean isShowBadge) {
        if ((AdUtils.isTypeOneAd(entity) && !"1".equals(entity.getIsshowadvlabel()))
                || AdUtils.isAdSourceTwo(entity)) {
            // 不展示角标
            AdUtils.hideView(iconView);

        } else if (AdUtils.isTypeOneAd(entity)) {
            // 展示角标
            if (iconView != null) {
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                // Width and height are replaced in the view's existing LayoutParams, so the view
                // must already have params.
                layoutParams.width = AdUtils.dpToPx(40);
                layoutParams.height = AdUtils.dpToPx(14);
                iconView.setLayoutParams(layoutParams);
                String cornermarkUrl = entity.getCornermark();
                AdUtils.setViewVisibility(iconView, View.VISIBLE);
                if (!NumberUtil.isEmpty(cornermarkUrl)) {
                    // Loading is posted to the view's queue, so it runs after this method returns
                    // and after the new size has been set.
                    iconView.post(() -> loadCornerMark(iconView, cornermarkUrl));
                } else {
                    // With no corner mark URL, the bundled default drawable is shown.
                    iconView.setImageResource(R.drawable.h3);
                }
            }

        } else {
            if (iconView != null) {
                int iconId = -1;
                if (isShowBadge) {
                    iconId = AdUtils.getAdLabelIcon(entity);
                } else {
                    iconId = AdUtils.getAdBadgeIcon(entity);
                }
                // The badge lookup returns -1 when there is no badge, and that hides the view.
                if (iconId > 0) {
                    AdUtils.setViewVisibility(iconView, View.VISIBLE);
                    iconView.setImageResource(iconId);
                } else {
                    AdUtils.hideView(iconView);
                }
            }
        }
    }

    private static void loadCornerMark(ImageView imageView, String cornermarkUrl) {
        ImageLoader.loadImage(imageView.getContext(), imageView, cornermarkUrl);
    }

    /**
     * Only type-1 ads change the corner mark view, but the logo view is hidden for every entity.
     * The URL is loaded as a Bitmap with the default drawable as placeholder.
     */
    public static void setCornerMarkImage(ImageView mCornerMarkImg, NewsEntity entity, ImageView mAdLogo) {
        if (AdUtils.isTypeOneAd(entity)) {
            final String cornermarkUrl = entity.getCornermark();
            mCornerMarkImg.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(cornermarkUrl)) {
                ImageLoader.loadBitmap(mCornerMarkImg.getContext(), cornermarkUrl, R.drawable.h3,
                        new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        mCornerMarkImg.setImageBitmap(resource);
                    }

                });
            } else {
                mCornerMarkImg.setImageResource(R.drawable.h3);
            }

        }
        AdUtils.hideView(mAdLogo);
    }

    public static int getAdLabelIcon(NewsEntity entity) {
        int sourceValue = entity.getLocalAdSource();
        // Only a type-3 ad with source 9 gets a separate label drawable; all others fall back to
        // the default.
        if (isTypeThreeAd(entity) && sourceValue == 9) {
            return R.drawable.h7;
        }
        return R.drawable.h3;
    }

    public static int getAdBadgeIcon(NewsEntity entity) {
        int sourceValue = entity.getLocalAdSource();
        if (isTypeThreeAd(entity) && sourceValue == 9) {
            return R.drawable.h6;
        }
        // -1 means no badge, and setAdLabelImage checks for it with iconId > 0.
        return -1;
    }

    public static AdRewardInfo createAppDownloadDialog(AdSlotInfo slotInfo) {
        // nextInt(4) returns 0 to 3. Values 0 and 1 pick the first download target and 2 and 3 the
        // second, so each target is chosen half the time. Each value also picks its own image.
        int randomIndex = new Random().nextInt(4);
        AdRewardInfo dialog = new AdRewardInfo();
        String url = null;
        String packageName = null;

        if (0 == randomIndex || 1 == randomIndex) {
            url = "https://cdn-one.example/channel/partner_install4.apk";
            packageName = "com.komoxo.octopusime";
            // randomIndex is reused to hold the chosen drawable resource id.
            randomIndex = (0 == randomIndex) ? R.drawable.i3 : R.drawable.i4;
            dialog.setDownloadUrl(url);
            dialog.setPackageName(packageName);
            dialog.setImageRes(randomIndex);

        } else if (2 == randomIndex || 3 == randomIndex) {
            url = "https://cdn-two.example/android/h5/partner_dsp01.apk";
            packageName = "com.songheng.eastnews";
            randomIndex = (2 == randomIndex) ? R.drawable.i1 : R.drawable.i2;
            dialog.setDownloadUrl(url);
            dialog.setPackageName(packageName);
            dialog.setImageRes(randomIndex);
        }

        dialog.setSlotInfo(slotInfo);

        return dialog;
    }

    /**
     * 是否为直点下载广告
     */
    public static boolean isDirectDownloadAd(NewsEntity entity) {
        // A direct download needs a type-1 ad, isdownload exactly "1", a non-empty URL and a
        // non-null adsObject.
        return AdUtils.isTypeOneAd(entity) && "1".equals(entity.getIsdownload())
                && !TextUtils.isEmpty(entity.getUrl())
                && entity.adsObject != null;
    }

    /**
     * WeakHashMap holds its keys weakly, so an entry is dropped once its key object is garbage
     * collected.
     */
    public static Map<Object, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    private static Random random;

    /**
     * The Random is created on first use without synchronization. max must be positive, or nextInt
     * throws IllegalArgumentException.
     */
    public static int randomInt(int max) {
        if (null == random) {
            random = new Random();
        }

        return random.nextInt(max);
    }

    /**
     * Only activity destruction does any work, by passing the activity to RewardVideoHelper. Each
     * call registers another callback, so it should run once per application.
     */
    public static void registerLifecycleCallbacks(Application application) {
        if (application == null) {
            return;
        }

        /**
         * 注册应用生命周期变化回调
         */
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                RewardVideoHelper.onActivityDestroyed(activity);
            }
        });
    }

    /**
     * Every resume runs fetchAdTagInfo, which is itself skipped while the stored stamp is current.
     */
    public static AdCallback adTagCallback = new AdCallback() {
        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
            fetchAdTagInfo();
        }
    };
}
