/*
 * Measures and empties the app's cache directories. folderSize walks a tree recursively and sums
 * file lengths. deleteChildren empties the internal and external cache dirs but keeps the dirs
 * themselves.
 */
package com.pelraria.lib.common.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存目录的大小和清理。
 */
public class CacheUtil {

    /** 目录大小，如 "1.25M"。 */
    public static String getCacheSize(File file) {
        // Bytes are converted to megabytes, e.g. 1310720 bytes gives 1.25 and "1.25M"; Locale.US
        // keeps the decimal separator a dot.
        double mb = folderSize(file) / 1024.0 / 1024.0;
        // An empty or missing folder shows "0M" rather than "0.00M".
        if (mb == 0) return "0M";
        return String.format(Locale.US, "%.2fM", mb);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        File external = context.getExternalCacheDir();
        // Shared storage may be unavailable, in which case the external cache dir is null.
        if (external != null) deleteChildren(external);
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        // listFiles returns null for a plain file or on an I/O error.
        if (children == null) return;
        for (File child : children) {
            // A directory is emptied first because File.delete fails on a non-empty one.
            if (child.isDirectory()) deleteChildren(child);
            child.delete();
        }
    }
}
