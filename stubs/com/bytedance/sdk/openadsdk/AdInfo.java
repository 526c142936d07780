// Stand-in detail of the TT ad SDK: the data of one ad built here. The one-letter field names are
// those the app's reflection readers (FeedAdConverter, RewardVideoAdReader, ExpressAdReader) look
// up: d landing page, i title, j description, l ad id, b icon holder, m app (download) info,
// v video files.
// The ads built here have no landing page, icon, app package or video file, so those stay empty;
// their picture is a local one (a platform drawable), as no image host can be reached here.
package com.bytedance.sdk.openadsdk;

class AdInfo {
    private static int sequence;
    /** The picture of every ad built here. */
    static final String IMAGE = "android.resource://android/drawable/ic_menu_gallery";

    static class Url {
        String a;
    }

    String d;
    String i;
    String j;
    String l;
    Url b = new Url();
    Object m;
    Object v;

    static synchronized AdInfo of(AdSlot slot, String appName) {
        AdInfo info = new AdInfo();
        sequence++;
        info.l = slot.codeId + "_" + sequence;
        info.i = slot.codeId + " #" + sequence;
        info.j = appName;
        return info;
    }
}
