/*
 * Downloads one ad's APK on a background thread, streaming it into a .tmp file and renaming that
 * into place. Along the way it updates the shared DownloadInfo and notifies its listeners on each
 * status or whole-percent change. start() publishes status 4, reports the start and hands off to
 * download(). On success download() sets status 2, remembers the package in a static map for the
 * later install report and opens the installer. On any exception it deletes the partial file and
 * sets status 1. Either way the finally block removes the task from
 * AppDownloadManager.downloadTasks under its raw URL.
 */
package android.support.shadow.download.task;

import android.content.Context;
import android.support.shadow.download.AppDownloadManager;
import android.support.shadow.download.bean.ClickInfo;
import android.support.shadow.download.bean.DownloadInfo;
import android.support.shadow.download.util.ApkUtils;
import android.support.shadow.report.AdEventReporter;
import android.text.TextUtils;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.utils.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载广告的安装包：进度通知按钮，完成后打开安装，上报下载开始、完成和开始安装。
 * 结束后从 AppDownloadManager.downloadTasks 中移除。
 */
public class DownloadTask {
    /**
     * 已下载、等待安装完成的包名与其广告，安装后用于上报
     */
    private static final Map<String, NewsEntity> pendingInstalls = new ConcurrentHashMap<>();

    private final Context context;
    private final DownloadInfo info;
    private final NewsEntity entity;

    public DownloadTask(Context context, DownloadInfo info, NewsEntity entity) {
        this.context = context;
        this.info = info;
        this.entity = entity;
    }

    /**
     * Removing the entry means each installed package is matched to its ad at most once; a null
     * name or a name never stored gives null.
     */
    public static NewsEntity takePendingInstall(String packageName) {
        return packageName == null ? null : pendingInstalls.remove(packageName);
    }

    public void start(final ClickInfo clickInfo) {
        // Status 4 with progress 0 is published before the worker thread starts, so listeners see
        // the download as running at once.
        info.status = 4;
        info.progress = 0;
        info.notifyListeners();
        AdEventReporter.reportDownloadStart(entity);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                download(clickInfo);
            }
        });
    }

    private void download(ClickInfo clickInfo) {
        String url = info.rawurl;
        // Placeholders are filled only when a ClickInfo is given, e.g. x=120 turns __DOWN_X__ into
        // 120; the task stays keyed by info.rawurl, not the filled URL.
        if (clickInfo != null) {
            url = url.replace("__DOWN_X__", String.valueOf(clickInfo.x)).replace("__DOWN_Y__", String.valueOf(clickInfo.y))
                    .replace("__WIDTH__", String.valueOf(clickInfo.width)).replace("__HEIGHT__", String.valueOf(clickInfo.height));
        }
        File file = new File(info.dir, info.filename);
        File tmp = new File(info.dir, info.filename + ".tmp");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getContentLength is -1 when the server sends no length; then no percent is computed
            // and progress stays 0 until it jumps to 100 at the end.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // The product is computed in long, so large files do not overflow; e.g. 4096
                    // of 8192 bytes gives 50, and listeners hear only when that whole percent
                    // changes.
                    int progress = (int) (done * 100 / total);
                    if (progress != info.progress) {
                        info.progress = progress;
                        info.notifyListeners();
                    }
                }
            }
            // Closing before the rename makes sure the bytes are on disk; the finally block closes
            // both again quietly.
            out.close();
            in.close();
            // Because bytes go to .tmp first, a file under the final name is always a complete
            // download.
            if (!tmp.renameTo(file)) {
                throw new IllegalStateException("rename failed");
            }
            info.status = 2;
            info.progress = 100;
            info.notifyListeners();
            AdEventReporter.reportDownloadSuccess(entity);
            // The name read from the APK itself wins; the DownloadInfo name is the fallback when
            // the archive cannot be parsed.
            String packageName = ApkUtils.parsePackageName(context, file.getAbsolutePath());
            if (TextUtils.isEmpty(packageName)) {
                packageName = info.pkgname;
            }
            info.pkgname = packageName;
            // Only a non-empty name with a known ad is stored, so the install report can later
            // find the ad through takePendingInstall.
            if (!TextUtils.isEmpty(packageName) && entity != null) {
                pendingInstalls.put(packageName, entity);
            }
            ApkUtils.saveApkPackage(context, file.getAbsolutePath(), packageName);
            AdEventReporter.reportInstallStart(entity);
        } catch (Exception e) {
            tmp.delete();
            info.status = 1;
            info.notifyListeners();
        } finally {
            ApkUtils.closeQuietly(out);
            ApkUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
            // This runs on success and failure alike, so a later click on the same raw URL can
            // start a fresh task.
            AppDownloadManager.downloadTasks.remove(info.rawurl);
        }
    }
}
