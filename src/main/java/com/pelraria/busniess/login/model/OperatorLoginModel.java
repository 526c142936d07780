/*
 * Handles carrier-authorized login and carrier-number binding. Both methods post the operator
 * type, an app key from a string resource, the auth code, the token, the visitor, invite,
 * only_mark, device and from values, plus the stat params. Binding also sends the current login
 * token. Login saves through saveLoginResult with loginType 1 and reports a first-login bonus
 * message, while binding saves through saveAccount with event type 12. Errors reach
 * listener.onFailure with the server's code and message, or with "0" and a resource string.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.welvilia.qmxtg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppHolder;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.login.bean.LoginOptions;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.LoginCallbacks.LoginViewListener;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 运营商授权登录
 */
public class OperatorLoginModel extends BaseLoginModel {

    private Context context;
    private LoginViewListener listener;

    /**
     * The listener may be null, but success replies are then not saved at all, because saving sits
     * inside the listener check.
     */
    public OperatorLoginModel(Context context, LoginViewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * idaAppKey is sent as si_auth_code, and the resource string is sent as si_appkey.
     */
    public void loginByOperator(String tokenType, String idaToken, String idaAppKey) {
        Map<String, String> params = new HashMap<>();
        params.put("si_operator_type", tokenType);
        params.put("si_appkey", AppHolder.getContext().getString(R.string.i1));
        params.put("si_auth_code", idaAppKey);
        params.put("si_token", idaToken);
        params.put("from_visitor", AppCommonParams.getFromVisitor());
        params.put("invitecode", AppCommonParams.getInviteCode());
        params.put("only_mark", AppCommonParams.getOnlyMark());
        params.put("smDeviceId", AppCommonParams.getSmDeviceId());
        params.put("from", AppCommonParams.getFrom());
        params.putAll(buildStatParams());
        RequestSender.postPhpEncrypted(ApiUrls.loginWithSiUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty reply returns without notifying the listener.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                String decryptResult = ParamCodec.decryptCode(result);
                LoginResponseInfo responseInfo = JsonUtils.fromJson(decryptResult, LoginResponseInfo.class);
                if (responseInfo != null) {
                    if ("0".equals(responseInfo.getCode())) {
                        if (listener != null) {
                            //运营商登录
                            handleLoginResult(responseInfo, 1);
                            String toastMsg = null;
                            LoginResponseInfo.DataBean data = responseInfo.getData();
                            //是否第一次登录
                            boolean isFirstLogin = data != null && "1".equals(data.getFirst_login());
                            if (isFirstLogin) {
                                //获取注册赠送红包券gold
                                int registBonus = data.getRegister_bonus();
                                toastMsg = "恭喜获得" + registBonus + "红包券";
                            }
                            // The listener is notified even when handleLoginResult skipped saving
                            // because data was null.
                            listener.onSuccess(toastMsg);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(responseInfo.getCode(), responseInfo.getMessage());
                        }
                    }
                } else {
                    //服务器异常
                    if (listener != null) {
                        listener.onFailure("0", AppHolder.getContext().getString(R.string.bv));
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                if (listener != null) {
                    listener.onFailure("0", AppHolder.getContext().getString(R.string.bv));
                }
            }
        });
    }

    /**
     * Reads the login token of the current account from AccountManager, so it is meant to run
     * while a user is signed in.
     */
    public void bindOperator(String tokenType, String idaToken, String idaAppKey) {
        Map<String, String> params = new HashMap<>();
        params.put("si_operator_type", tokenType);
        String idAppid = AppHolder.getContext().getString(R.string.i1);
        params.put("lt", AccountManager.getInstance(AppHolder.getContext()).getLoginToken());
        params.put("si_appkey", idAppid);
        params.put("si_auth_code", idaAppKey);
        params.put("si_token", idaToken);
        params.put("from_visitor", AppCommonParams.getFromVisitor());
        params.put("invitecode", AppCommonParams.getInviteCode());
        params.put("only_mark", AppCommonParams.getOnlyMark());
        params.put("smDeviceId", AppCommonParams.getSmDeviceId());
        params.put("from", AppCommonParams.getFrom());
        params.putAll(buildStatParams());
        RequestSender.postPhpEncrypted(ApiUrls.bindMobileUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                String decryptResult = ParamCodec.decryptCode(result);
                LoginResponseInfo responseInfo = JsonUtils.fromJson(decryptResult, LoginResponseInfo.class);
                if (responseInfo != null) {
                    if ("0".equals(responseInfo.getCode())) {
                        if (listener != null) {
                            AppEvent appEvent = new AppEvent();
                            appEvent.setType(12);
                            // saveAccount is called directly with loginType 1 and event type 12,
                            // so unlike login, WalkRecorder is not refreshed and the crash-report
                            // user id is not set here.
                            saveAccount(context, responseInfo, 1, appEvent);
                            responseInfo.getData();
                            // Binding always reports a fixed success text rather than a bonus
                            // message.
                            listener.onSuccess("绑定成功");
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(responseInfo.getCode(), responseInfo.getMessage());
                        }
                    }
                } else {
                    //服务器异常
                    if (listener != null) {
                        listener.onFailure("0", AppHolder.getContext().getString(R.string.bv));
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                if (listener != null) {
                    listener.onFailure("0", AppHolder.getContext().getString(R.string.bv));
                }
            }
        });
    }

    private void handleLoginResult(LoginResponseInfo info, int loginType) {
        if (info.getData() == null) {
            return;
        }
        LoginOptions loginOptions = new LoginOptions.Builder()
                .setEnabled(true)
                .build();
        saveLoginResult(context, info, loginType, false, loginOptions);
    }

}
