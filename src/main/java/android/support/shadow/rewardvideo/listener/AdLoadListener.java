/*
 * Load-outcome callback: success passes an AdTouchTracker, and failure carries no detail.
 */
package android.support.shadow.rewardvideo.listener;

import android.support.shadow.model.AdTouchTracker;

public interface AdLoadListener {

    void onSuccess(AdTouchTracker tracker);
    void onFail();

}
