package com.pelraria.common.view.widget.dialog.reward;

import android.support.shadow.rewardvideo.listener.IntCallback;

import com.pelraria.lib.common.utils.JsonUtils;

/**
 * Data passed to a reward dialog's setAdData, and to RewardLauncher for a reward video: type is the
 * popup type / ad scene, listener gets the dialog progress (IntProgressListener) and the video
 * result. toString renders the whole object as JSON through JsonUtils.
 */
public class DialogData {
    public RewardDialogConfig config;
    public boolean showDouble = false;
    public int gold;
    public int ticket;
    public String type;
    public IntCallback listener;
    public RewardClickInfo info;

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
