/*
 * When a destroyed activity's class name contains RewardVideo, tells the current StateListener
 * from ListenerHolder that the video failed; other activities, and the case with no listener, are
 * ignored.
 */
package android.support.shadow.rewardvideo.helper;

import android.app.Activity;
import android.support.shadow.rewardvideo.listener.StateListener;
import android.support.shadow.rewardvideo.load.ListenerHolder;

/**
 * 激励视频页面关闭时，若仍未得到结果，按失败通知调用方
 */
public class RewardVideoHelper {

    public static void onActivityDestroyed(Activity activity) {
        if (activity == null || !activity.getClass().getName().contains("RewardVideo")) {
            return;
        }
        StateListener listener = ListenerHolder.getListener();
        if (listener != null) {
            listener.onFail();
        }
    }
}
