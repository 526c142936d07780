/*
 * Serializable bean for one platform's login data, with plain getters and setters. The openid has
 * no field of its own; it is read from the attached Oauth2AccessToken, so it moves with that
 * token.
 */
package com.pelraria.busniess.app.account.bean;

import java.io.Serializable;

/**
 * 单个平台的登录信息（1 手机，2 微信，3 QQ），存在 AccountInfo 的 map 里，所以可序列化。
 */
public class LoginInfo implements Serializable {
    /**
     * A fixed serial version lets saved instances still deserialize after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    private String nickname;
    private String figureurl;
    private String account;
    private int sex;
    private int platform;
    private String regDate;
    private String unionid;
    /**
     * Must itself be Serializable because it is written out with this object; null until a token
     * is set.
     */
    private Oauth2AccessToken oauthToken;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public Oauth2AccessToken getOauthToken() {
        return oauthToken;
    }

    public void setOauthToken(Oauth2AccessToken oauthToken) {
        this.oauthToken = oauthToken;
    }

    /**
     * 第三方平台的 openid，来自授权 token 的 uid。
     */
    public String getOpenId() {
        // Returns null when no token is attached; ThirdLoginModel then sends a null openid.
        return oauthToken == null ? null : oauthToken.getUid();
    }
}
