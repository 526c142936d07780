/*
 * Starts a reward video for a scene name and reports the outcome as an integer code. show checks
 * the scene from DialogData.type, and parsePosition turns it into three position strings. launch
 * then hands these to RewardVideoStrategies together with a LaunchCallback. That callback listens
 * on AppEventBus, turns bus events into an outcome using a 15 second threshold, and unregisters on
 * the first outcome. The IntCallback then receives 0 for a true result, -2 for a false one and -1
 * for a failure.
 */
package android.support.shadow.rewardvideo.load;

import android.app.Activity;
import android.os.SystemClock;
import android.support.shadow.rewardvideo.listener.IntCallback;
import android.support.shadow.rewardvideo.listener.StateListener;
import android.text.TextUtils;

import com.android.ots.flavor.RewardVideoStrategies;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.common.view.widget.dialog.reward.DialogData;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class RewardLauncher {


    public void show(Activity activity, DialogData rewardParams) {
        if (activity == null || rewardParams == null) {
            return;
        }
        String scene = rewardParams.type;
        // A null result covers both an empty scene and an unsupported one; in either case a toast
        // is shown instead of launching.
        String[] strings = parsePosition(scene);
        if (strings != null) {
            launch(activity, strings, rewardParams);
        } else {
            ToastUtils.showLong("广告位不支持");
        }
    }

    private void launch(Activity activity, String[] strings, final DialogData s) {
        String discServerPosition = strings[0];
        String picServerPosition = strings[1];
        String mergePosition = strings[2];

        final IntCallback callback = s.listener;
        StateListener listener = new StateListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    notifyCallback(callback, 0);
                } else {
                    notifyCallback(callback, -2);
                }
            }

            @Override
            public void onFail() {
                notifyCallback(callback, -1);
            }
        };
        LaunchCallback launchCallback = new LaunchCallback(listener);
        RewardVideoStrategies.showRewardVideo(activity, discServerPosition, picServerPosition, mergePosition, launchCallback);
    }

    /**
     * Example: "rewardvideostart" gives {"rewardvideostart", "rewardvideostart",
     * "AREWARDVIDEOSTART"}. The merge position is "A" plus the scene upper-cased with the root
     * locale.
     */
    private String[] parsePosition(String rewardPosition) {
        if (TextUtils.isEmpty(rewardPosition)) {
            return null;
        }
        if (!isSupportedPosition(rewardPosition)) {
            return null;
        }


        String mergePosition = "A" + rewardPosition.toUpperCase(Locale.ROOT);

        String discServerPosition = rewardPosition;
        String picServerPosition = rewardPosition;
        return rewardPosition != null ? new String[]{discServerPosition, picServerPosition, mergePosition} : null;
    }

    /**
     * Matching is a substring test on the concatenation, so any piece of it passes, not only whole
     * names; "video" or "startrewardvideo" is accepted.
     */
    private boolean isSupportedPosition(String scene) {
        String all = "rewardvideostart"
                + "rewardvideozjbs"
                + "rewardvideotgsb"
                + "rewardvideoagain"
                + "rewardvideohdtl"
                + "rewardvideogmtl"
                + "rewardvideocjfb"
                + "rewardvideomfcj"
                + "rewardvideomfdj"
                + "rewardvideomrlb"
                + "rewardvideohbfb"
                + "rewardvideolqhb"
                + "rewardvideofbrw"
                + "rewardvideochfb"
                + "rewardvideobq"
                + "rewardvideomdj"
                + "rewardvideolqbx"
                + "rewardvideodjlq"
                + "rewardvideoqhb"
                + "rewardvideotjhy"
                + "rewardvideobwhb"
                + "test_rewardvideojxlb"
                + "test_rewardvideosrrw"
                + "test_rewardvideolxtg";

        return all.contains(scene);
    }

    /**
     * Constructing one subscribes it to AppEventBus, and it stays subscribed until onResult or
     * onFail runs.
     */
    public class LaunchCallback implements StateListener, Observer {

        StateListener delegate;

        public LaunchCallback(StateListener callback) {
            delegate = callback;
            AppEventBus.getInstance().addObserver(this);
        }

        @Override
        public void onResult(boolean result) {
            if (delegate != null) {
                delegate.onResult(result);
            }
            // Removing the observer and clearing delegate make the first outcome final; later
            // calls no longer reach the delegate.
            AppEventBus.getInstance().deleteObserver(this);
            delegate = null;
            if (result) {
                // Posted after deregistration, so this callback does not receive its own event.
                AppEventBus.getInstance().post(32);
            }
        }

        @Override
        public void onFail() {
            if (delegate != null) {
                delegate.onFail();
            }
            AppEventBus.getInstance().deleteObserver(this);
            delegate = null;
        }

        /**
         * Set when the callback is created, right before showRewardVideo is called, and used as
         * the base for the 15 s threshold.
         */
        long startTime = SystemClock.elapsedRealtime();

        /**
         * Example: event 34 arriving 20 s after start gives onResult(true), but at 10 s it gives
         * onFail. Event 28 after 15 s gives onResult(false), and event 35 always fails. Other
         * event types and non-AppEvent objects are ignored.
         */
        @Override
        public void update(Observable observable, Object o) {
            if (o instanceof AppEvent) {
                AppEvent event = (AppEvent) o;
                // 启动后超过15秒才算有效
                boolean result = SystemClock.elapsedRealtime() - startTime > 15000;
                // Event 28 before 15 s is reported as a failure and the observer is removed.
                if (event.getEventType() == 28) {
                    if (result) {
                        onResult(false);
                    } else {
                        onFail();
                    }
                } else if (event.getEventType() == 34) {
                    if (result) {
                        onResult(true);
                    } else {
                        onFail();
                    }
                } else if (event.getEventType() == 35) {
                    onFail();
                }
            }
        }
    }

    /**
     * A null callback drops the code silently.
     */
    private void notifyCallback(IntCallback callback, int result) {
        if (callback != null) {
            callback.onTick(result);
        }
    }
}
