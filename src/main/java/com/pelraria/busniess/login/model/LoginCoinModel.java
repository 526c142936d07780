/*
 * Fetches a coin bonus from the config endpoint and passes it to a LoginCoinView. detach clears
 * the view so that a reply arriving later is dropped.
 */
package com.pelraria.busniess.login.model;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.bean.LoginCoinInfo;
import com.pelraria.lib.common.utils.JsonUtils;

/**
 * 登录shou到币
 */
public class LoginCoinModel {

    private LoginContract.LoginCoinView callback;

    public LoginCoinModel(LoginContract.LoginCoinView callback) {
        this.callback = callback;
    }

    /**
     * Empty replies, unparsed replies, a non-zero code or missing data produce no callback, and
     * request failures are ignored. The bonus starts as getBonus, but a non-empty first string
     * that parses as an integer overrides it. For example, bonus 50 with first "100" reports 100,
     * and first "abc" keeps 50.
     */
    public void loadCoinBonus() {
        RequestSender.postPhpEncrypted(ApiUrls.getConfigUrl, null, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                String decryptResult = ParamCodec.decryptCode(result);
                LoginCoinInfo loginCoinInfo = JsonUtils.fromJson(decryptResult, LoginCoinInfo.class);
                if (callback != null && loginCoinInfo != null && loginCoinInfo.getCode() == 0) {
                    LoginCoinInfo.DataBean dataBean = loginCoinInfo.getData();
                    if (dataBean != null) {
                        int coinBonus = dataBean.getBonus();
                        try {
                            if (!TextUtils.isEmpty(dataBean.getFirst())) {
                                coinBonus = Integer.valueOf(dataBean.getFirst());
                            }
                        } catch (Exception e) {
                        }
                        callback.onCoinBonus(coinBonus);
                    }
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    /**
     * Call when the view goes away; the callback field is checked when the reply arrives, not when
     * the request is sent.
     */
    public void detach() {
        callback = null;
    }

}
