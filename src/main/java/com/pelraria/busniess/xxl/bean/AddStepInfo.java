/*
 * Carries the add_step count in data; an absent key leaves it 0.
 */
package com.pelraria.busniess.xxl.bean;

/**
 * 加步数 (/checkpoint/add_step)
 */
public class AddStepInfo extends BaseInfo<AddStepInfo.DataBean> {
    public static class DataBean {
        private int add_step;

        public int getAdd_step() {
            return add_step;
        }
    }
}
