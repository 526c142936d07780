/*
 * Static helpers around installed and downloaded apps, built on PackageManager: checking whether a
 * package is installed, reading an app label, launching an app, and reading the package name
 * inside an APK. saveApkPackage hands an APK to the system installer after adding its package to
 * DownloadHistoryStore. getDownloadDir picks app-specific external storage with an internal
 * fallback, and closeQuietly swallows close errors for the download streams.
 */
package android.support.shadow.download.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.shadow.download.DownloadHistoryStore;
import android.support.shadow.download.bean.DownloadRecord;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;

/**
 * 安装包相关：是否已安装、应用名、打开应用、解析和安装 APK、下载目录
 */
public class ApkUtils {

    public static boolean isInstalled(Context context, String packageName) {
        // A null context or empty name counts as not installed without a lookup; otherwise
        // NameNotFoundException from the lookup means not installed.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName(Context context, String packageName) {
        // Any exception, such as a null context or an unknown package, gives null instead of a
        // label.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return null;
        }
    }

    public static void launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        // getLaunchIntentForPackage returns null for a package without a launcher activity, and
        // then nothing starts; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 记下包名（安装后上报），并打开系统安装界面
     */
    public static void saveApkPackage(Context context, String apkPath, String packageName) {
        // The record is stored before the intent is built, so it stays even when starting the
        // installer fails.
        DownloadHistoryStore.addRecord(new DownloadRecord(packageName));
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                // 需要清单里的 FileProvider（authority 为包名 + ".fileprovider"）
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package name inside the APK file, null when it cannot be read.
     */
    public static String parsePackageName(Context context, String apkPath) {
        try {
            // getPackageArchiveInfo parses the archive without installing it and returns null when
            // it cannot read the file.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            return info == null ? null : info.packageName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDownloadDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable; then an apk
        // folder under internal files is used, created if missing.
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
