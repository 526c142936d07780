/*
 * Reward of a doubled star box: DataBean exposes gold, ticket and the prop list through getters
 * only, with no setters.
 */
package com.pelraria.busniess.xxl.bean;

import java.util.List;

/**
 * 星级宝箱翻倍奖励 (/settle/star_box_double)
 */
public class StarInfo extends BaseInfo<StarInfo.DataBean> {
    public static class DataBean {
        private int gold;
        private int ticket;
        private List<PropBean> prop;

        public int getGold() {
            return gold;
        }

        public int getTicket() {
            return ticket;
        }

        public List<PropBean> getProp() {
            return prop;
        }
    }
}
