/*
 * Exposes native Android features to JavaScript running in a WebView page. Each
 * @JavascriptInterface method takes a JSONObject of arguments and a JsCallback, and many answer by
 * building a "javascript:name(args)" string and passing it to callback.onError, with the function
 * name taken from the request. The instance is bound to one Activity and registers itself with
 * AppEventBus when it is constructed, so release must be called to unregister it and dismiss any
 * visible loading dialog. Some state lives between calls: lastUrl holds back repeat navigation, a
 * pending polling request waits in two fields until update receives an AppEvent of type 24, and
 * the loading dialog, transition helper and banner controller are created on first use and then
 * reused.
 */
package com.pelraria.busniess.nativeh5.dsbridge.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.stetho.common.LogUtil;
import com.welvilia.qmxtg.R;
import com.pelraria.business.AppHolder;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.analytics.report.EventStatistics;
import com.pelraria.busniess.app.account.bean.AccountInfo;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.app.transition.TransitionHelper;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.ProgressDialog;
import com.pelraria.business.common.view.dialog.ProgressDialogFactory;
import com.pelraria.business.share.ShareItem;
import com.pelraria.business.share.ShareSender;
import com.pelraria.business.utils.platform.AppInstallChecker;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.LoginCallbacks.BindMobileListener;
import com.pelraria.busniess.login.listener.ThirdLoginListener;
import com.pelraria.busniess.login.thirdparty.LoginManager;
import com.pelraria.busniess.login.model.BaseLoginModel;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallback;
import com.pelraria.busniess.nativeh5.request.NativeRequestCallback;
import com.pelraria.busniess.nativeh5.request.NativeRequestHelper;
import com.pelraria.busniess.nativeh5.cache.AppInstallStatusQuery;
import com.pelraria.busniess.nativeh5.cache.H5Cache;
import com.pelraria.busniess.nativeh5.cache.H5Navigator;
import com.pelraria.busniess.nativeh5.cache.ImageEncoder;
import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.polling.QueuePollingManager;
import com.pelraria.busniess.share.SharePoster;
import com.pelraria.busniess.share.callback.ShareEventListener;
import com.pelraria.busniess.share.platform.PigSharePlatform;
import com.pelraria.busniess.walk.share.WalkShareTask;
import com.pelraria.busniess.xxl.activity.AppActivity;
import com.pelraria.busniess.xxl.activity.UserCenterActivity;
import com.pelraria.busniess.xxl.helper.BindMobileHelper;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.pelraria.common.view.widget.dialog.PigVideoHelper;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.NetworkUtil;
import com.pelraria.lib.common.utils.NumberUtil;
import com.pelraria.lib.common.utils.ThreadUtil;
import com.pelraria.lib.common.utils.ClipboardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Observer so that AppEventBus can deliver AppEvent objects to update.
 */
public class JsBridgeApi implements Observer {
    /**
     * Host activity used to start screens, build dialogs, get system services and look up the
     * account; it is only assigned in the constructor.
     */
    private Activity activity;
    /**
     * Created by the first showTransition call and reused after that; release sets it back to
     * null.
     */
    private TransitionHelper transitionHelper;
    /**
     * URL most recently opened by ToNewWebPage; a delayed task clears it 500 ms later so the same
     * URL can be opened again.
     */
    private String lastUrl;
    /**
     * Id reported by the page through userPagePathAsync and read back by getPageId; null until the
     * page sets it.
     */
    private String pageId;
    /**
     * Created by the first showBanner call; hideBanner does nothing until then.
     */
    private android.support.shadow.ad.banner.BannerAdController bannerAd;
    /**
     * Function name and JsCallback of a pending getPollingData request; the two are set together
     * and cleared together once sendPollingData delivers.
     */
    private String pollingCallbackName;
    private JsCallback pollingCallback;
    /**
     * Created by the first showLoadingDialog call and reset to null when dismissed, so the next
     * show builds a new dialog.
     */
    private ProgressDialog loadingDialog;

    /**
     * Registration with the event bus starts here and lasts until release removes it.
     */
    public JsBridgeApi(Activity activity) {
        this.activity = activity;
        AppEventBus.getInstance().addObserver(this);
    }

    /**
     * An account that is not a visitor goes through reLogin instead of the login screen; only
     * visitors reach LoginPigActivity.
     */
    @JavascriptInterface
    public void goToViewLogin(JSONObject obj) {
        if (!AccountManager.getInstance(activity).isVisitor()) {
            AccountManager.getInstance(activity).reLogin();
            return;
        }
        LoginPigActivity.start(activity);
    }

    /**
     * Passes method code 1, where nativeRequestPost passes 2; needDecrypt defaults to false when
     * absent.
     */
    @JavascriptInterface
    public void nativeRequest(JSONObject object,final JsCallback callback) {
        sendNativeRequest(1,object.optBoolean("needDecrypt", false),object,callback);
    }

