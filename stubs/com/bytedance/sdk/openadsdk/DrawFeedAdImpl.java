// Stand-in detail of the TT ad SDK: a full-screen (draw) feed ad built from a slot.
package com.bytedance.sdk.openadsdk;

class DrawFeedAdImpl extends FeedAdImpl implements TTDrawFeedAd {
    DrawFeedAdImpl(AdInfo info) {
        super(info, 15);
    }
}
