/*
 * Reuses FeedAdConverter.toMaterialBean, since a TTDrawFeedAd is accepted where a TTFeedAd is
 * expected.
 */
package android.support.shadow.utils;

import android.support.shadow.bean.MaterialBean;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

public class DrawFeedAdConverter {

    public static MaterialBean toMaterialBean(TTDrawFeedAd mTTAd) {
        return FeedAdConverter.toMaterialBean(mTTAd);
    }

}
