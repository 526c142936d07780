/*
 * Holds one signed-in user's data: a map of LoginInfo keyed by integer platform, the current
 * platform, an online flag, and user strings and flags written through setters after construction.
 * The constructor copies the caller's entries into its own HashMap, so later changes to the
 * caller's map do not show here. getAccountMap hands out that internal map itself, so edits made
 * through it do change this object.
 */
package com.pelraria.busniess.app.account.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AccountInfo implements Serializable {
    /**
     * Keep this value fixed: instances serialized under one serialVersionUID fail to deserialize,
     * with InvalidClassException, once it changes.
     */
    private static final long serialVersionUID = 7622326531104992489L;

    /**
     * Final, so only its contents change; each platform key holds at most one LoginInfo.
     */
    private final Map<Integer, LoginInfo> mAccountMap = new HashMap<>();
    private int mIntCurPlatform;
    /**
     * Set only by the constructor and read by nothing here. isOnLine() returns the separate
     * isOnLine field, which the constructor and setOnLine write.
     */
    private boolean mIsOnLine;
    private boolean mIsNeedAutoLogin = false; // 是否需要自动登录

    /**
     * putAll throws NullPointerException when accountMap is null, so callers must pass a map, even
     * an empty one.
     */
    public AccountInfo(Map<Integer, LoginInfo> accountMap, boolean isOnLine, int intCurPlatform) {
        mAccountMap.putAll(accountMap);
        mIsOnLine = isOnLine;
        // The isOnLine field is declared further down but is still an instance field, so this
        // write reaches the value that isOnLine() returns.
        this.isOnLine = isOnLine;
        mIntCurPlatform = intCurPlatform;
    }

    public void setNeedAutoLogin(boolean isNeedAutoLogin) {
        this.mIsNeedAutoLogin = isNeedAutoLogin;
    }

    public int getCurPlatform() {
        return mIntCurPlatform;
    }

    /**
     * Returns the live internal map, not a copy.
     */
    public Map<Integer, LoginInfo> getAccountMap() {
        return mAccountMap;
    }

    // user data

    private String mAccid;
    private String mLoginToken; // 登录token
    private String mMid;
    private String mTsid;
    private boolean isFirstLogin; // 是否首次登录
    private boolean haveInvited;//是否绑定邀请人
    private boolean isOnLine;
    private String mInviteCode;
    private String mMobile;
    private String mPhone;
    /**
     * Stays 0 until setRegister_bonus is called.
     */
    private int register_bonus;//新人注册奖金

    public String getAccid() {
        return mAccid;
    }

    public void setAccid(String accid){
        mAccid = accid;
    }

    public String getLoginToken() {
        return mLoginToken;
    }

    public void setLoginToken(String loginToken) {
        mLoginToken = loginToken;
    }

    public String getMid() {
        return mMid;
    }

    public void setMid(String mid) {
        mMid = mid;
    }

    public String getTsid() {
        return mTsid;
    }

    public void setTsid(String tsid) {
        mTsid = tsid;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public String getInviteCode() {
        return mInviteCode;
    }

    public void setInviteCode(String inviteCode) {
        mInviteCode = inviteCode;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public boolean isHaveInvited() {
        return haveInvited;
    }

    public void setHaveInvited(boolean haveInvited) {
        this.haveInvited = haveInvited;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public int getRegister_bonus() {
        return register_bonus;
    }

    public void setRegister_bonus(int register_bonus) {
        this.register_bonus = register_bonus;
    }
}
