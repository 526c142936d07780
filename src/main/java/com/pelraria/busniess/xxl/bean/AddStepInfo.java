package com.pelraria.busniess.xxl.bean;

/**
 * 加步数 (/checkpoint/add_step)
 */
public class AddStepInfo {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int add_step;

        public int getAdd_step() {
            return add_step;
        }
    }
}
