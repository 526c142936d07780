/*
 * Settle response whose data holds rewards, a prop list and a continue flag. All fields are
 * read-only except isContinue, which has only a setter so the caller can flip it before the bean
 * is serialized again.
 */
package com.pelraria.busniess.xxl.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 关卡结算 (/settle/index). Sent back to the game re-serialized with the continue flag set.
 */
public class SettleInfo extends BaseInfo<SettleInfo.DataBean> {
    public static class DataBean {
        private int gold;
        private int ticket;
        private int surprised_ticket;
        private int continuity_success;
        private int continuity_success_ticket;
        private int is_first_clearance;
        private boolean is_new_record;
        /**
         * Null, not empty, when the response has no prop key.
         */
        private List<PropBean> prop;
        // 继续游戏
        @SerializedName("continue")
        private boolean isContinue;

        public int getGold() {
            return gold;
        }

        public int getTicket() {
            return ticket;
        }

        public int getSurprised_ticket() {
            return surprised_ticket;
        }

        public int getContinuity_success() {
            return continuity_success;
        }

        public int getContinuity_success_ticket() {
            return continuity_success_ticket;
        }

        public int getIs_first_clearance() {
            return is_first_clearance;
        }

        public boolean isIs_new_record() {
            return is_new_record;
        }

        public List<PropBean> getProp() {
            return prop;
        }

        public void setContinue(boolean isContinue) {
            this.isContinue = isContinue;
        }
    }
}
