/*
 * Task reward payload shared by the do, double and finish task calls: gold, ticket and prop
 * rewards, plus is_double as an int flag rather than a boolean.
 */
package com.pelraria.busniess.xxl.bean;

import java.util.List;

/**
 * 任务奖励 (/task/do_task, double_task, finish_task)
 */
public class TaskInfo extends BaseInfo<TaskInfo.DataBean> {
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
