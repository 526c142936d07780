/*
 * Handles install attribution and prepares the login and binding screens through static methods
 * and shared static state. checkShareInstall picks a path for each launch. On first open,
 * fetchInstallData registers a callback whose JSON string saveInstallInfo stores in
 * ConfigPreferences and uses to upload an install log. On later launches, reportInstallData
 * re-uploads from the stored JSON. handleInstallIntent does the same save from an Intent and may
 * pass the only-mark to LoginHelper. The build methods return fixed UI configurations, and
 * registerListenerAndPrefetch keeps one static listener and a prefetching flag so overlapping
 * prefetches are skipped.
 */
package com.pelraria.busniess.welcome.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.com.chinatelecom.account.sdk.AuthViewConfig;

import com.google.gson.Gson;
import com.welvilia.qmxtg.R;
import com.pelraria.business.AppHolder;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.data.collect.DeviceInfoCollector;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.app.env.AppLaunchState;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.busniess.login.helper.LoginHelper;
import com.pelraria.busniess.welcome.bean.InstallInfo;
import com.pelraria.lib.common.utils.ClipboardUtil;
import com.pelraria.lib.common.utils.MainHandler;
import com.sh.sdk.shareinstall.autologin.a.b;
import com.sh.sdk.shareinstall.autologin.a.d;
import com.sh.sdk.shareinstall.b_2;
import com.sh.sdk.shareinstall.d.c;

import org.json.JSONObject;

public class ShareInstallHelper {

    /**
     * Called from the callbacks in registerListenerAndPrefetch: onPrefetchSuccess on the success
     * path, onPrefetchFailed on the failure path, for whichever listener is stored when the result
     * arrives.
     */
    public interface InstallListener {
        void onPrefetchSuccess();

        void onPrefetchFailed();
    }

    /**
     * True from the start of a prefetch until a callback fires or 2000 ms pass; while true,
     * registerListenerAndPrefetch only swaps the listener and returns.
     */
    private static boolean prefetching = false;

    /**
     * Single shared slot: each non-null registration replaces the previous one, so an in-flight
     * prefetch reports to the most recent listener. It is cleared after success, and after failure
     * only for forced fetches.
     */
    public static InstallListener listener;

    /**
     * Only the first launch asks for attribution; every later launch just retries the upload from
     * data saved earlier, if any.
     */
    public static void checkShareInstall(Context context) {
        if (AppLaunchState.isFirstOpen()) {
            fetchInstallData(context);
        } else {
            reportInstallData();
        }
    }

