package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.welvilia.qmxtg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppHolder;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.listener.ThirdLoginListener;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.NumberUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前账号解绑第三方账号
 */
public class ThirdUnBindModel extends BaseLoginModel {

    private Context context;

    public ThirdUnBindModel(Context context) {
        this.context = context;
    }

    public void unbind(final LoginInfo info, final ThirdLoginListener listener) {
        final AccountManager accountManager = AccountManager.getInstance(context);
        Map<String, String> params = new HashMap<>();
        params.put("lt", accountManager.getLoginToken());
        params.put("usertype", String.valueOf(info.getPlatform()));
        params.put("unionid", info.getUnionid());
        RequestSender.postPhpEncrypted(ApiUrls.unbindOtherUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoginResponseInfo responseInfo = TextUtils.isEmpty(result) ? null
                        : JsonUtils.fromJson(ParamCodec.decryptCode(result), LoginResponseInfo.class);
                if (responseInfo == null) {
                    listener.onFailure(info.getPlatform(), -1, AppHolder.getContext().getString(R.string.bv));
                } else if ("0".equals(responseInfo.getCode())) {
                    // 解绑后的账号资料保存下来，页面再从 AccountManager 读取
                    AppEvent appEvent = new AppEvent();
                    appEvent.setType(20);
                    saveAccount(context, responseInfo, accountManager.getLoginType(), appEvent);
                    listener.onSuccess(info);
                } else {
                    listener.onFailure(info.getPlatform(), NumberUtil.toInt(responseInfo.getCode()), responseInfo.getMessage());
                }
            }

            @Override
            public void onFailure(String result) {
                listener.onFailure(info.getPlatform(), -1, AppHolder.getContext().getString(R.string.bv));
            }
        });
    }
}
