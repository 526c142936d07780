// Stand-in detail of the TT ad SDK: the download a download ad (interaction type 4) starts when
// clicked. No package can be fetched here, so it reports the start and then the failure.
package com.bytedance.sdk.openadsdk;

class Downloads {
    static void start(int interactionType, final TTAppDownloadListener listener) {
        if (interactionType != 4 || listener == null) {
            return;
        }
        AdNativeImpl.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadActive(0, 0, null, null);
                listener.onDownloadFailed(0, 0, null, null);
            }
        });
    }
}
