/*
 * Holds the package name of an app downloaded from an ad, and converts it to and from a one-key
 * JSON object under "packageName". Each helper is static and accepts null: it returns null for a
 * null record, a missing name or a missing key instead of throwing.
 */
package android.support.shadow.download.bean;

import org.json.JSONObject;

/**
 * An app downloaded from an ad, kept until its install is seen.
 */
public class DownloadRecord {
    public String packageName;

    public DownloadRecord(String packageName) {
        this.packageName = packageName;
    }

    public static String getPackageName(DownloadRecord record) {
        return record == null ? null : record.packageName;
    }

    public static JSONObject toJson(DownloadRecord record) {
        if (record == null || record.packageName == null) {
            return null;
        }
        try {
            return new JSONObject().put("packageName", record.packageName);
        } catch (Exception e) {
            return null;
        }
    }

    public static DownloadRecord fromJson(JSONObject json) {
        if (json == null || !json.has("packageName")) {
            return null;
        }
        return new DownloadRecord(json.optString("packageName"));
    }
}
