/*
 * Parsed bonus config: a response code and a data block with an int bonus and a string first.
 */
package com.pelraria.busniess.login.bean;

/**
 * 登录送币配置，first 为数字时优先于 bonus。
 */
public class LoginCoinInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int bonus;
        /**
         * Stored as a string, so a non-numeric value can arrive here.
         */
        private String first;

        public int getBonus() {
            return bonus;
        }

        public String getFirst() {
            return first;
        }
    }
}
