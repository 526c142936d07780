/*
 * Abstract base for requester callbacks that holds a replaceable StateListener in a public field,
 * so subclasses can forward request outcomes to it.
 */
package android.support.shadow.rewardvideo.listener;

import android.support.shadow.rewardvideo.request.RewardRequester;

public abstract class AdListenerAdapter implements RewardRequester.Callback{

    public StateListener listener;

    public AdListenerAdapter(StateListener listener) {
        this.listener = listener;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }
}