    @JavascriptInterface
    public void nativeRequestPost(JSONObject object,final JsCallback callback) {
        sendNativeRequest(2, object.optBoolean("needDecrypt", false),object,callback);
    }

    /**
     * Gives the whole request object to NativeRequestHelper.requestV2 and forwards whatever string
     * it returns to callback.onError unchanged.
     */
    @JavascriptInterface
    public void nativeRequest_v2(JSONObject object,final JsCallback callback) {
        NativeRequestHelper.requestV2(object, new NativeRequestCallback() {
            @Override
            public void onResult(String result) {
                callback.onError(result);
            }
        });
    }

    /**
     * Unlike the other request variants, hands the JsCallback itself to requestV3, so the reply to
     * the page is produced there.
     */
    @JavascriptInterface
    public void nativeRequest_v3(JSONObject object, JsCallback callback) {
        NativeRequestHelper.requestV3(object, callback);
    }

    /**
     * Missing url, params or callback fields become empty strings through optString. The callback
     * name travels with url and params to NativeRequestHelper, and the result string it returns is
     * forwarded to callback.onError as is.
     */
    private void sendNativeRequest(int method, boolean needDecode, JSONObject object, final JsCallback callback) {
        String url = object.optString("url");
        String params = object.optString("params");
        String callbackName = object.optString("callback");
        NativeRequestHelper.request(method, needDecode, url, params, callbackName, new NativeRequestCallback() {
            @Override
            public void onResult(String result) {
                callback.onError(result);
            }
        });
    }

