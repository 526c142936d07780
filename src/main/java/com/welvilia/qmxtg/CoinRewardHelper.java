/*
 * Opens the login page for a result, passing a coin amount. When the page returns, the calling
 * activity is finished unless the user has logged in by then. The class also keeps the Application
 * given to init for static access; until init runs, getApplication returns null.
 */
package com.welvilia.qmxtg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;

/**
 * 未登录用户的登录金币奖励：启动页打开带金币横幅的登录页；用户没登录就关掉登录页时，启动页随之关闭。
 */
public class CoinRewardHelper {

    /**
     * This request code is what onActivityResult matches on.
     */
    public static final int REQUEST_CODE_COIN_LOGIN = 0x1101;

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /** 打开登录页，coins 大于 0 时显示金币横幅。登录页被屏蔽时不打开。 */
    public static void showCoinReward(Activity activity, int coins) {
        // The block applies only to logged-out users; a logged-in user still gets the page.
        if (AppCommonParams.isLoginPageBlocked() && !AccountManager.getInstance(activity).isLoggedIn()) {
            return;
        }
        Intent intent = new Intent(activity, LoginPigActivity.class);
        Bundle bundle = new Bundle();
        // The amount travels as the "coins" extra in the login page's intent.
        bundle.putInt("coins", coins);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_COIN_LOGIN);
    }

    public static void onActivityResult(Activity activity, int requestCode, Intent data) {
        // Results with other request codes are ignored, so a caller can pass every result through.
        // The result code is never looked at; only the login state decides.
        if (requestCode != REQUEST_CODE_COIN_LOGIN) return;
        // 登录成功时由登录事件打开主页；没有登录就返回时关闭启动页
        if (!AccountManager.getInstance(activity).isLoggedIn()) {
            activity.finish();
        }
    }
}
