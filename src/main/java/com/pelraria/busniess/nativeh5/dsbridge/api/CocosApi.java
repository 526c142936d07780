/*
 * Supplies the methods CocosBridge calls by name from the Cocos side. Methods taking (JSONObject,
 * ResultCallback) answer asynchronously through the callback: a relayed network request, a JSON
 * bundle of device, app and account parameters, and a share sheet whose outcome and taps are
 * logged. goToViewLogin takes only JSONObject and opens the login screen. Each instance observes
 * AppEventBus from construction until destory, which also drops the activity reference.
 */
package com.pelraria.busniess.nativeh5.dsbridge.api;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.request.NativeRequestHelper;
import com.pelraria.busniess.nativeh5.request.NativeRequestCallback;
import com.pelraria.busniess.nativeh5.dsbridge.ResultCallback;
import com.pelraria.busniess.share.callback.ShareEventListener;
import com.pelraria.busniess.share.platform.PigInvitePlatform;
import com.pelraria.busniess.share.platform.PigSharePlatform;
import com.pelraria.busniess.share.platform.SharePlatform;
import com.pelraria.business.AppHolder;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.lib.common.utils.NetworkUtil;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class CocosApi implements Observer {
    private Activity mActivity;

    public CocosApi(Activity act) {
        mActivity = act;
        AppEventBus.getInstance().addObserver(this);
    }

    /**
     * Relays params to NativeRequestHelper.requestV2 and hands whatever string it returns to
     * onSuccess; onFailure is never called here.
     */
    public void nativeRequest_v2(JSONObject params, final ResultCallback callback) {
        NativeRequestHelper.requestV2(params, new NativeRequestCallback() {
            @Override
            public void onResult(String data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Builds a flat JSON object of logging fields, then adds getBaseReportParams entries only for
     * keys not already set, so explicit fields win: a base "city" value is ignored because "city"
     * is set above. On a JSONException the callback is never invoked.
     */
    public void getLogParameter(JSONObject params, final ResultCallback callback) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("", AppCommonParams.getClientId());
            jsonObject.put("appqid", AppCommonParams.getAppQid());
            jsonObject.put("deviceid", AppCommonParams.getDeviceId());
            AccountManager am = AccountManager.getInstance(mActivity);

            // The account id and login token are filled only for a logged-in user; otherwise both
            // are sent as empty strings.
            boolean loggedIn = AppCommonParams.isLoggedIn();
            String ttaccid = loggedIn ? AppCommonParams.getAccountId() : "";
            String loginToken = loggedIn ? am.getUserInfo().getLoginToken() : "";

            jsonObject.put("ttaccid", ttaccid);
            jsonObject.put("tsid", am.getTsid());
            jsonObject.put("apptypeid", AppCommonParams.getAppTypeId());
            jsonObject.put("", AppCommonParams.getAppVersion());
            jsonObject.put("softname", AppCommonParams.getSoftName());
            jsonObject.put("softtype", AppCommonParams.getSoftType());
            jsonObject.put("", AppCommonParams.getOsType());
            jsonObject.put("osversion", AppCommonParams.getOsVersion());
            jsonObject.put("position", AppCommonParams.getPosition());
            // The network type is read with the application context from AppHolder, not mActivity.
            jsonObject.put("network", NetworkUtil.getNetworkType(AppHolder.getContext()));
            jsonObject.put("androidId", AppCommonParams.getDeviceId());
            jsonObject.put("istourists", AppCommonParams.isTourist());
            jsonObject.put("invitecode", AppCommonParams.getInviteCode());
            jsonObject.put("logintype", String.valueOf(am.getLoginType()));
            jsonObject.put("is_share_install", 0);
            jsonObject.put("from", AppCommonParams.getFrom());
            jsonObject.put("login_token", loginToken);
            jsonObject.put("appver", AppCommonParams.getAppVersion());
            jsonObject.put("device", AppCommonParams.getDevice());
            jsonObject.put("city", AppCommonParams.getCity());
            // isDebug is always false and is_share_install always 0, whatever the build or install
            // state.
            jsonObject.put("isDebug", false);
            jsonObject.put("isVisitor", AccountManager.getInstance(mActivity).isVisitor());

            Map<String, String> baseReport = AppCommonParams.getBaseReportParams();
            for (Map.Entry<String, String> entry : baseReport.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!jsonObject.has(key)) {
                    jsonObject.put(key, value);
                }
            }
            callback.onSuccess(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg != null && arg instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) arg;
            appEvent.getType();
        }
    }

    /**
     * H5发起分享
     */
    @JavascriptInterface
    public void showShare(final JSONObject params, final ResultCallback cb) {
        // Does nothing, and never calls cb, when params or its "params" object is missing.
        if (params == null) return;
        JSONObject paramsObj = params.optJSONObject("params");
        if (paramsObj != null) {
            String title = paramsObj.optString("");
            String content = paramsObj.optString("");
            // When present, actentryid drives all activity logging: a "show" log now, and click or
            // close logs on share events.
            final String actEntryId = paramsObj.optString("actentryid");
            int type = paramsObj.optInt("type");
            if (!TextUtils.isEmpty(actEntryId)) {
                ActivityLogger.log(actEntryId, "page", "", "", "", "show");
            }
            // Type 1 builds the invite share with rank and hongbaoquan; any other value, including
            // a missing type read as 0, uses the plain share.
            if (type == 1) {
                int rank = paramsObj.optInt("rank");
                // A non-positive rank is sent as an empty string, e.g. 0 gives "" and 3 gives "3".
                String rankStr = rank <= 0 ? "" : String.valueOf(rank);
                String hongBaoQuan = paramsObj.optString("hongbaoquan");
                SharePlatform pigInvitePlatform = PigInvitePlatform.create(title, content, rankStr, hongBaoQuan);
                pigInvitePlatform.share(new ShareEventListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling reports success with the original params JSON, not an error;
                        // only onError reaches onFailure.
                        cb.onSuccess(params.toString());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        cb.onFailure(errorMsg);
                    }

                    @Override
                    public void onShareEvent(int shareType) {
                        // Share type 1 logs a click with "2", type 2 a click with "1", and type 3
                        // a close; other types are not logged.
                        if (!TextUtils.isEmpty(actEntryId)) {
                            if (shareType == 1) {
                                ActivityLogger.log(actEntryId, "page", "", "", "2", "click");
                            } else if (shareType == 2) {
                                ActivityLogger.log(actEntryId, "page", "", "", "1", "click");
                            } else if (shareType == 3) {
                                ActivityLogger.log(actEntryId, "page", "", "", "", "close");
                            }
                        }
                    }
                });
            } else {
                SharePlatform pigSharePlatform = PigSharePlatform.create(title, content);
                // Uses the same callbacks and logging as the invite branch.
                pigSharePlatform.share(new ShareEventListener() {
                    @Override
                    public void onCancel() {
                        cb.onSuccess(params.toString());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        cb.onFailure(errorMsg);
                    }

                    @Override
                    public void onShareEvent(int shareType) {
                        if (!TextUtils.isEmpty(actEntryId)) {
                            if (shareType == 1) {
                                ActivityLogger.log(actEntryId, "page", "", "", "2", "click");
                            } else if (shareType == 2) {
                                ActivityLogger.log(actEntryId, "page", "", "", "1", "click");
                            } else if (shareType == 3) {
                                ActivityLogger.log(actEntryId, "page", "", "", "", "close");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 跳转登录页
     */
    public void goToViewLogin(JSONObject params) {
        // As a JSONObject-only method, CocosBridge calls it synchronously, and since it returns
        // void the reply carries no data.
        LoginPigActivity.start(mActivity);
    }

    /**
     * Removes this instance from AppEventBus, whose observer list would otherwise keep it and its
     * activity reachable; CocosBridge.release calls this.
     */
    public void destory() {
        AppEventBus.getInstance().deleteObserver(this);
        mActivity = null;
    }
}
