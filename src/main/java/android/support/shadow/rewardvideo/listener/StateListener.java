/*
 * Outcome listener: a boolean result report plus a separate failure notification.
 */
package android.support.shadow.rewardvideo.listener;

public interface StateListener {

    void onResult(boolean isSuccess);
    void onFail();
}
