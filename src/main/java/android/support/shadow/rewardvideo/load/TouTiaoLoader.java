/*
 * Loads a reward video ad through the ByteDance open ad SDK for one LoadContext. doLoad creates
 * the CacheEntry, gets a TTAdNative for the request's app id, builds the AdSlot and starts the
 * asynchronous request. LoadListener then stores the ad on the entry. It also forwards load errors
 * and the show, bar click and close events to the same context.
 */
package android.support.shadow.rewardvideo.load;

import android.support.shadow.AdConfig;
import android.support.shadow.loader.TTAdInitializer;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.rewardvideo.cache.CacheEntry;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TouTiaoLoader extends BaseRewardLoader<TTRewardVideoAd> {


    @Override
    protected void doLoad(final LoadContext<TTRewardVideoAd> task) {
        final AdSlotConfig config = task.request;
        String appId = config.appId;
        String tagId = config.tagId;

        // The entry is created before the request so the load listener can put the ad into it.
        task.entry = new CacheEntry<>();
        task.entry.platform = task.request.source;
        task.entry.adConfig = task.request;

        TTAdNative adNative = TTAdInitializer.getAdManager(AdConfig.getContext()).setAppId(appId).createAdNative(AdConfig.getContext());

        // 创建广告请求参数AdSlot
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(tagId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("喵币") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")     //用户id
                .setOrientation(1);    //期望视频的播放方向：竖屏
        // Only the "toutiaosdkmb" source also sets a 500 by 500 express view size.
        if ("toutiaosdkmb".equals(task.entry.platform)) {
            builder.setExpressViewAcceptedSize(500, 500);
        }
        AdSlot adSlot = builder.build();
        //请求广告，调用激励视频广告异步请求接口
        LoadListener loadListener = new LoadListener(task);
        // Called before the request is sent, so it does not wait for either the load or the error
        // callback.
        task.notifyLoaded();
        adNative.loadRewardVideoAd(adSlot, loadListener);
    }


    /**
     * Static, so it holds only the LoadContext and not the loader.
     */
    private static class LoadListener implements TTAdNative.RewardVideoAdListener {
        LoadContext<TTRewardVideoAd> callback;

        public LoadListener(LoadContext<TTRewardVideoAd> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(int i, String s) {
            if (callback != null) {
                callback.onError(i, s);
            }
        }

        @Override
        public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
            if (callback != null) {
                // The ad is stored before onCached so the context sees a filled entry.
                callback.entry.ad = ttRewardVideoAd;
                callback.onCached();
            }
            // The interaction listener is attached even when callback is null; its null checks
            // then drop every event.
            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    if (callback != null) {
                        callback.onShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (callback != null) {
                        callback.onClick();
                    }
                }

                @Override
                public void onAdClose() {
                    if (callback != null) {
                        callback.onClose();
                    }
                }

                //视频播放完成回调
                @Override
                public void onVideoComplete() {

                }

                // Video errors are ignored, as are completion, reward verification and skips; only
                // show, bar click and close reach the context.
                @Override
                public void onVideoError() {

                }

                //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
        }

        /**
         * Nothing happens here; the ad was already handed over in onRewardVideoAdLoad.
         */
        @Override
        public void onRewardVideoCached() {
        }
    }
}
