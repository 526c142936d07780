/*
 * Read-only bean for the WeChat user-info reply; its field names follow that reply's JSON keys.
 */
package com.pelraria.busniess.login.bean;

/**
 * 微信 sns/userinfo 返回的用户信息。
 */
public class WeChatInfo {
    private String nickname;
    private String headimgurl;
    private String unionid;
    /**
     * An int, the same type LoginInfo uses for sex.
     */
    private int sex;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getSex() {
        return sex;
    }
}
