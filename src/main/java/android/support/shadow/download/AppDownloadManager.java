/*
 * Handles what happens when a user taps an app-download ad. createFromEntity turns an entity's
 * download fields into a manager, reusing a DownloadInfo cached under an equal DownloadKey or else
 * building and caching a new one. onAdClick then tries four steps in order: refuse a second task
 * for the same raw URL, launch the app if it is already installed, install an APK already on disk,
 * and finally start a DownloadTask kept in the shared task map. Listeners attach to the shared
 * DownloadInfo, and each registration starts a DownloadStatusUpdater that sets the initial status
 * and pushes it to that listener.
 */
package android.support.shadow.download;

import android.content.Context;
import android.support.shadow.AdConfig;
import android.support.shadow.request.AdRequestBase;
import android.support.shadow.download.task.DownloadTask;
import android.support.shadow.download.listener.DownloadListener;
import android.support.shadow.download.bean.ClickInfo;
import android.support.shadow.download.bean.DownloadInfo;
import android.support.shadow.report.AdEventReporter;
import android.support.shadow.download.util.ApkUtils;
import android.text.TextUtils;

import com.welvilia.qmxtg.R;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AppDownloadManager {

  /**
   * Shared by all managers and keyed by raw URL; while an entry exists, isTaskRunning turns away
   * further clicks for that URL.
   */
  public static final Map<String, DownloadTask> downloadTasks = new ConcurrentHashMap<>();
  /**
   * A WeakHashMap, so an entry can be dropped once its key is no longer reachable elsewhere;
   * WeakHashMap is not thread-safe, so every access synchronizes on the map itself.
   */
  public static final Map<DownloadKey, DownloadInfo> infoByKey = new WeakHashMap<>();

  private Context context;
  private DownloadInfo downloadInfo;

  public static void cacheInfo(DownloadKey key, DownloadInfo info) {
    synchronized (infoByKey) {
      infoByKey.put(key, info);
    }
  }

  public static DownloadInfo getCachedInfo(DownloadKey key) {
    synchronized (infoByKey) {
      return infoByKey.get(key);
    }
  }

  /**
   * 尝试查找 equalKey
   */
  public static DownloadKey findEqualKey(DownloadKey key) {
    // Scans the keys one by one so the caller gets the instance already stored in the map rather
    // than the probe key; returns null when no stored key equals the probe.
    synchronized (infoByKey) {
      Set<DownloadKey> set = infoByKey.keySet();
      Iterator<DownloadKey> it = set.iterator();
      while (it.hasNext()) {
        DownloadKey current = it.next();
        if (!current.equals(key)) {
          continue;
        }
        return current;
      }
      return null;
    }
  }

  /**
   * Leaves context and downloadInfo null, and the instance methods dereference downloadInfo, so a
   * usable manager comes from createFromEntity.
   */
  public AppDownloadManager() {

  }

  /**
   * Registers on the shared info and then starts an updater, so a new listener gets the current
   * status without waiting for a download event.
   */
  public void addDownloadListener(Object owner, DownloadListener listener) {
    downloadInfo.putDownloadListener(owner, listener);
    startListening(downloadInfo, owner, listener);
  }

  public void removeDownloadListener(Object owner, DownloadListener listener) {
    // Removal goes by owner only; the listener argument is not used.
    downloadInfo.removeDownloadListener(owner);
  }

  private void startListening(DownloadInfo downloadInfo, Object owner, DownloadListener listener) {
    // The owner is held weakly, so a pending updater does not keep a view alive.
    WeakReference<Object> weakRef = new WeakReference<>(owner);
    new DownloadStatusUpdater(context,downloadInfo, weakRef,listener).start();
  }

  /**
   * 广告点击事件
   *
   * （1）如果已经安装目标app，则提示已经安装，并打开目标app
   * （2）如果本地已有下载好的文件，则直接安装
   * （3）否则开始下载
   */
  public void onAdClick(Context context, ClickInfo clickInfo, NewsEntity entity) {
    // The order matters: a running task stops everything, and an installed app wins over a local
    // APK, which wins over a new download.
    if (isTaskRunning(context)) {
      return;
    }
    // 如果已经安装了，打开目标应用
    if (tryOpenInstalledApp(context)) {
      AdEventReporter.reportOpenApp(entity);
      return;
    }
    // 尝试安装已经下载好的文件，如果成功，则无需下载
    if (tryInstallLocalApk(context)) {
      // A local install sends the start, success and install-start events together, so the reports
      // look the same as for a finished download.
      AdEventReporter.reportDownloadStart(entity);
      AdEventReporter.reportDownloadSuccess(entity);
      AdEventReporter.reportInstallStart(entity);
      return;
    }
    // 开始下载
    startNewDownload(downloadInfo, clickInfo, entity);
  }

  /**
   * Tasks are looked up by rawurl, so every info with the same rawurl shares one task slot; a
   * toast is shown when a task already exists.
   */
  public boolean isTaskRunning(Context context) {
    // 基于 rawurl 来判断是否已经添加任务
    DownloadTask downloadTask = downloadTasks.get(downloadInfo.rawurl);
    if (downloadTask != null) {
      ToastUtils.showLongRes(R.string.bj);
      return true;
    }
    return false;
  }

  public boolean tryOpenInstalledApp(Context context) {
    if (ApkUtils.isInstalled(context, downloadInfo.pkgname)) {
      if (TextUtils.isEmpty(downloadInfo.appname)) {
        downloadInfo.appname = ApkUtils.getAppName(context, downloadInfo.pkgname);
      }
      // Falls back to the generic label "该软件" when no app name is known and none could be read
      // from the system.
      ToastUtils.showLong((TextUtils.isEmpty(downloadInfo.appname) ? "该软件" : downloadInfo.appname) + "已经安装，正在跳转到 APP...");
      ApkUtils.launchApp(context, downloadInfo.pkgname);
      return true;
    }
    return false;
  }

  public boolean tryInstallLocalApk(Context context) {
    // Builds the path the same way as the updater, e.g. dir "/sdcard/dl" and filename "abc.apk"
    // give "/sdcard/dl/abc.apk".
    String filepath = new StringBuilder().append(downloadInfo.dir).append("/").append(downloadInfo.filename).toString();
    String localPackage = getPackageNameOfFile(context, filepath);
    if (TextUtils.isEmpty(localPackage)) {
      return false;
    }
    // The package parsed from the file replaces the one the entity supplied, so later installed
    // checks use the APK's real package.
    downloadInfo.pkgname = localPackage;
    ApkUtils.saveApkPackage(context, filepath, localPackage);
    return true;
  }

  /**
   * Returns null when the file does not exist; the caller treats both null and an empty parse
   * result as "no usable APK".
   */
  private String getPackageNameOfFile(Context context, String filepath) {
    String pkgName = null;
    File file = new File(filepath);
    if (file.exists()) {
      pkgName = ApkUtils.parsePackageName(context, filepath);
    }
    return pkgName;
  }

  private void startNewDownload(DownloadInfo downloadInfo, ClickInfo clickInfo, NewsEntity entity) {
    DownloadTask downloadTask = new DownloadTask(context,downloadInfo, entity);
    // The task is registered before start, so a click that arrives during start already sees it as
    // running.
    downloadTasks.put(downloadInfo.rawurl, downloadTask);
    downloadTask.start(clickInfo);
  }

  public static AppDownloadManager createFromEntity(NewsEntity entity) {
    if (entity == null) {
      return null;
    }
    int action;
    String isdownload = entity.getIsdownload();
    // An isdownload of "1" means a direct download and "2" means a redirect; any other value,
    // including null, is not a download ad and yields null.
    if ("1".equals(isdownload)) {
      action = DownloadInfo.DOWNLOAD_ACTION_DIRECT;
    } else if ("2".equals(isdownload)) {
      action = DownloadInfo.DOWNLOAD_ACTION_REDIRECT;
    } else {
      return null;
    }
    // downloadurl is preferred and url is the fallback; if both are empty there is nothing to
    // download, so the result is null.
    String url = entity.getDownloadurl();
    if (TextUtils.isEmpty(url)) {
      url = entity.getUrl();
    }
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    AppDownloadManager manager = new AppDownloadManager();
    DownloadInfo downloadInfo;

    // 新建 key 并查找是否已存在
    DownloadKey key = new DownloadKey(url);
    downloadInfo = getCachedInfo(key);
    // On a cache hit the existing DownloadInfo is reused as it is, so managers for the same URL
    // share status and listeners; this entity's action, package and title are not applied.
    if (downloadInfo != null) {
      DownloadKey acKey1 = findEqualKey(key);
      if (acKey1 == null) {
        // 未找到equalKey
        entity.setDownloadKey(key);
      } else {
        // 找到equalKey，使用已创建的key
        entity.setDownloadKey(acKey1);
      }
      manager.downloadInfo = downloadInfo;
      manager.context = AdConfig.getContext();
      return manager;
    }

    // 完全未找到缓存key
    entity.setDownloadKey(key);
    downloadInfo = new DownloadInfo();
    downloadInfo.rawurl = url;
    downloadInfo.downloadAction = action;
    downloadInfo.pkgname = entity.getPackagename();
    downloadInfo.title = entity.getTopic();
    downloadInfo.dir =  ApkUtils.getDownloadDir(AdConfig.getContext());
    // The file name is derived from the raw URL with ".apk" appended, so repeated creations for
    // the same URL point at the same file on disk.
    downloadInfo.filename = AdConfig.getFileNameFromUrl(downloadInfo.rawurl) + ".apk";
    manager.downloadInfo = downloadInfo;

    // The info is cached only after every field is set, so a lookup from another thread never gets
    // a half-filled info.
    cacheInfo(key, downloadInfo);

    manager.context = AdConfig.getContext();

    return manager;
  }

  /**
   * Started through AdRequestBase; execute works out the initial status of one info for one
   * listener registration.
   */
  private static class DownloadStatusUpdater extends AdRequestBase {

    private DownloadInfo downloadInfo;
    private WeakReference<Object> listenerRef;
    private DownloadListener listener;
    private Context context;

    public DownloadStatusUpdater(Context context,DownloadInfo downloadInfo, WeakReference<Object> listenerRef, DownloadListener listener) {
      this.context = context;
      this.downloadInfo = downloadInfo;
      this.listenerRef = listenerRef;
      this.listener = listener;
    }

    @Override
    protected void execute() {
      try {
        // An installed package gives status 6 (shown as "open app"); a parseable APK on disk gives
        // status 2 with progress 100; otherwise the status is left unchanged.
        if (ApkUtils.isInstalled(context, downloadInfo.pkgname)) {
          downloadInfo.status = 6;
        } else {
          String filepath =  downloadInfo.dir + "/" + downloadInfo.filename;
          String localPackage = null;
          File file = new File(filepath);
          if (file.exists()) {
            localPackage = ApkUtils.parsePackageName(context, filepath);
          }
          if (!TextUtils.isEmpty(localPackage)) {
            downloadInfo.status = 2;
            downloadInfo.progress = 100;
          }
        }
        // The info is marked initialized even when neither case matched.
        downloadInfo.initialized = true;
        Object listenerOwner = listenerRef.get();
        if (listenerOwner != null) {
          // Notifies only if the owner's current registration still holds this exact listener, so
          // an update is skipped when the owner has since registered a different one.
          if (downloadInfo.downloadListeners.get(listenerOwner).get() == listener) {
            listener.onUpdate(DownloadInfo.clone(downloadInfo));
          }
        }
      } catch (Exception e) {

      }
    }
  }
}
