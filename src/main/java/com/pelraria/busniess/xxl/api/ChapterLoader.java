/*
 * Requests the chapter list for the signed-in user and hands the decrypted response text to one
 * registered callback. The loading flag allows one request at a time, and clear drops the callback
 * so a late response is ignored.
 */
package com.pelraria.busniess.xxl.api;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;

import java.util.HashMap;
import java.util.Map;

public class ChapterLoader {
    private boolean loading = false;

    public interface ChapterCallback {
        void chapterListSuccess(String result);

        void chapterLisFail();
    }

    ChapterCallback callback;

    public void loadChapters(ChapterCallback callback) {
        // These guards return without any fail callback: for a null callback, a signed-out user,
        // or a request already in flight.
        if (callback == null) {
            return;
        }

        if (!AppCommonParams.isLoggedIn()) {
            return;
        }

        if (loading) {
            return;
        }

        loading = true;
        this.callback = callback;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lt", AppCommonParams.getLoginToken());

        RequestSender.postPhpEncrypted(ApiUrls.chapterListUrl, paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Reset before the callback runs, so chapterListSuccess or chapterLisFail may
                // start a new load.
                loading = false;
                // An empty response counts as a failure, the same as a network error.
                if (!TextUtils.isEmpty(result) && ChapterLoader.this.callback != null) {
                    ChapterLoader.this.callback.chapterListSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (ChapterLoader.this.callback != null)
                        ChapterLoader.this.callback.chapterLisFail();
                }
            }

            @Override
            public void onFailure(String error) {
                loading = false;
                if (ChapterLoader.this.callback != null)
                    ChapterLoader.this.callback.chapterLisFail();
            }
        });
    }

    public void clear() {
        callback = null;
    }


}
