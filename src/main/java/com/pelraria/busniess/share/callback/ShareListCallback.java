/*
 * Receives the list of built share items from a platform's buildPoster.
 */
package com.pelraria.busniess.share.callback;

import com.pelraria.business.share.ShareItem;

import java.util.List;

public interface ShareListCallback {
    void onResult(List<ShareItem> shareItems);
}
