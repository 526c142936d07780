/*
 * Paired start and stop notifications for a component's lifecycle.
 */
package android.support.shadow.rewardvideo.listener;

public interface LifecycleListener {
    void onStart();
    void onStop();
}
