/*
 * Immutable pair of an access token and a uid, set once in the constructor and serialized inside
 * LoginInfo.
 */
package com.pelraria.busniess.app.account.bean;

import java.io.Serializable;

/**
 * 第三方授权 token，uid 为平台的 openid。随 LoginInfo 一起保存，所以可序列化。
 */
public class Oauth2AccessToken implements Serializable {
    /**
     * Fixed serial version for stored copies.
     */
    private static final long serialVersionUID = 1L;

    private String token;
    private String uid;

    public Oauth2AccessToken(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
