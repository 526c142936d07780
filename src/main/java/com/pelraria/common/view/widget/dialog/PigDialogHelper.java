/*
 * Turns a popup position from DialogData into an ad slot and shows the matching reward dialog,
 * with a double-reward action that launches a reward video. showRewardDialog checks the position
 * and builds the slot, and showDialogWithStyle picks the dialog class from the type and the stored
 * style. Every type except "simplereward" waits for a NewsAdLoader to hand over an entity.
 * bindDialog then sets up the dialog and shows it with the loaded entity or a placeholder built
 * from the slot, and the double-reward callback maps the position to a reward-video position
 * through posToAdMap.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.stetho.common.LogUtil;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.common.view.widget.dialog.reward.DoubleRewardListener;
import com.pelraria.common.view.widget.dialog.reward.DialogData;
import com.pelraria.common.view.widget.dialog.reward.AdRewardInfo;
import com.pelraria.common.view.widget.dialog.settlement.CountSettleDialog;
import com.pelraria.common.view.widget.dialog.settlement.RewardSettleDialog;

import java.util.HashMap;
import java.util.Locale;

public class PigDialogHelper {
    /**
     * 广告位对应的激励视频广告位
     */
    static HashMap<String, String> posToAdMap = new HashMap<>();

    static {
        posToAdMap.put("", "rewardvideotgsb");
        posToAdMap.put("popoverjs", "rewardvideoagain");
        posToAdMap.put("poprevive", "rewardvideozjbs");
        posToAdMap.put("", "");
        posToAdMap.put("poptask", "rewardvideofbrw");
        posToAdMap.put("popcheckin", "rewardvideochfb");
        posToAdMap.put("", "rewardvideofbrw");
    }

    /**
     * 显示奖励弹窗
     */
    public final void showRewardDialog(final Activity activity, final DialogData data) {
        // buildAdParams yields {position, position, upper-cased position}, which fill the slot's
        // first, second and fifth constructor arguments.
        String[] adparams = buildAdParams(data.type);
        if (adparams != null) {
            android.support.shadow.model.AdSlotInfo info = new android.support.shadow.model.AdSlotInfo(
                    adparams[0], adparams[1], "", "", adparams[2], 125, 0);
            DoubleRewardListener listener = createRewardCallback(activity, data);
            showDialogWithStyle(activity, info, data, listener);
        } else {
            ToastUtils.showLong("广告位不支持");
        }
    }

    /**
     * 根據指定的廣告位，和用戶的樣式配置加載對應的Dialog
     */
    public final void showDialogWithStyle(
            final Activity activity,
            final android.support.shadow.model.AdSlotInfo info,
            final DialogData data,
            final DoubleRewardListener listener) {
        final android.support.shadow.loader.NewsAdLoader loader = android.support.shadow.loader.AdLoaderFactory.getNewsLoader(info.name);
        // The style comes from the stored preference key_gold_dia_style, defaulting to 0, and is
        // passed to every dialog built here.
        final int dialogStyle = ConfigPreferences.getInt("key_gold_dia_style", 0);

        // simplereward skips ad loading entirely and goes straight to the placeholder path.
        if (data.type.equals("simplereward")) {
            RewardSettleDialog settleDialog = new RewardSettleDialog(activity, dialogStyle);
            settleDialog.setAdControl(true);
            bindDialog(settleDialog, info, data, listener, null);
            return;
        }

        // The dialog is built inside the loader's filter callback. The activity check skips
        // finishing or destroyed activities, and isDestroyed is called only on API 17 and above,
        // where it exists.
        loader.load(1, info, new android.support.shadow.loader.AdLoader.AdFilter<NewsEntity>() {
            @Override
            public boolean filter(NewsEntity newsEntity) {
                if (!activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
                    NewsRewardDialog dialog;
                    // poprevive gets a CountSettleDialog; every other loaded type gets a
                    // RewardSettleDialog.
                    if (data.type.equals("poprevive")) {
                        dialog = new CountSettleDialog(activity, dialogStyle);
                    } else {
                        dialog = new RewardSettleDialog(activity, dialogStyle);
                    }
                    bindDialog(dialog, info, data, listener, newsEntity);
                }
                // The filter decision itself is left to the parent AdFilter.
                return super.filter(newsEntity);
            }

        });
    }

    /**
     * Data is set first so show() can notify its listener, then the controller flag and the
     * listener, then the show call. A loaded entity gets the slot's page info before showNewsAd;
     * without one, a placeholder from createAppDownloadDialog goes through showRewardAd.
     */
    private void bindDialog(NewsRewardDialog dialog,
                            android.support.shadow.model.AdSlotInfo info,
                            DialogData data,
                            DoubleRewardListener listener,
                            final NewsEntity newsEntity) {
        dialog.setAdData(data);
        dialog.setControllerEnabled(true)
                .setDoubleRewardListener(listener);
        if (newsEntity != null) {
            android.support.shadow.utils.AdUtils.applyPageInfo(newsEntity, info);
            dialog.showNewsAd(newsEntity);
        } else {
            AdRewardInfo pigData = android.support.shadow.utils.AdUtils.createAppDownloadDialog(info);
            dialog.showRewardAd(pigData);
        }
    }

    private DoubleRewardListener createRewardCallback(final Activity activity, final DialogData data) {
        return () -> openRewardVideo(data, activity);
    }

    private static void openRewardVideo(DialogData data, Activity activity) {
        // Fresh DialogData carries only the original listener and the mapped position; for
        // example, type "poptask" launches "rewardvideofbrw".
        DialogData newData = new DialogData();
        newData.listener = data.listener;
        newData.type = posToAdMap.get(data.type);
        new android.support.shadow.rewardvideo.load.RewardLauncher().show(activity, newData);
    }

    /**
     * 校驗廣告位是否支持，返回 {adposition, adname, adtype}
     * @return 廣告位為空或不支持時返回 null
     */
    private String[] buildAdParams(String position) {
        LogUtil.i("dev PigDiaHelper takeAdParams:" + position);
        if (TextUtils.isEmpty(position)) {
            return null;
        }
        if (!isSupportedPosition(position)) {
            return null;
        }
        String[] value = null;
        // For example, "poptask" becomes {"poptask", "poptask", "POPTASK"}. Locale.ROOT keeps
        // upper-casing the same whatever the device locale.
        String TD = "" + position.toUpperCase(Locale.ROOT);
        if (position != null) {
            value = new String[]{position, position, TD};
        }
        return value;
    }

    /**
     * Membership is a substring test against the joined names, so a position passes when it
     * appears anywhere in that text.
     */
    private boolean isSupportedPosition(String position) {
        String posStr = "" +
                "";
        posStr += "popoverjs";
        posStr += "poprevive";
        posStr += "popquit";
        posStr += "";
        posStr += "poptask";
        posStr += "";
        posStr += "popcheckin";
        posStr += "pophome";
        posStr += "simplereward";
        if (posStr.contains(position)) {
            return true;
        }
        return false;
    }
}
