package com.pelraria.busniess.login;

/**
 * 登录相关页面与 Model 之间的约定
 */
public interface LoginContract {

    /**
     * 登录送币结果
     */
    interface LoginCoinView {
        void onCoinBonus(int coins);
    }
}
