package android.support.shadow.rewardvideo.load;

import android.support.shadow.rewardvideo.listener.StateListener;

/**
 * The listener of the reward video now in progress, null when none is.
 */
public class ListenerHolder {
    private static StateListener listener;

    public static synchronized void setListener(StateListener stateListener) {
        listener = stateListener;
    }

    public static synchronized StateListener getListener() {
        return listener;
    }
}
