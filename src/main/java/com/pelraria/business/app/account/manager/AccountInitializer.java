/*
 * Forces the AccountManager singleton into existence, so the stored account is deserialized at
 * startup.
 */
package com.pelraria.business.app.account.manager;

import android.content.Context;

/**
 * 启动时读出保存的账号。
 */
public class AccountInitializer {

    public static void init(Context context) {
        AccountManager.getInstance(context);
    }
}
