package android.support.shadow.rewardvideo.listener;

/**
 * An ad shown by a reward video view (BaseAdView).
 */
public interface AdItem {
}
