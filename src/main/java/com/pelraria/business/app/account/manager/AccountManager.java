/*
 * Keeps the signed-in account in one process-wide instance and mirrors it to ConfigPreferences as
 * a Base64 string of a Java-serialized AccountInfo. The constructor loads that string once.
 * updateAccount, setInvited and logout change the field and the stored copy together, and
 * updateAccount and logout then post on AppEventBus. Read methods return null, false, 0 or an
 * empty string when no account is held. Logged-in state needs both a non-empty token and an online
 * flag, and the visitor and bind-phone checks build on it.
 */
package com.pelraria.business.app.account.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.busniess.app.account.bean.AccountInfo;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.model.OneKeyLoginModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 账号管理：当前登录账号（AccountInfo）序列化后存在配置里，登录、更新、退出时通过 AppEventBus 通知。
 * 平台：1 手机，2 微信，3 QQ。
 */
public class AccountManager {

    /**
     * Preferences key under which the encoded account is stored and removed.
     */
    private static final String KEY_ACCOUNT = "account_info";

    private static volatile AccountManager instance;

    /**
     * Null means no saved account.
     */
    private AccountInfo accountInfo;

    /**
     * The context is not read; the state comes only from preferences.
     */
    private AccountManager(Context context) {
        accountInfo = load();
    }

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads. Only the first caller's context ever reaches the constructor.
     */
    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(context);
                }
            }
        }
        return instance;
    }

    /** 保存账号并发送事件（事件可为 null）。 */
    public void updateAccount(AccountInfo info, AppEvent event) {
        // The field is set first, so if serialization fails below, this process still sees the new
        // account while storage keeps the old one. A null info clears the stored entry.
        accountInfo = info;
        save(info);
        if (event != null) {
            AppEventBus.getInstance().post(event);
        }
    }

    public void saveAccountInfo(AccountInfo info, AppEvent event) {
        updateAccount(info, event);
    }

    /** 清除账号，发送退出登录事件 6。 */
    public void logout() {
        // Memory and storage are cleared before posting, so observers that query this manager
        // already see the logged-out state. post(int) wraps the 6 in an AppEvent.
        accountInfo = null;
        ConfigPreferences.remove(KEY_ACCOUNT);
        AppEventBus.getInstance().post(6);
    }

    /** 用保存的 token 重新登录，结果通过 AppEvent 3/18 通知，失败则退出登录。 */
    public void reLogin() {
        // Reads the current token and platform; with no account these are "" and 0.
        new OneKeyLoginModel().loginByToken(getLoginToken(), getLoginType(), AppCommonParams.getOnlyMark());
    }

    public void relogin() {
        reLogin();
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public AccountInfo getUserInfo() {
        return accountInfo;
    }

    public boolean hasAccount() {
        // A stored account whose token is empty or null counts as absent.
        return accountInfo != null && !TextUtils.isEmpty(accountInfo.getLoginToken());
    }

    public boolean isLoggedIn() {
        // isOnLine is read only after hasAccount has proved accountInfo non-null.
        return hasAccount() && accountInfo.isOnLine();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isNotLoggedIn() {
        return !isLoggedIn();
    }

    /** 游客（未登录）。 */
    public boolean isVisitor() {
        return !isLoggedIn();
    }

    public boolean needsLogin() {
        return isVisitor();
    }

    public LoginInfo getLoginInfo(int platform) {
        if (accountInfo == null) return null;
        // The platform int is boxed as the map key; an absent platform yields null.
        return accountInfo.getAccountMap().get(platform);
    }

    /** 当前登录平台。 */
    public int getLoginType() {
        // 0 when nothing is stored; getLoginInfo then returns null as well, so nickname and avatar
        // come back as "".
        return accountInfo == null ? 0 : accountInfo.getCurPlatform();
    }

    public String getLoginToken() {
        return accountInfo == null ? "" : accountInfo.getLoginToken();
    }

    public String getAccid() {
        return accountInfo == null ? "" : accountInfo.getAccid();
    }

    public String getUserId() {
        return getAccid();
    }

    public String getTsid() {
        return accountInfo == null ? "" : accountInfo.getTsid();
    }

    public String getInviteCode() {
        return accountInfo == null ? "" : accountInfo.getInviteCode();
    }

    public String getPhoneNumber() {
        if (accountInfo == null) return "";
        // Mobile wins, and phone is used only when mobile is null or empty.
        return TextUtils.isEmpty(accountInfo.getMobile()) ? accountInfo.getPhone() : accountInfo.getMobile();
    }

    /** 已登录但还没有绑定手机号（没有平台 1 的登录信息）。 */
    public boolean needBindPhone() {
        // Always false for a logged-out user, whatever the map holds.
        return isLoggedIn() && getLoginInfo(1) == null;
    }

    public boolean hasBoundInviteCode() {
        return accountInfo != null && accountInfo.isHaveInvited();
    }

    public void setInvited(boolean invited) {
        if (accountInfo == null) return;
        // Mutates the cached object in place and persists it. No event is posted, so observers
        // learn of the change only by reading again.
        accountInfo.setHaveInvited(invited);
        save(accountInfo);
    }

    /** 当前平台的昵称。 */
    public String getNickname() {
        LoginInfo info = getLoginInfo(getLoginType());
        return info == null ? "" : info.getNickname();
    }

    /** 当前平台的头像地址。 */
    public String getAvatarUrl() {
        LoginInfo info = getLoginInfo(getLoginType());
        return info == null ? "" : info.getFigureurl();
    }

    public String getAvatar() {
        return getAvatarUrl();
    }

    /**
     * Null removes the key, which matches the storage state after logout.
     */
    private static void save(AccountInfo info) {
        if (info == null) {
            ConfigPreferences.remove(KEY_ACCOUNT);
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(info);
            oos.close();
            // NO_WRAP keeps the string on one line, and load decodes with the same flag. Any
            // exception is printed and swallowed, leaving the previous stored value.
            ConfigPreferences.putString(KEY_ACCOUNT, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static AccountInfo load() {
        // A missing or empty entry means no account.
        String data = ConfigPreferences.getString(KEY_ACCOUNT, "");
        if (TextUtils.isEmpty(data)) return null;
        try {
            // Any failure, such as bytes written by an incompatible AccountInfo class, is
            // swallowed and yields null, which reads as logged out.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            AccountInfo info = (AccountInfo) ois.readObject();
            ois.close();
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
