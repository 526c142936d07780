package com.pelraria.common.view.widget.dialog.reward;

/**
 * 奖励弹窗的点击信息（随 DialogData.info 传入弹窗）。
 */
public class RewardClickInfo {
}
