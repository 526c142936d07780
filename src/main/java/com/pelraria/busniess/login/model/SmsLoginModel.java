/*
 * Sends SMS codes and uses them to register, log in or bind a phone. sendSmsCode comes first;
 * registerBySms and loginBySmsWithVerify then post the code the user received. Registration saves
 * through saveLoginResult with loginType 1. loginBySmsWithVerify posts to the phone-binding
 * endpoint with the current login token and saves through saveAccount with event type 12 and the
 * caller's loginType. Outcomes go to LoginViewListener, with toasts in some paths.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.welvilia.qmxtg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppHolder;
import com.pelraria.business.UserConfig;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.login.bean.LoginOptions;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.LoginCallbacks.LoginViewListener;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 验证码登录
 */
public class SmsLoginModel extends BaseLoginModel {

    private Context context;
    private LoginViewListener listener;

    public SmsLoginModel(Context context, LoginViewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The reply is read with org.json; a missing code becomes "" and so counts as a failure. On
     * success, onSmsCodeSent is called and then the server message is toasted. Decrypt or parse
     * exceptions are only printed, and network failures only toast, so the listener hears nothing
     * in either case.
     */
    public void sendSmsCode(final String mobile, String sendSmsType) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_num", mobile);
        params.put("type", sendSmsType);
        RequestSender.postPhpEncrypted(ApiUrls.sendSmsCodeUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    String decryptResult = ParamCodec.decryptCode(result);
                    JSONObject object = new JSONObject(decryptResult);
                    String message = object.optString("message");
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        if (listener != null) {
                            listener.onSmsCodeSent();
                        }
                        ToastUtils.showLong(message);
                    } else {
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                ToastUtils.showLongRes(R.string.bv);
            }
        });
    }

    /**
     * rid is passed through unchanged and isConform is sent as re_register_confirm. Unlike
     * loginBySmsWithVerify, this request also carries the stat params.
     */
    public void registerBySms(final String mobile, String smsCode, String rid, String isConform) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_num", mobile);
        params.put("sms_code", smsCode);
        params.put("rid", rid);
        params.put("from_visitor", AppCommonParams.getFromVisitor());
        params.put("re_register_confirm", isConform);

        params.put("invitecode", AppCommonParams.getInviteCode());
        params.put("only_mark", AppCommonParams.getOnlyMark());
        params.put("from", AppCommonParams.getFrom());
        params.putAll(buildStatParams());
        RequestSender.postPhpEncrypted(ApiUrls.loginWithMessageUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Empty replies and replies that do not parse end here without notifying the
                // listener.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                String decryptResult = ParamCodec.decryptCode(result);
                LoginResponseInfo responseInfo = JsonUtils.fromJson(decryptResult, LoginResponseInfo.class);
                if (responseInfo != null) {
                    if ("0".equals(responseInfo.getCode())) {
                        if (listener != null) {
                            // The entered mobile number replaces the phone in the response data
                            // before saving, so saveAccount stores what the user typed.
                            if (responseInfo.getData() != null) {
                                responseInfo.getData().setPhone(mobile);
                            }
                            //短信登录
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
                            // The bonus message is toasted here and the same text is also passed
                            // to onSuccess below.
                            if (!TextUtils.isEmpty(toastMsg)) {
                                ToastUtils.showLong(toastMsg);
                            }
                            // Stored in UserConfig on every success with data, first login or not.
                            if (data != null) {
                                UserConfig.registerBonus = data.getRegister_bonus();
                            }
                            listener.onSuccess(toastMsg);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(responseInfo.getCode(), responseInfo.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                // Network failure uses an empty code, whereas the operator model uses "0".
                if (listener != null) {
                    listener.onFailure("", AppHolder.getContext().getString(R.string.bv));
                }
            }
        });
    }

    /**
     * Delegates with a null verify_str, which leaves the verify_str key out of the request.
     */
    public void loginBySms(String mobile, String smsCode, int loginType) {
        loginBySmsWithVerify(mobile, smsCode, loginType, null);
    }

    /**
     * Sends the current login token as lt and no stat params. verify_str is added only when it is
     * non-empty.
     */
    public void loginBySmsWithVerify(String mobile, String smsCode, int loginType, String verify_str) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        params.put("mobile_num", mobile);
        params.put("sms_code", smsCode);
        params.put("from_visitor", AppCommonParams.getFromVisitor());
        params.put("invitecode", AppCommonParams.getInviteCode());
        params.put("only_mark", AppCommonParams.getOnlyMark());
        params.put("from", AppCommonParams.getFrom());
        if (!TextUtils.isEmpty(verify_str)) {
            params.put("verify_str", verify_str);
        }
        RequestSender.postPhpEncrypted(ApiUrls.bindPhoneUrl, params, new HttpCallback() {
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
                            // saveAccount is called directly, so there is no WalkRecorder refresh
                            // or crash-report user id. Unlike registerBySms, the bonus message
                            // goes only to onSuccess and is not toasted.
                            saveAccount(context, responseInfo, loginType, appEvent);
                            String toastMsg = null;
                            LoginResponseInfo.DataBean data = responseInfo.getData();
                            //是否第一次登录
                            boolean isFirstLogin = data != null && "1".equals(data.getFirst_login());
                            if (isFirstLogin) {
                                //获取注册赠送红包券gold
                                int registBonus = data.getRegister_bonus();
                                toastMsg = "恭喜获得" + registBonus + "红包券";
                            }
                            listener.onSuccess(toastMsg);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(responseInfo.getCode(), responseInfo.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                // The raw failure result is passed on as the message, with an empty code.
                if (listener != null) {
                    listener.onFailure("", result);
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
