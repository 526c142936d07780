package android.support.shadow.download.listener;

import android.support.shadow.download.bean.DownloadInfo;

/**
 * Gets a copy of the download's state whenever it changes.
 */
public interface DownloadListener {
    void onUpdate(DownloadInfo info);
}
