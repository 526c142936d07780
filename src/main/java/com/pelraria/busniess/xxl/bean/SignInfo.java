/*
 * Sign-in result payload: DataBean holds the gold and ticket amounts, the granted props and the
 * is_sign flag, all read-only through getters.
 */
package com.pelraria.busniess.xxl.bean;

import java.util.List;

/**
 * 签到结果 (/sign/do_sign); is_sign 1 means today is already signed.
 */
public class SignInfo extends BaseInfo<SignInfo.DataBean> {
    public static class DataBean {
        private int gold;
        private int ticket;
        private List<PropBean> prop;
        /**
         * It stays at the Java default of 0 when nothing sets it.
         */
        private int is_sign;

        public int getGold() {
            return gold;
        }

        public int getTicket() {
            return ticket;
        }

        public List<PropBean> getProp() {
            return prop;
        }

        public int getIs_sign() {
            return is_sign;
        }
    }
}
