/*
 * Fetches the WeChat user profile for an access token and openid, using a plain Retrofit service
 * through RxJava. The request runs on ThreadUtil.executor and results arrive on the Android main
 * thread. A parsed profile becomes a LoginInfo with platform 2 and is handed to
 * ThirdLoginListener. The app's own server is not contacted here.
 */
package com.pelraria.busniess.login.model;

import com.pelraria.business.app.config.AppInitHelper;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.busniess.app.account.bean.Oauth2AccessToken;
import com.pelraria.business.network.ApiService;
import com.pelraria.business.network.RetrofitClients;
import com.pelraria.busniess.login.bean.WeChatInfo;
import com.pelraria.busniess.login.listener.ThirdLoginListener;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.NicknameUtils;
import com.pelraria.lib.common.utils.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 微信登录
 */
public class WeChatLoginModel {

    /**
     * Both fields are overwritten on every call. The callbacks read the listener field when they
     * fire, so if a second call starts before the first reply arrives, the first reply goes to the
     * newer listener.
     */
    private Oauth2AccessToken accessToken;
    private ThirdLoginListener listener;

    /**
     * accessToken must be non-null, since its token and uid are read right away to fill
     * access_token and openid.
     */
    public void loginByWeChat(Oauth2AccessToken accessToken, ThirdLoginListener listener) {
        this.accessToken = accessToken;
        this.listener = listener;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", this.accessToken.getToken());
        params.put("openid", this.accessToken.getUid());
        // A raw Subscriber is used, so onNext receives Object and casts it to String.
        RetrofitClients.createPlainService(ApiService.class).getWithParamsRx(AppInitHelper.wxApiHost + "/sns/userinfo", params)
                .subscribeOn(rx.schedulers.Schedulers.from(ThreadUtil.executor))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors are reported as platform 2, code -2 and an empty message.
                        if (WeChatLoginModel.this.listener != null) {
                            WeChatLoginModel.this.listener.onFailure(2, -2, "");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        String responseBody = (String) o;
                        WeChatInfo wechatInfo = JsonUtils.fromJson(responseBody, WeChatInfo.class);
                        // A reply that does not parse is reported the same way as a request
                        // error.
                        if (wechatInfo != null) {
                            // The nickname is filtered before it is stored.
                            String nic = NicknameUtils.filter(wechatInfo.getNickname());
                            String headimgurl = wechatInfo.getHeadimgurl();
                            String unionid = wechatInfo.getUnionid();
                            int sex = wechatInfo.getSex();
                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.setPlatform(2);
                            // This refers to the method parameter, not the field, so the profile
                            // is always paired with the token of its own request.
                            loginInfo.setOauthToken(accessToken);
                            loginInfo.setSex(sex);
                            loginInfo.setNickname(nic);
                            loginInfo.setFigureurl(headimgurl);
                            loginInfo.setUnionid(unionid);
                            if (WeChatLoginModel.this.listener != null) {
                                WeChatLoginModel.this.listener.onSuccess(loginInfo);
                            }
                        } else if (WeChatLoginModel.this.listener != null) {
                            WeChatLoginModel.this.listener.onFailure(2, -2, "");
                        }
                    }
                });

    }

}
