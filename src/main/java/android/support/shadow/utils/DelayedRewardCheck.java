/*
 * Schedules a one-time main-thread task through MainHandler. Event 35 is posted on AppEventBus
 * only when the reward video activity is not found in ActivityHelper.
 */
package android.support.shadow.utils;

import android.support.shadow.rewardvideo.view.activity.RewardVideoAdActivity;

import com.pelraria.business.app.manager.ActivityHelper;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.lib.common.utils.MainHandler;

/**
 * 3秒后检查奖励视频页面是否已打开，未打开则发送事件35
 */
public class DelayedRewardCheck {

    public static void scheduleCheck() {
        postCheckDelayed(0);
    }

    private static void postCheckDelayed(int count) {
        final int type = count;
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity is looked up by its canonical class name, and only a check
                // scheduled with count 0 can post the event.
                if (type == 0 && !ActivityHelper.isActivityExist(RewardVideoAdActivity.class.getCanonicalName())) {
                    AppEventBus.getInstance().post(35);
                }
            }
        }, 3000);
    }
}
