/*
 * Exchanges a one-key login token for account data. It posts the token, only_mark and the shared
 * stat params using the retrying sender. Reply code "0" is saved through saveLoginResult flagged
 * as one-key login. Empty replies, codes other than "0", and network failures log the account out,
 * some with a toast. A non-empty reply that does not parse leaves everything unchanged.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppHolder;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.login.bean.LoginOptions;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 一键登录
 */
public class OneKeyLoginModel extends BaseLoginModel {

    private Context mContext;

    /**
     * Uses the application-level context, so the model holds no activity.
     */
    public OneKeyLoginModel() {
        mContext = AppHolder.getContext();
    }

    /**
     * The trailing 1 is passed to postPhpEncryptedWithRetry unchanged. The token goes out under
     * the key lt.
     */
    public void loginByToken(String token, final int loginType, String onlyMark) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", token);
        params.put("only_mark", onlyMark);
        params.putAll(buildStatParams());
        RequestSender.postPhpEncryptedWithRetry(ApiUrls.loginWithTokenUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty reply counts as a server error: the user sees a toast and any current
                // session is logged out.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showLong("服务器异常，请重试");
                    AccountManager.getInstance(mContext).logout();
                    return;
                }
                String decryptResult = ParamCodec.decryptCode(result);
                LoginResponseInfo responseInfo = JsonUtils.fromJson(decryptResult, LoginResponseInfo.class);
                // A null parse result falls through with no toast and no logout. Code "100" toasts
                // and logs out, while any other non-zero code logs out silently.
                if (responseInfo != null) {
                    if ("0".equals(responseInfo.getCode())) {
                        handleLoginResult(responseInfo, loginType);
                    } else if ("100".equals(responseInfo.getCode())) {
                        ToastUtils.showLong("服务器异常，请重试");
                        AccountManager.getInstance(mContext).logout();
                    } else {
                        AccountManager.getInstance(mContext).logout();
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                ToastUtils.showLong("网络异常，请重试");
                AccountManager.getInstance(mContext).logout();
            }
        }, 1);
    }

    /**
     * Skips saving when data is null. With isOneKeyLogin true, saveLoginResult records event type
     * 3 for a non-zero loginType and 18 for loginType 0.
     */
    private void handleLoginResult(LoginResponseInfo info, int loginType) {
        if (info.getData() == null) {
            return;
        }
        LoginOptions loginOptions = new LoginOptions.Builder()
                .setEnabled(true)
                .build();
        saveLoginResult(mContext, info, loginType, true, loginOptions);
    }

}
