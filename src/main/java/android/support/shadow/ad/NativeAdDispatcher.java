/*
 * Routes a load request to an SDK-specific loader by exact match on requestInfo.source and reports
 * failure through the callback for any other value.
 */
package android.support.shadow.ad;

import android.support.shadow.ad.toutiao.ToutiaoAdLoader;
import android.support.shadow.feed.AdCallback;
import android.support.shadow.loader.AdProvider;
import android.support.shadow.model.AdSlotConfig;

import com.android.ots.flavor.gdt.GdtBannerLoader;

public class NativeAdDispatcher implements AdProvider<NativeAd> {
    @Override
    public void load(AdSlotConfig requestInfo, AdCallback<NativeAd> callback) {
        // equals is called on source, so a null source throws here instead of reaching onFailure.
        if (requestInfo.source.equals("toutiaosdk")) {
            new ToutiaoAdLoader().load(requestInfo, callback);
        } else if (requestInfo.source.equals("gdtsdk")) {
            new GdtBannerLoader().load(requestInfo, callback);
        } else {
            callback.onFailure();
        }
    }

}
