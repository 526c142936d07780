/*
 * Extends the tick callback with a separate int progress notification.
 */
package android.support.shadow.rewardvideo.listener;

public interface IntProgressListener extends IntCallback {

    void onProgress(int integer);
}
