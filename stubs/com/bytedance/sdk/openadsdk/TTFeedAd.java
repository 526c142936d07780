// Stand-in for the TT ad SDK's TTFeedAd: a feed (news-stream) native ad.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTFeedAd extends TTNativeAd {
    int getImageMode();

    String getTitle();

    String getDescription();

    List<TTImage> getImageList();

    TTImage getIcon();
}
