/*
 * Plain static ints shared across the process; both read 0 until assigned.
 */
package com.pelraria.business;

/**
 * 用户相关的运行时配置：新人注册奖金（首次登录时写入）和钱包最低展示余额。
 */
public class UserConfig {

    public static int registerBonus;

    public static int minBalance;
}
