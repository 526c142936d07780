package com.pelraria.busniess.xxl.bean;

/**
 * 抽奖结果 (/lottery/turn, double, free_turn): the same reward data as a task reward.
 */
public class LotteryInfo extends BaseInfo<TaskInfo.DataBean> {
}
