// Stand-in for the TT ad SDK's TTImage: one picture of an ad.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final int width;
    private final int height;
    private final String imageUrl;

    public TTImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
