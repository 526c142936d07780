// Stand-in for the TT ad SDK's TTDrawFeedAd: a full-screen (draw) feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
