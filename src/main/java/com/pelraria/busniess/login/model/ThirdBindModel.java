/*
 * Binds a third-party account to the logged-in user. It reuses ThirdLoginModel's profile params,
 * adds the login token and posts them encrypted. The shared post method, also used by
 * ThirdUnBindModel, decodes the reply. It then saves the returned account data through saveAccount
 * with an AppEvent of type 20, and only after that reports to the listener.
 */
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

import java.util.Map;

/**
 * 当前账号绑定第三方账号
 */
public class ThirdBindModel extends BaseLoginModel {

    /**
     * Protected so ThirdUnBindModel can reach AccountManager with it.
     */
    protected Context context;

    public ThirdBindModel(Context context) {
        this.context = context;
    }

    public void bind(final LoginInfo info, final ThirdLoginListener listener) {
        Map<String, String> params = ThirdLoginModel.buildThirdParams(info);
        params.put("lt", AccountManager.getInstance(context).getLoginToken());
        post(ApiUrls.bindOtherUrl, params, info, listener);
    }

    /** 绑定和解绑都把返回的账号资料保存下来（AppEvent 20），页面再从 AccountManager 读取 */
    protected void post(String url, Map<String, String> params, final LoginInfo info, final ThirdLoginListener listener) {
        // Fetched before sending so the callback can read the current login type.
        final AccountManager accountManager = AccountManager.getInstance(context);
        RequestSender.postPhpEncrypted(url, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body skips decoding and becomes a null response.
                LoginResponseInfo responseInfo = TextUtils.isEmpty(result) ? null
                        : JsonUtils.fromJson(ParamCodec.decryptCode(result), LoginResponseInfo.class);
                if (responseInfo == null) {
                    // A null response is reported as code -1 with the string resource R.string.bv.
                    listener.onFailure(info.getPlatform(), -1, AppHolder.getContext().getString(R.string.bv));
                } else if ("0".equals(responseInfo.getCode())) {
                    AppEvent appEvent = new AppEvent();
                    appEvent.setType(20);
                    // Saving runs before onSuccess so the listener sees the updated account; it
                    // uses the current login type, not the platform being bound.
                    saveAccount(context, responseInfo, accountManager.getLoginType(), appEvent);
                    listener.onSuccess(info);
                } else {
                    // The server code goes through NumberUtil.toInt and is passed on with the
                    // server message.
                    listener.onFailure(info.getPlatform(), NumberUtil.toInt(responseInfo.getCode()), responseInfo.getMessage());
                }
            }

            @Override
            public void onFailure(String result) {
                // A transport failure uses the same -1 code as an unreadable reply.
                listener.onFailure(info.getPlatform(), -1, AppHolder.getContext().getString(R.string.bv));
            }
        });
    }
}
