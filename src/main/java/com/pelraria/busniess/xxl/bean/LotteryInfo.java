package com.pelraria.busniess.xxl.bean;

import java.util.List;

/**
 * 抽奖结果 (/lottery/turn, double, free_turn)
 */
public class LotteryInfo extends BaseInfo<LotteryInfo.DataBean> {
    public static class DataBean {
        private int gold;
        private int ticket;
        private List<PropBean> prop;
        private int is_double;

        public int getGold() {
            return gold;
        }

        public int getTicket() {
            return ticket;
        }

        public List<PropBean> getProp() {
            return prop;
        }

        public int getIs_double() {
            return is_double;
        }
    }
}
