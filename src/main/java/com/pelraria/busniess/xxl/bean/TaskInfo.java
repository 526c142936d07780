package com.pelraria.busniess.xxl.bean;

import java.util.List;

/**
 * 任务奖励 (/task/do_task, double_task, finish_task)
 */
public class TaskInfo {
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
