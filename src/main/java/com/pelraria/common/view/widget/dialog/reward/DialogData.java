package com.pelraria.common.view.widget.dialog.reward;

import android.support.shadow.rewardvideo.listener.IntCallback;

import com.pelraria.lib.common.utils.JsonUtils;

/**
 * Data passed to a reward dialog's setAdData. toString renders the whole object as JSON through
 * JsonUtils.
 */
public class DialogData {
    public RewardDialogConfig config;
    public boolean doubleReward = false;
    public int diamond;
    public int ticket;
    public String source;
    public IntCallback rewardCallback;

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