    public static void fetchInstallData(final Context context) {
        try {
            // The callback ignores empty strings and anything that is not a non-empty JSON object.
            // new JSONObject throws on malformed input, which is caught and printed, and length()
            // filters out an empty object. A null context also skips saving.
            b_2.a().a(new com.sh.sdk.shareinstall.d.a_2() {
                @Override
                public void a(String params) {
                    if (TextUtils.isEmpty(params)) {
                        return;
                    }
                    if (context != null) {
                        try {
                            if (new JSONObject(params).length() > 0) {
                                saveInstallInfo(context, params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same save rule as fetchInstallData, but started with an Intent. After the save attempt, even
     * if parsing failed, it may also hand the current only-mark to LoginHelper.
     */
    public static void handleInstallIntent(final Context context, final Intent intent) {
        try {
            b_2.a().a(intent, new c() {
                @Override
                public void a(String params) {
                    if (TextUtils.isEmpty(params)) {
                        return;
                    }
                    if (context != null) {
                        try {
                            if (new JSONObject(params).length() > 0) {
                                saveInstallInfo(context, params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Read after saveInstallInfo has run, and passed on only when an intent
                        // was given and the mark is non-empty.
                        final String onlyMark = AppCommonParams.getOnlyMark();
                        if (intent != null && !TextUtils.isEmpty(onlyMark)) {


                            LoginHelper.handleOnlyMark(context, onlyMark);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Persists attribution fields from the JSON; only when a qid is present does it also keep the
     * whole JSON and upload the install log.
     */
    private static void saveInstallInfo(Context context, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        // Gson throws on malformed JSON; both callers invoke this inside their own try blocks,
        // which catch it.
        InstallInfo installInfo = new Gson().fromJson(params, InstallInfo.class);
        ConfigPreferences.putString("share_install_invite_code", installInfo.getInvite_code());
        ConfigPreferences.putString("share_install_from", installInfo.getFrom());
        ConfigPreferences.putString("share_install_batchid", installInfo.getInstallbatchid());
        String onlyMark = AppCommonParams.getOnlyMark();
        // If the received only-mark equals the one AppCommonParams already holds, null is stored
        // instead. Example: current "m1", received "m1" gives null; received "m2" stores "m2".
        if (!TextUtils.isEmpty(onlyMark) && onlyMark.equals(installInfo.getOnly_mark())) {
            ConfigPreferences.putString("share_install_only_mark", (String) null);
        } else {
            ConfigPreferences.putString("share_install_only_mark", installInfo.getOnly_mark());
        }
        // Without a qid nothing below runs, so the raw JSON is not saved and reportInstallData
        // later finds nothing to upload.
        final String qid = installInfo.getQid();
        if (TextUtils.isEmpty(qid)) {
            return;
        }
        // Stored verbatim so reportInstallData can re-parse it with the same InstallInfo mapping.
        ConfigPreferences.putString("install_customer_data", params);
        DeviceInfoCollector.uploadInstallLog(installInfo.getInstallbatchid(), qid);
        // After the upload, ClipboardUtil.setText is handed an empty string.
        ClipboardUtil.setText(context, "");
    }

    /**
     * Re-sends the install log from JSON saved by saveInstallInfo. It returns early when nothing
     * was saved or the share_install_log_upload flag is already true, so while that flag stays
     * false the upload repeats on every later launch.
     */
    private static void reportInstallData() {
        final String params = ConfigPreferences.getString("install_customer_data", "");
        if (TextUtils.isEmpty(params)) {
            return;
        }
        if (ConfigPreferences.getBoolean("share_install_log_upload", false)) {
            return;
        }
        try {
            InstallInfo installInfo = new Gson().fromJson(params, InstallInfo.class);
            DeviceInfoCollector.uploadInstallLog(installInfo.getInstallbatchid(), installInfo.getQid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only isBinding varies here, switching the texts between binding and login wording; every
     * colour and size is constant. Drawables are passed by name as strings, the same names
     * buildAuthViewConfig uses through R.drawable.
     */
    public static b buildAutoLoginViewConfig(boolean isBinding) {
        b viewConfig = new b();
        viewConfig.a(false);
        viewConfig.a(0xFFF1446F);
        viewConfig.a(isBinding ? "绑定" : "登录");
        viewConfig.b(0xFFFFFFFF);
        viewConfig.b("ic_back");
        viewConfig.b(false);
        viewConfig.c(70);
        viewConfig.d(70);
        viewConfig.e(100);
        viewConfig.f(0);
        viewConfig.c("icon_xtg");
        viewConfig.g(0xFF333333);
        viewConfig.h(18);
        viewConfig.i(170);
        viewConfig.j(0);
        viewConfig.k(0xFF999999);
        viewConfig.l(230);
        viewConfig.m(0);
        viewConfig.d(isBinding ? "本机号码一键绑定" : "本机号码一键登录");
        viewConfig.n(0xFFFFFFFF);
        viewConfig.o(254);
        viewConfig.p(0);
        viewConfig.e("bg_btn_share_login");
        viewConfig.q(0xFF999999);
        viewConfig.r(310);
        viewConfig.s(0);
        viewConfig.c(true);
        viewConfig.t(0);
        viewConfig.u(30);
        viewConfig.a(0xFF666666, 0xFF0085D0);

        viewConfig.a("服务协议", ApiUrls.serviceAgreementUrl);
        viewConfig.b("隐私条款", ApiUrls.privacyPolicyUrl);
        return viewConfig;
    }

    /**
     * Dialog counterpart of buildAutoLoginViewConfig; again only isBinding changes the texts,
     * including the alternate-method label.
     */
    public static d buildAutoLoginDialogConfig(boolean isBinding) {
        d dialogConfig = new d();
        dialogConfig.a(false);
        dialogConfig.a(0xFFF1446F);
        dialogConfig.a(isBinding ? "绑定" : "登录");
        dialogConfig.b(0xFFFFFFFF);
        dialogConfig.c(15);
        dialogConfig.b(false);
        dialogConfig.d(70);
        dialogConfig.e(70);
        dialogConfig.f(50);
        dialogConfig.a("icon_xtg", "drawable");
        dialogConfig.g(0xFF333333);
        dialogConfig.h(18);
        dialogConfig.i(150);
        dialogConfig.j(0xFF999999);
        dialogConfig.k(13);
        dialogConfig.l(187);
        dialogConfig.b(isBinding ? "本机号码一键绑定" : "本机号码一键登录");
        dialogConfig.m(0xFFFFFFFF);
        dialogConfig.n(18);
        dialogConfig.o(210);
        dialogConfig.d("bg_btn_share_login");
        dialogConfig.c(isBinding ? "其他方式绑定" : "其他方式登录");
        dialogConfig.q(0xFF999999);
        dialogConfig.r(14);
        dialogConfig.s(260);
        // The app name comes from AppHolder's context, not from an argument. "登录" and "绑定" are
        // both two characters, so the offsets below hold in either mode.
        dialogConfig.a((!isBinding ? "登录" : "绑定") + "即同意《中国联通认证服务条款》和《服务协议》、《隐私条款》并授权" + AppHolder.getContext().getString(R.string.app_name) + "获取本机号码", 12, 0xFF666666, 0xFF0085D0);
        dialogConfig.a(5, 17);//《中国联通认证服务条款》在文案中的位置
        // Offsets count from 0 with an exclusive end: 《服务协议》 starts at 18 and ends at 23, giving
        // 18 to 24. Likewise 《隐私条款》 sits at 25 to 30, giving 25 to 31.
        dialogConfig.a(18, 24, ApiUrls.serviceAgreementUrl);
        dialogConfig.b(25, 31, ApiUrls.privacyPolicyUrl);
        dialogConfig.c(false);
        dialogConfig.p(20);
        return dialogConfig;
    }

    /**
     * Binds the screen to layout ids and drawables in R, converting positions and sizes with
     * dipToPx. Link offsets count from 0 with exclusive ends. In the privacy text, the first
     * bracketed title runs from 5 to 17, giving 5 to 18, and the next from 19 to 24, giving 19 to
     * 25. The dialog text shares that prefix and reuses the same offsets.
     */
    public static AuthViewConfig buildAuthViewConfig(Context context, boolean isBinding) {
        return new AuthViewConfig.Builder()
                .setNavParentView(com.welvilia.qmxtg.R.id.cu, 0xFFF1446F)
                .setNavGoBackView(com.welvilia.qmxtg.R.id.ct, com.welvilia.qmxtg.R.drawable.ic_back)
                .setNavTitleView(com.welvilia.qmxtg.R.id.cv, isBinding ? "免密绑定" : "免密登录", 0xFFFFFFFF, 20)
                //- - - - - - - - - logo区域 - - - - - - - - -
                .setLogoView(com.welvilia.qmxtg.R.id.cj, com.welvilia.qmxtg.R.drawable.icon_xtg, dipToPx(context, 80), dipToPx(context, 80)
                        , false, dipToPx(context, 105))
                .setDesinNumberView(com.welvilia.qmxtg.R.id.cl, Color.BLACK, 20, dipToPx(context, 200))
                .setBrandView(com.welvilia.qmxtg.R.id.ck, dipToPx(context, 281))
                //- - - - - - - - - 登录按钮区域 - - - - - - - - -
                .setLoginParentView(com.welvilia.qmxtg.R.id.cq, 0, com.welvilia.qmxtg.R.drawable.bg_btn_share_login, 0
                        , dipToPx(context, 48), dipToPx(context, 308))
                .setLoginBtnView(com.welvilia.qmxtg.R.id.cs, isBinding ? "本机号码一键绑定" : "本机号码一键登录", 0xFFFFFFFF, 16)
                .setLoginLoadingView(com.welvilia.qmxtg.R.id.cr, com.welvilia.qmxtg.R.drawable.gq)
                //- - - - - - - - - 切换登录按钮的区域 - - - - - - - - -
                .setOtherLoginView(com.welvilia.qmxtg.R.id.cw, dipToPx(context, 376)
                        , isBinding ? "其他绑定方式" : "其他登录方式", com.welvilia.qmxtg.R.color.ck, 14, false)
                //- - - - - - - - - 隐私协议区域- - - - - - - -
                .setPrivacyParentView(com.welvilia.qmxtg.R.id.d3, dipToPx(context, 20))
                .setPrivacyCheckBox(com.welvilia.qmxtg.R.id.d2, com.welvilia.qmxtg.R.drawable.bo, 0)
                .setPrivacyTextView(com.welvilia.qmxtg.R.id.d4, (isBinding ? "绑定" : "登录")
                        + "即同意《天翼账号服务与隐私协议》与《用户协议》并授权[" + AppHolder.getContext().
                        getString(R.string.app_name) + "]获取本机号码", Color.BLACK, 12)
                .setCtAccountPrivacyProtocolLink(5, 18,
                        0xFF0090FF)
                .setCustomPrivacyProtocolLink(19, 25, 0xFF0090FF, ApiUrls.serviceAgreementUrl, "服务协议")
                .setDialogView(com.welvilia.qmxtg.R.id.co, com.welvilia.qmxtg.R.drawable.br, 0xFF0090FF, 16)
                .setDialogPrivacyText(com.welvilia.qmxtg.R.id.cp, (!isBinding ? "登录" : "绑定") + "即同意《天翼账号服务与隐私协议》与《服务协议》"
                        , 0xD9000000, 16)
                .setDialogCtAccountPrivacyProtocolLink(5, 18, 0xFF0090FF)
                .setDialogCustomPrivacyProtocolLink(19, 25, 0xFF0090FF, ApiUrls.serviceAgreementUrl, "服务协议")
                .setPrivacyWebviewActivity(com.welvilia.qmxtg.R.id.d0, com.welvilia.qmxtg.R.id.d1)
                .build();
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 105 dp gives 288.75 + 0.5 = 289.25, cast down
     * to 289.
     */
    public static int dipToPx(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dipValue * metrics.density + 0.5f);
    }

    /**
     * 注册预取号回调
     *
     * @param listener 回调
     */
    public static void registerInstallListener(InstallListener listener) {
        // Non-forced registration: when a logged-in user needs no phone binding, no prefetch
        // starts, but the listener is still stored.
        registerListenerAndPrefetch(listener, false);
    }

    /**
     * 预取号回调设置
     *
     * @param preFetchListener 回调
     * @param forceFetch       是否强制预取号
     */
    public static void registerListenerAndPrefetch(InstallListener preFetchListener, boolean forceFetch) {
        // A null argument keeps the previously registered listener, so results still reach the
        // earlier caller.
        if (preFetchListener != null) {
            listener = preFetchListener;
        }
        // A request is already in flight; the listener just stored will receive its result.
        if (prefetching) return;
        // Prefetching is off unless the polling_yz_share_install flag is true.
        if (!ConfigPreferences.getBoolean("polling_yz_share_install", false)) return;
        // For logged-in users, a prefetch runs only when forced or when the account still needs a
        // phone binding.
        if (AppCommonParams.isLogin() && !forceFetch && !AccountManager.getInstance(AppHolder.getContext()).needBindPhone())
            return;
        // The delayed reset frees the flag after 2000 ms even if neither callback arrives, so a
        // lost result cannot block later prefetches indefinitely.
        prefetching = true;
        // 2秒后重置预取号状态
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                prefetching = false;
            }
        }, 2000);
        // Per their log text, the body of a handles success and that of b handles failure; both
        // clear prefetching before notifying.
        com.sh.sdk.shareinstall.autologin.a_2.a().a(new com.sh.sdk.shareinstall.autologin.b.c() {
            @Override
            public void a(String params) {
                Log.e("dev", "预取号成功：" + params);
                prefetching = false;
                if (listener != null) {
                    listener.onPrefetchSuccess();
                    listener = null;
                }
            }

            @Override
            public void b(String params) {
                Log.e("dev", "预取号失败：" + params);
                prefetching = false;
                if (listener != null) {
                    listener.onPrefetchFailed();
                    // After a failure, a non-forced listener stays registered so a later prefetch
                    // can still report to it; forced callers are dropped as on success.
                    if (forceFetch) {
                        listener = null;
                    }
                }
            }
        });
    }

}
