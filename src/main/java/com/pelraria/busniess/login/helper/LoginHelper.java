/*
 * Logs in again with the stored token and login type plus a share mark.
 */
package com.pelraria.busniess.login.helper;

import android.content.Context;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.model.OneKeyLoginModel;

/**
 * 登录辅助
 */
public class LoginHelper {

    /**
     * 分享唤起带 only_mark 时，用当前 token 和 only_mark 重新登录，结果通过 AppEvent 3/18 通知。
     */
    public static void handleOnlyMark(Context context, String onlyMark) {
        AccountManager accountManager = AccountManager.getInstance(context);
        // Starts the request on a new OneKeyLoginModel and returns without waiting; nothing comes
        // back to the caller.
        new OneKeyLoginModel().loginByToken(accountManager.getLoginToken(), accountManager.getLoginType(), onlyMark);
    }
}