    /**
     * Starts a third-party authorization through LoginManager. On success it replies with nick,
     * headpic, openId and unionID taken from the LoginInfo; onFailure sends no reply at all.
     */
    @JavascriptInterface
    public void bindWechatWithAuthorizationInfo(JSONObject object,final JsCallback callback) {
        // In spite of the variable name, this holds the name of the page function that receives
        // the result.
        final String token = object.optString("callback");

        LoginManager.getInstance().requestWeChatAuth(new ThirdLoginListener() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("nick", loginInfo.getNickname());
                    jsonObject.put("headpic", loginInfo.getFigureurl());
                    jsonObject.put("openId", loginInfo.getOpenId());
                    jsonObject.put("unionID", loginInfo.getUnionid());
                    // Without a callback name nothing is sent. For a callback named cb the page
                    // receives
                    // javascript:cb({"nick":...,"headpic":...,"openId":...,"unionID":...}).
                    if (!TextUtils.isEmpty(token)) {
                        String upJsonStr=String.format("javascript:%s(%s)", token, jsonObject.toString());
                        callback.onError(upJsonStr);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, int whichPlatform, String errorMsg) {

            }
        });
    }

    /**
     * Launches the launcher activity of the package named in the ComponentName. The same resource
     * toast appears both when the install check fails and when startActivity throws.
     */
    private void openWeChatApp() {
        if (AppInstallChecker.getInstance(activity).isWeChatInstalled()) {
            try {
                Intent intent = new Intent("android.intent.action.MAIN");
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task instead of stacking
                // it on this activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showLongRes(R.string.gi);
            }
        } else {
            ToastUtils.showLongRes(R.string.gi);
        }
    }


    /**
     * Reports params.id and params.msg to EventStatistics. Without a params object nothing is
     * reported, and in both cases the callback gets no reply.
     */
    @JavascriptInterface
    public void dotStatisticsAsync(JSONObject object, JsCallback callback) {
        JSONObject paramsObj = object.optJSONObject("params");
        if (paramsObj != null) {
            EventStatistics.onEvent(paramsObj.optString("id"), paramsObj.optString("msg"));
        }

    }


    /**
     * Only stores the id; a missing params object keeps the earlier pageId.
     */
    @JavascriptInterface
    public void userPagePathAsync(JSONObject object, JsCallback callback) {
        JSONObject paramsObj = object.optJSONObject("params");
        if (paramsObj != null) {
            pageId = paramsObj.optString("id");
        }

    }

    /**
     * Shows a fixed toast and starts BindMobileHelper with a listener that supplies this activity.
     * The helper is released after both outcomes, and a failed bind opens PersonalCenterActivity
     * with two true flags.
     */
    @JavascriptInterface
    public void goBindMobile(JSONObject obj, JsCallback callback) {
        ToastUtils.showLong("请先绑定手机号");
        // Captured by the listener below so that each callback can release the helper that invoked
        // it.
        BindMobileHelper bindMobileHelper=new BindMobileHelper();
        bindMobileHelper.setListener(new BindMobileListener() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onBindFailed() {
                PersonalCenterActivity.start(activity,true,true);
                bindMobileHelper.release();
            }

            @Override
            public void onBindSuccess() {
                ToastUtils.showLong("绑定成功");
                bindMobileHelper.release();
            }

        });
        bindMobileHelper.start();
    }


    /**
     * Saves an account from params.userinfos, a JSON string, when it parses to a LoginResponseInfo
     * whose code is "0", and then calls callback.onComplete. Every other case returns without a
     * reply.
     */
    @JavascriptInterface
    public void setUserInfoAsync(JSONObject obj, JsCallback callback) {
        JSONObject object;
        try {
            // getJSONObject throws JSONException when params is missing or is not an object, so
            // that case ends in the catch block below.
            object = obj.getJSONObject("params");
            if (object != null) {
                String userinfo=object.optString("userinfos");
                if(!TextUtils.isEmpty(userinfo)){
                    LoginResponseInfo responseInfo=JsonUtils.fromJson(userinfo,LoginResponseInfo.class);
                    if(responseInfo!=null&& "0".equals(responseInfo.getCode())){
                        AppEvent appEvent = new AppEvent();
                        // type 1 maps to AppEvent type 12 and type 2 to type 16. Any other value,
                        // including 0 when the field is absent, never calls setType.
                        int loginType=object.optInt("type");
                        switch (loginType){
                            case 1:
                                appEvent.setType(12);
                                break;
                            case 2:
                                appEvent.setType(16);
                                break;
                        }
                        BaseLoginModel model=new BaseLoginModel();
                        model.saveAccount(activity,responseInfo,loginType,appEvent);
                        callback.onComplete();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached JSON for key and inlines it unquoted as the call argument, so the stored
     * text must be a valid JavaScript expression. For example, a stored value {"a":1} with no
     * callback name gives javascript:getCacheCallback({"a":1}).
     */
    @JavascriptInterface
    public void getCache(JSONObject obj, JsCallback callback) {
        String key = obj.optString("key");
        String item = H5Cache.getCacheJson(key);
        String cb=obj.optString("callback");
        String url = String.format("javascript:%s(%s)", TextUtils.isEmpty(cb)?"getCacheCallback":cb, item);
        callback.onError(url);
    }

    /**
     * Maps params fields onto the ActivityLogger.log arguments in this order: actentryid,
     * entrytype, actid, the literal string "null", materialid and type.
     */
    @JavascriptInterface
    public void uploadActivityLog(JSONObject object,JsCallback callback){
        JSONObject paramsObj = object.optJSONObject("params");
        if (paramsObj != null) {
            String actEntryId=paramsObj.optString("actentryid");
            String actId=paramsObj.optString("actid");
            String material=paramsObj.optString("materialid");
            String clickId=paramsObj.optString("type");
            ActivityLogger.log(actEntryId,paramsObj.optString("entrytype"),actId,"null",material,clickId);
        }
    }

    /**
     * Options come from params when present. Without params the url is read from the top level,
     * the nav bar is shown and no transition is used.
     */
    @JavascriptInterface
    public void ToNewWebPage(JSONObject object, JsCallback callback) {
        JSONObject paramsObj = object.optJSONObject("params");
        boolean showNavBar = paramsObj == null || paramsObj.optBoolean("showNavBar", true);
        boolean enableTransition = paramsObj != null && paramsObj.optBoolean("showTransition", false);
        if (enableTransition) {
            int duration = paramsObj.optInt("duration", 400);
            // TransitionHelper.duration is static, so this value also applies to later transitions
            // until something sets it again.
            TransitionHelper.duration = duration;
        }
        String url;
        if (paramsObj != null) {
            url = paramsObj.optString("url");
        } else {
            url = object.optString("url");
        }
        // 500ms内重复打开同一url时忽略
        if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(url)) {
            // An empty url never counts as a repeat, because the check needs a non-empty lastUrl.
            return;
        }
        lastUrl = url;
        // Each delayed task clears whatever URL is current. If A opens at 0 ms and B at 300 ms,
        // the task from A clears B at 500 ms, so B can be opened again after 200 ms instead of
        // 500.
        MainHandler.get().postDelayed(() -> clearLastUrl(), 500);
        if (showNavBar) {
            H5Navigator.openWithNavBar(activity, url, enableTransition);
        } else {
            H5Navigator.openWithoutNavBar(activity, url, enableTransition);
        }
    }

    private void clearLastUrl() {
        lastUrl = null;
    }


    @JavascriptInterface
    public void startContest(JSONObject object, JsCallback callback) {
        // The cached URL goes to AppActivity.urlCallBack together with a fixed payload whose
        // callback is startContest and the flag false.
        String url = H5Cache.getCachedUrl();
        AppActivity.urlCallBack(url, "{\"callback\": \"startContest\"}", false);
    }

    /**
     * 奖励信息
     */
    @JavascriptInterface
    public void rewardInfo(JSONObject object, JsCallback callback) {
        // Embeds the whole request object as result, for example {"callback":
        // "rewardInfo","result":{...}}, and passes it with the cached URL and false to
        // AppActivity.urlCallBack. A null object sends nothing.
        if (object != null) {
            String url = H5Cache.getCachedUrl();
            String data = object.toString();
            AppActivity.urlCallBack(url, "{\"callback\": \"rewardInfo\",\"result\":" + data + "}", false);
        }

    }


    /**
     * Collects device, app and account parameters into one JSON object and answers twice:
     * callback.onSuccess gets the raw JSON string, then callback.onError gets a javascript: call
     * that passes the same JSON inside single quotes.
     */
    @JavascriptInterface
    public void getLogParameter(JSONObject object, JsCallback callback) {
        try {
            String callbackName=object.optString("callback");
            JSONObject json = new JSONObject();
            json.put("ime", AppCommonParams.getIme());
            json.put("appqid", AppCommonParams.getAppQid());
            json.put("deviceid", AppCommonParams.getDeviceId());
            AccountManager accountManager = AccountManager.getInstance(activity);
            String loginToken = "";
            String ttaccId = "";
            // login_token and ttaccid stay empty strings unless AppCommonParams reports a
            // logged-in user.
            if (AppCommonParams.isLoggedIn()) {
                ttaccId = AppCommonParams.getAccId();
                AccountInfo loginInfo = accountManager.getUserInfo();
                loginToken = loginInfo.getLoginToken();
            }
            json.put("ttaccid", ttaccId);
            json.put("tsid", accountManager.getTsid());
            json.put("apptypeid", AppCommonParams.getAppTypeId());
            json.put("ver", AppCommonParams.getVersion());
            json.put("softname", AppCommonParams.getSoftName());
            json.put("softtype", AppCommonParams.getSoftType());
            json.put("os", AppCommonParams.getOs());
            json.put("osversion", AppCommonParams.getOsVersion());
            json.put("position", AppCommonParams.getPosition());
            json.put("network", NetworkUtil.getNetworkType(AppHolder.getContext()));
            json.put("androidId", AppCommonParams.getDeviceId());
            json.put("istourists", AppCommonParams.getIsTourists());
            json.put("invitecode", AppCommonParams.getInviteCode());
            json.put("logintype", String.valueOf(accountManager.getLoginType()));
            json.put("is_share_install", 0);
            json.put("from", AppCommonParams.getFrom());
            json.put("login_token", loginToken);
            json.put("appver", AppCommonParams.getVersion());
            json.put("device", AppCommonParams.getDevice());
            json.put("city", AppCommonParams.getCity());
            json.put("isDebug", false);
            json.put("isVisitor", AccountManager.getInstance(activity).isVisitor());
            // Extra parameters are merged last and never overwrite a key already set above. For
            // example, an extra "os" entry is dropped, while a key not used above is added.
            Map<String, String> channelJson = AppCommonParams.getExtraParams();
            for (Map.Entry<String, String> entry : channelJson.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!json.has(key)) {
                    json.put(key, value);
                }
            }
            callback.onSuccess(json.toString());
            // Without a callback name, the page function getLogParameter is called.
            String upJsonStr=String.format("javascript:%s('%s')", TextUtils.isEmpty(callbackName)?"getLogParameter":callbackName, json.toString());
            callback.onError(upJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key or value reaches H5Cache as an empty string.
     */
    @JavascriptInterface
    public void setCache(JSONObject obj, JsCallback callback) {
        String key = obj.optString("key");
        String value = obj.optString("value");
        H5Cache.saveCache(key, value);
    }

    @JavascriptInterface
    public void removeCache(JSONObject object, JsCallback callback) {
        String key = object.optString("key");
        H5Cache.removeCache(key);
    }

    /**
     * The network state is appended unquoted as the network property, giving
     * javascript:cb({"network":<state>}). The callback name is used even when it is empty.
     */
    @JavascriptInterface
    public void getNetwork(JSONObject obj, JsCallback callback) {
        String cb = obj.optString("callback");
        String networkInfo = "javascript:" + cb + "({\"network\":" + NetworkUtil.getNetworkState(activity) + "})";
        callback.onError(networkInfo);
    }

    @JavascriptInterface
    public void showLoading(JSONObject obj, JsCallback callback) {
        // mask defaults to true and ends up in setCancelable, so by default the dialog can be
        // cancelled.
        boolean mask = obj.optBoolean("mask", true);
        showLoadingDialog(mask);
    }


    /**
     * Sets the shared static duration (400 ms unless params.duration gives another value), reuses
     * one TransitionHelper per bridge, and calls the named page function with no arguments when
     * the helper runs the completion runnable.
     */
    @JavascriptInterface
    public void showTransition(JSONObject object, JsCallback callback) {
        String callbackName = object.optString("callback");
        JSONObject params = object.optJSONObject("params");
        int duration = 400;
        if (params != null) {
            duration = params.optInt("duration", 400);
        }
        TransitionHelper.duration = duration;
        if (transitionHelper == null) {
            transitionHelper = new TransitionHelper(activity);
        }
        transitionHelper.show(() -> callJs(callbackName, callback));
    }

    /**
     * Builds javascript:name() with no arguments. It is static, so it touches no instance state.
     */
    private static void callJs(String callbackName, JsCallback callback) {
        callback.onError( "javascript:" + callbackName + "()");
    }

    @JavascriptInterface
    public void hideLoading(JSONObject obj, JsCallback callback) {
        dismissLoadingDialog();
    }


    @JavascriptInterface
    public void goback(JSONObject object, JsCallback callback) {
        // Closes the page by finishing the host activity.
        activity.finish();
    }

    @JavascriptInterface
    public void goUserCenter(JSONObject object, JsCallback callback) {
        UserCenterActivity.start(activity);
        // Stores "userCenter" as the cached URL after starting the screen. startContest,
        // rewardInfo and release later read it back and pass it to urlCallBack.
        H5Cache.setCachedUrl("userCenter");
    }


    /**
     * Loads the image at params.url as a Bitmap, encodes it with ImageEncoder and calls the
     * success function with {"img":"<data>"}. A null bitmap, an empty encoding or a load failure
     * each call failCallback with no arguments. Without a params object there is no reply.
     */
    @JavascriptInterface
    public void getBase64Img(JSONObject object, JsCallback callback) {
        final String cal = object.optString("callback");
        final String failCallback = object.optString("failCallback");
        JSONObject params = object.optJSONObject("params");
        if (params != null) {
            String url = params.optString("url");
            SimpleTarget<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    String base64Str = null;
                    if (resource != null) {
                        base64Str = ImageEncoder.toBase64(resource);
                        if (!TextUtils.isEmpty(base64Str)) {
                            base64Str = "javascript:" + cal + "({\"img\":" + "\"" + base64Str + "\"})";
                            callback.onError(base64Str);
                            return;
                        }
                    }
                    String failCallBackCmd="javascript:" + failCallback + "()";
                    callback.onError(failCallBackCmd);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // The super call keeps the base target's failure handling before the page is
                    // told.
                    super.onLoadFailed(e, errorDrawable);
                    String failCallBackCmd="javascript:" + failCallback + "()";
                    callback.onError(failCallBackCmd);
                }
            };
            ImageLoader.loadBitmap(activity, url, bitmapTarget);
        }
    }

    /**
     * Shows msg as a long toast. An empty message shows nothing, and no reply is sent either way.
     */
    @JavascriptInterface
    public void alert(JSONObject object, JsCallback callback) {
        String message = object.optString("msg");
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showLong(message);
        }
    }

    @JavascriptInterface
    public void loadProgress(JSONObject object, JsCallback callback) {
        object.optInt("progress");
    }


    @JavascriptInterface
    public void toExchangeMall(JSONObject object, JsCallback callback) {

    }


    @JavascriptInterface
    public void setVisibilityToClose(JSONObject object, JsCallback callback) {
        JSONObject params = object.optJSONObject("params");
        // Only NoTitleH5Activity hosts react. params.visibility defaults to false when absent, and
        // that value is passed to setCloseVisibility.
        if (params != null && activity instanceof NoTitleH5Activity) {
            boolean mask = params.optBoolean("visibility");
            ((NoTitleH5Activity) activity).setCloseVisibility(mask);
        }
    }

    @JavascriptInterface
    public void getTinkerPatchTime(JSONObject object,JsCallback callback) {
        String cb=object.optString("callback");
        // Replies with constant versionName, patchTime and fullVersionName values, with the JSON
        // wrapped in single quotes as a string argument.
        String upJsonStr=String.format("javascript:%s('%s')",cb,String.format("{\"versionName\":\"%s\", \"patchTime\":\"%s\",\"fullVersionName\":\"%s\"}", "1.1.3", "0", "1.1.3.3"));
        callback.onError(upJsonStr);
    }

    @JavascriptInterface
    public void ToGetAppInstallStatus(JSONObject object, JsCallback callback) {
        // AppInstallStatusQuery turns the request into a status string, which is inlined unquoted.
        // installStatusCb names the reply function and defaults to appStatusCallback.
        AppInstallStatusQuery installStatusQuery=new AppInstallStatusQuery();
        String appStatus = installStatusQuery.query(object);
        String cmd = object.optString("installStatusCb");
        if (TextUtils.isEmpty(cmd)) {
            cmd = "appStatusCallback";
        }
        String upJsonStr=String.format("javascript:%s(%s)",cmd,appStatus);
        callback.onError(upJsonStr);
    }


    /**
     * 是否在前台显示
     */
    @JavascriptInterface
    public void webviewOnShow(JSONObject object, JsCallback callback) {
        String callbackName = object.optString("callback");
        // Requires the host to be a BaseActivity; its isForeground flag is passed as a bare
        // argument, for example javascript:cb(true).
        String upJsonStr = "javascript:" + callbackName + "(" + ((BaseActivity) activity).isForeground + ")";
        callback.onError(upJsonStr);
    }

    /**
     * 获取轮询数据
     */
    @JavascriptInterface
    public void getPollingData(JSONObject object, JsCallback callback) {
        // Only one pending request is kept. A second call before delivery replaces the earlier
        // name and callback, so the earlier page function never gets a reply.
        pollingCallbackName = object.optString("callback");
        this.pollingCallback = callback;
        // 轮询请求中时等 AppEvent 24（事件在请求标记清除前发出）
        if (!QueuePollingManager.getInstance().requesting) {
            sendPollingData();
        }
    }

    /**
     * Delivers the stored polling_all preference, or {} when none is stored, to the pending
     * function, then clears both fields so one request gets exactly one reply. With no request
     * pending it does nothing, so extra type-24 events have no effect.
     */
    private void sendPollingData() {
        if (!TextUtils.isEmpty(pollingCallbackName) && pollingCallback != null) {
            String pollingData = ConfigPreferences.getString("polling_all", "{}");
            String upJsonStr = "javascript:" + pollingCallbackName + "(" + pollingData + ")";
            pollingCallback.onError(upJsonStr);
            pollingCallbackName = null;
            pollingCallback = null;
        }
    }

    /**
     * Runs a WalkShareTask for this request; sharePigPicture calls it through ThreadUtil.execute.
     */
    private void startWalkShare(JSONObject object, JsCallback callback) {
        WalkShareTask shareTask = new WalkShareTask(object, activity, callback);
        shareTask.execute();
    }

    @JavascriptInterface
    public void sharePigPicture(JSONObject object, JsCallback callback) {
        ThreadUtil.execute(() -> startWalkShare(object, callback));
    }


    /**
     * 邀请好友
     */
    @JavascriptInterface
    public void inviteFriend(JSONObject object, JsCallback callback) {
        // Returns without a reply when object or params is missing. Otherwise it logs a show event
        // when actentryid is present and shares through a PigSharePlatform built from params.f and
        // params.q. The page is only called back, with no arguments, when the share is cancelled.
        if (object == null) {
            return;
        }
        String callbackName = object.optString("callback");
        JSONObject params = object.optJSONObject("params");
        String from;
        String qrcode;
        final String actEntryId;
        if (params != null) {
            from = params.optString("f");
            qrcode = params.optString("q");
            actEntryId = params.optString("actentryid");
            if (!TextUtils.isEmpty(actEntryId)) {
                ActivityLogger.log(actEntryId,"page","qmxtg","","","show");
            }
        } else {
            return;
        }
        PigSharePlatform.create(from, qrcode).share(new ShareEventListener() {

            @Override
            public void onError(String result) {

            }

            @Override
            public void onCancel() {
                String callbackUrl="javascript:" + callbackName + "()";
                callback.onError(callbackUrl);
            }

            @Override
            public void onShareEvent(int type) {
                // Event type 1 logs a click with material "2", type 2 logs a click with material
                // "1", and type 3 logs a close. Other types, or an empty actEntryId, log nothing.
                if (!TextUtils.isEmpty(actEntryId)) {
                    if (type == 1) {
                        ActivityLogger.log(actEntryId, "page", "qmxtg", "", "2", "click");
                    } else if (type == 2) {
                        ActivityLogger.log(actEntryId, "page", "qmxtg", "", "1", "click");
                    } else if (type == 3) {
                        ActivityLogger.log(actEntryId, "page", "qmxtg", "", "", "close");
                    }
                }
            }
        });

    }

    @JavascriptInterface
    public void showShareDialog(JSONObject object, JsCallback callback) {
        // Type 2 hands the request to a WalkShareTask. Otherwise the params.content image, which
        // may be a data URL, is decoded and shown in a ShareDialog whose two buttons send it
        // through ShareSender. Any exception, including one from a missing params object or bad
        // Base64, calls the page function with no arguments right away.
        try {
            ActivityLogger.log("1000078", "page", "qmxtg", "", "", "show");
            JSONObject jsonObject = object.optJSONObject("params");
            // parseInt falls back to -1 for a missing or non-numeric type, and that value takes
            // the dialog path.
            int type = NumberUtil.parseInt(jsonObject.optString("type"), -1);
            if (type == 2) {
                ThreadUtil.execute(() -> startWalk(object, callback));
                return;
            }
            String imgBase64 = jsonObject.optString("content");
            final String actEntryId = jsonObject.optString("actentryid");
            // 解码base64图片生成bitmap，创建ShareItem，在分享弹窗中由ShareSender发送
            if (!TextUtils.isEmpty(imgBase64) && imgBase64.contains("base64,")) {
                // Keeps only the text after the first "base64," marker; index + 7 skips the seven
                // characters of the marker, so "data:image/png;base64,ABC" becomes "ABC".
                int index = imgBase64.indexOf("base64,");
                imgBase64 = imgBase64.substring(index + 7);
            }
            byte[] decoded = Base64.decode(imgBase64, Base64.DEFAULT);
            ImageLoader.loadBitmapFromBytes(activity, decoded, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    // SharePoster writes the bitmap to a file named bg_pig_share.png, and both the
                    // bitmap and the file go into a single ShareItem of type 2.
                    File bitmapFile = SharePoster.saveBitmapToFile(resource, "bg_pig_share.png");
                    ShareItem item = new ShareItem();
                    item.setBitmap(resource);
                    item.setFile(bitmapFile);
                    item.setType(2);
                    List<ShareItem> itemList = new ArrayList<>();
                    itemList.add(item);
                    ShareSender sender = new ShareSender();
                    if (!TextUtils.isEmpty(actEntryId)) {
                        ActivityLogger.log(actEntryId,"page","qmxtg","","","show");
                    }
                    // The dismiss callback calls back the page with no arguments, while the
                    // OnDismissListener only logs a close event when actEntryId is set.
                    ShareDialog.Builder builder = new ShareDialog.Builder(activity).setItems(itemList)
                            .setQsClickListener((dialog, which) -> onWeChatZoneClick(actEntryId, sender, itemList, dialog, which))
                            .setQrClickListener((dialog, which) -> onWeChatClick(actEntryId, sender, itemList, dialog, which))
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!TextUtils.isEmpty(actEntryId)) {
                                ActivityLogger.log(actEntryId,"page","qmxtg","","","close");
                            }
                        }
                    }).setDismissCallback(dialog -> JsBridgeApi.dismissListener(object, callback, dialog));
                    builder.showDialog();
                }

                // The log and send steps run through ThreadUtil.execute. position is the dialog's
                // which value and indexes itemList, which holds one item.
                private void onWeChatZoneClick(String id, ShareSender sender, List<ShareItem> data, DialogInterface dialog, int position) {
                    ThreadUtil.execute(() -> sendWeChatZoneInfo(id, sender, data, position));
                }

                // Falls back to id 1000078 when no actentryid was given. This path logs material
                // "2" and sends with the channel name "weChatZone".
                private void sendWeChatZoneInfo(String id, ShareSender sender, List<ShareItem> data, int position) {
                    if (TextUtils.isEmpty(id)) {
                        ActivityLogger.log("1000078", "page", "qmxtg", "", "2", "click");
                    } else {
                        ActivityLogger.log(id, "page", "qmxtg", "", "2", "click");
                    }
                    sender.send(activity, data.get(position), "weChatZone");
                }

                private void onWeChatClick(String id, ShareSender sender, List<ShareItem> data, DialogInterface dialog, int position) {
                    ThreadUtil.execute(() -> sendWeChatInfo(id, sender, data, position));
                }

                // Same fallback id as the zone path, but this one logs material "1" and sends with
                // the channel name "weChat".
                private void sendWeChatInfo(String id, ShareSender sender, List<ShareItem> data, int position) {
                    if (TextUtils.isEmpty(id)) {
                        ActivityLogger.log("1000078", "page", "qmxtg", "", "1", "click");
                    } else {
                        ActivityLogger.log(id, "page", "qmxtg", "", "1", "click");
                    }
                    sender.send(activity, data.get(position), "weChat");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissListener(object, callback, null);
        }

    }

    /**
     * Builds javascript:name() from the request alone, so it accepts any dialog value, including
     * the null passed by the catch block in showShareDialog.
     */
    private static void dismissListener(JSONObject object, JsCallback callback, DialogInterface dialog) {
        String callbackName = object.optString("callback");
        String upJsonStr = "javascript:" + callbackName + "()";
        callback.onError(upJsonStr);
    }


    /**
     * Same steps as startWalkShare; the type-2 branch of showShareDialog uses it.
     */
    private void startWalk(JSONObject object, JsCallback callback) {
        WalkShareTask shareTask = new WalkShareTask(object, activity, callback);
        shareTask.execute();
    }

    @JavascriptInterface
    public void sharePigText(JSONObject object, JsCallback callback) {
        // Same WalkShareTask path as sharePigPicture, written with an anonymous Runnable.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                WalkShareTask shareTask = new WalkShareTask(object, activity, callback);
                shareTask.execute();
            }
        });

    }


    @JavascriptInterface
    public void copyInviteCode(JSONObject object, JsCallback callback) {
        // The toast appears only when ClipboardUtil reports that the copy succeeded.
        if (ClipboardUtil.copyText(activity, AccountManager.getInstance(activity).getInviteCode())) {
            ToastUtils.showLongRes(R.string.cv);
        }
    }

    @JavascriptInterface
    public void copy(JSONObject object, JsCallback callback) {
        JSONObject params = object.optJSONObject("params");
        if (params != null) {
            // A missing content field becomes an empty string, which is still copied.
            String data = params.optString("content");
            if (ClipboardUtil.copyText(activity, data)) {
                ToastUtils.showLongRes(R.string.cv);
            }
        }

    }

    @JavascriptInterface
    public void openQQGroup(JSONObject object, JsCallback callback) {
        JSONObject paramObject = object.optJSONObject("params");
        if (paramObject != null) {
            // Passes params.android_key to openQQChat; without params nothing happens.
            String key = paramObject.optString("android_key");
            openQQChat(activity, key);
        }

    }

    @JavascriptInterface
    public void openWechat(JSONObject object, JsCallback callback) {
        openWeChatApp();
    }


    @JavascriptInterface
    public void inviteCodeSuccess(JSONObject object, JsCallback callback) {
        // Marks the account as invited and clears the two stored share-install values by writing
        // null.
        AccountManager.getInstance(activity).setInvited(true);
        ConfigPreferences.putString("share_install_invite_code", (String) null);
        ConfigPreferences.putString("share_install_from", (String) null);
    }


    /**
     * 获取邀请码
     */
    @JavascriptInterface
    public void getInviteCode(JSONObject object, JsCallback callback) {
        // Wraps the invite code in single quotes, for example javascript:cb('ABC123').
        String result="javascript:"+object.optString("callback")+"('"+AccountManager.getInstance(activity).getInviteCode()+"')";
        callback.onError(result);
    }



    @JavascriptInterface
    public void ToOpenAppForPig(JSONObject object, JsCallback callback) {
        String url = object.optString("url");
        String id = object.optString("awakenId");
        String cb=object.optString("callback");
        // Only url is used to open the app. When H5Navigator.openApp returns false a fixed toast
        // is shown, and the page gets no reply.
        if(!H5Navigator.openApp(activity,url)){
            ToastUtils.showLong("尚未安装该应用");
        }
    }

    private boolean isActivityUnusable() {
        if (activity.isFinishing()) {
            return true;
        }
        // Activity.isDestroyed exists only from API 17, so older devices rely on isFinishing
        // alone.
        return Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }


    /**
     * 显示等待Dialog
     */
    public void showLoadingDialog(boolean mask) {
        if (isActivityUnusable()) {
            return;
        }
        // One dialog instance is reused while it exists. The cancelable flag is updated on every
        // call, even when the dialog is already showing.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogFactory.createProgressDialog(activity);
        }
        loadingDialog.setCancelable(mask);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏等待Dialog
     */
    public void dismissLoadingDialog() {
        if (isActivityUnusable()) {
            return;
        }
        // The reference is nulled only when the dialog was showing; a dialog that is not showing
        // is kept for the next showLoadingDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Returns the id last set through userPagePathAsync, or null.
     */
    public String getPageId() {
        return pageId;
    }

    @JavascriptInterface
    public void excitationVideo(JSONObject object,JsCallback callback){
        LogUtil.i("kai JsApi excitationVideo ");
        // A new PigVideoHelper is created for each call and given the activity, the request and
        // the callback.
        PigVideoHelper pigVideoHelper=new PigVideoHelper();
        pigVideoHelper.handleExcitationVideo(activity,object,callback);
    }

    @JavascriptInterface
    public void showBanner(JSONObject object,JsCallback callback){
        // One BannerAdController per bridge, created on the first show and reused by later show
        // and hide calls.
        if (bannerAd == null) {
            bannerAd = new android.support.shadow.ad.banner.BannerAdController(activity);
        }
        bannerAd.showBanner(object,callback);
    }

    @JavascriptInterface
    public void hideBanner(JSONObject object,JsCallback callback){
        if (bannerAd != null) {
            bannerAd.hideBanner(object,callback);
        }
    }


    @JavascriptInterface
    public void excitationDialog(JSONObject object,JsCallback callback){
        LogUtil.i("kai JsApi excitationDialog ");
    }


    @JavascriptInterface
    public void vibrator(JSONObject object,JsCallback callback) {
        try {
            // Vibrates for 15 ms, then calls the named function with no arguments. Any exception,
            // such as a null service, is swallowed and no reply is sent.
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(15);
            String cb=object.optString("callback");
            String result="javascript:"+cb+"()";
            callback.onError(result);
        } catch (Exception e) {
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only AppEvent instances of type 24 matter here; they flush a pending getPollingData
        // request.
        if (arg != null && arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            int type = event.getType();
            if (type == 24) {
                sendPollingData();
            }
        }
    }

    public void release() {
        // Tells AppActivity.urlCallBack that the page closed, passing true where the other calls
        // pass false, then unregisters from the event bus so update receives no more events.
        String url = H5Cache.getCachedUrl();
        AppActivity.urlCallBack(url, "{\"callback\": \"close\"}", true);
        AppEventBus.getInstance().deleteObserver(this);
        transitionHelper = null;
        // Dismisses the loading dialog directly, without the activity check that
        // dismissLoadingDialog makes.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Builds a deep-link URI by appending key to a fixed prefix and reports whether startActivity
     * succeeded. Any exception, such as ActivityNotFoundException when no app handles the URI,
     * gives false.
     */
    public static boolean openQQChat(Context context, String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
