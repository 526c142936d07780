/*
 * Single-method callback that delivers one int value per tick.
 */
package android.support.shadow.rewardvideo.listener;

public interface IntCallback {

    /**
     * 通知回调对应的int值
     */
    void onTick(int integer);
}
