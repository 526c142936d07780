package android.support.shadow.download.bean;

import android.support.shadow.download.listener.DownloadListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * State of one APK download, shared by every ad with the same URL.
 * status: 1 failed, 2 downloaded, 3 ready to download, 4 downloading, 6 installed.
 */
public class DownloadInfo {
    public static final int DOWNLOAD_ACTION_DIRECT = 1;
    public static final int DOWNLOAD_ACTION_REDIRECT = 2;

    public String rawurl;
    public String pkgname;
    public String title;
    public String dir;
    public String filename;
    public String appname;
    public int downloadAction;
    public int status = 3;
    public int progress;
    public boolean initialized;

    /**
     * Owner (e.g. the button) to its listener; both weakly held.
     */
    public final Map<Object, Reference<DownloadListener>> downloadListeners = new WeakHashMap<>();

    public synchronized void putDownloadListener(Object owner, DownloadListener listener) {
        downloadListeners.put(owner, new WeakReference<>(listener));
    }

    public synchronized void removeDownloadListener(Object owner) {
        downloadListeners.remove(owner);
    }

    /**
     * Tells every live listener a copy of the current state.
     */
    public void notifyListeners() {
        Object[] refs;
        synchronized (this) {
            refs = downloadListeners.values().toArray();
        }
        for (Object ref : refs) {
            DownloadListener listener = ((Reference<DownloadListener>) ref).get();
            if (listener != null) {
                listener.onUpdate(clone(this));
            }
        }
    }

    /**
     * Copy of the state fields, without the listeners.
     */
    public static DownloadInfo clone(DownloadInfo info) {
        DownloadInfo copy = new DownloadInfo();
        copy.rawurl = info.rawurl;
        copy.pkgname = info.pkgname;
        copy.title = info.title;
        copy.dir = info.dir;
        copy.filename = info.filename;
        copy.appname = info.appname;
        copy.downloadAction = info.downloadAction;
        copy.status = info.status;
        copy.progress = info.progress;
        copy.initialized = info.initialized;
        return copy;
    }
}
