/*
 * Step-prop data for reviving in a level: the props owned, plus the offered relief prop's id and
 * its step count, all read-only through getters.
 */
package com.pelraria.busniess.xxl.bean;

import java.util.List;

/**
 * 复活步数道具 (/checkpoint/step_prop): the step props owned and the relief offered.
 */
public class StepInfo extends BaseInfo<StepInfo.DataBean> {
    public static class DataBean {
        private List<PropBean> prop;
        private int relief_prop_id;
        private int relief_step;

        public List<PropBean> getProp() {
            return prop;
        }

        public int getRelief_prop_id() {
            return relief_prop_id;
        }

        public int getRelief_step() {
            return relief_step;
        }
    }
}
