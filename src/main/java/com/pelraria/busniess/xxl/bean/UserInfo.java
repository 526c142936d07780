package com.pelraria.busniess.xxl.bean;

/**
 * 用户信息 (/user_info/get). Sent back to the game re-serialized when the balance is raised.
 */
public class UserInfo extends BaseInfo<UserInfo.DataBean> {
    public static class DataBean {
        private int gold;
        private int balance;
        private String cash_url;

        public int getGold() {
            return gold;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public String getCash_url() {
            return cash_url;
        }
    }
}
