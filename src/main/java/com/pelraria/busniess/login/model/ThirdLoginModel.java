/*
 * Logs in with a WeChat or QQ profile. buildThirdParams turns the LoginInfo into form params, and
 * login adds visitor, invite, share-mark, source and stat fields before the encrypted post. A
 * reply with code "0" and a data block is saved as the new session before the listener receives
 * the original LoginInfo. Anything else goes to onFailure with the platform.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.welvilia.qmxtg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppHolder;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.bean.LoginOptions;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.listener.ThirdLoginListener;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.NumberUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方账号登录（2 微信，3 QQ）
 */
public class ThirdLoginModel extends BaseLoginModel {

    private Context context;

    public ThirdLoginModel(Context context) {
        this.context = context;
    }

    public void login(final LoginInfo info, final ThirdLoginListener listener) {
        Map<String, String> params = buildThirdParams(info);
        // These values are read from AppCommonParams when login is called, not when the reply
        // arrives.
        params.put("from_visitor", AppCommonParams.getFromVisitor());
        params.put("invitecode", AppCommonParams.getInviteCode());
        params.put("only_mark", AppCommonParams.getOnlyMark());
        params.put("from", AppCommonParams.getFrom());
        // putAll runs last, so a stat key that matches an earlier key replaces its value.
        params.putAll(buildStatParams());
        RequestSender.postPhpEncrypted(ApiUrls.loginWithOtherAccountUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoginResponseInfo responseInfo = TextUtils.isEmpty(result) ? null
                        : JsonUtils.fromJson(ParamCodec.decryptCode(result), LoginResponseInfo.class);
                if (responseInfo == null) {
                    listener.onFailure(info.getPlatform(), -1, AppHolder.getContext().getString(R.string.bv));
                } else if ("0".equals(responseInfo.getCode()) && responseInfo.getData() != null) {
                    LoginOptions loginOptions = new LoginOptions.Builder()
                            .setEnabled(true)
                            .build();
                    // The session is saved with the LoginInfo's platform and a LoginOptions whose
                    // flag is true, before the listener runs.
                    saveLoginResult(context, responseInfo, info.getPlatform(), false, loginOptions);
                    listener.onSuccess(info);
                } else {
                    listener.onFailure(info.getPlatform(), NumberUtil.toInt(responseInfo.getCode()), responseInfo.getMessage());
                }
            }

            @Override
            public void onFailure(String result) {
                // A transport failure reports code -1 with the string resource R.string.bv.
                listener.onFailure(info.getPlatform(), -1, AppHolder.getContext().getString(R.string.bv));
            }
        });
    }

    /**
     * 第三方账号资料，登录和绑定共用
     */
    static Map<String, String> buildThirdParams(LoginInfo info) {
        // Package-private and static so ThirdBindModel can build the same profile fields.
        Map<String, String> params = new HashMap<>();
        params.put("usertype", String.valueOf(info.getPlatform()));
        params.put("unionid", info.getUnionid());
        // Comes from the token's uid and is null when no token is attached.
        params.put("openid", info.getOpenId());
        params.put("nickname", info.getNickname());
        params.put("figureurl", info.getFigureurl());
        // Int fields are sent as decimal strings; platform 2 becomes "2".
        params.put("sex", String.valueOf(info.getSex()));
        return params;
    }
}
