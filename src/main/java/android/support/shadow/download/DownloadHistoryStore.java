/*
 * Keeps a most-recent-first history of up to 30 DownloadRecords, stored as a JSON array string
 * under one ConfigPreferences key. Every change loads the whole list, edits it in memory and
 * writes it all back. Removing by package name takes out the first matching record and reports
 * install success if one matched, then always sends a package-removed report.
 */
package android.support.shadow.download;

import android.support.shadow.AdConfig;
import android.support.shadow.download.bean.DownloadRecord;
import android.support.shadow.report.AdEventReporter;
import android.support.shadow.report.AdReportBuilder;
import android.text.TextUtils;

import com.qq.e.comm.util.StringUtil;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadHistoryStore {

  /**
   * Capacity of the stored history; each add drops at most one record when the list is at or above
   * this size.
   */
  private final static int MAX_SIZE = 30; // 最大容量
  private final static String KEY = "app_track_info2"; // 本地存储key值

  // 增加记录
  public static void addRecord(DownloadRecord record) {
    addToHistory(record);
  }

  // 删除记录
  public static void removeRecordAndReport(String packageName){
    // The install-success report fires only when a stored record matched, but the removal report
    // below is sent whether or not one did.
    DownloadRecord tmp = takeRecord(packageName);
    if (tmp != null) {
      AdEventReporter.reportInstallSuccessByPackage(DownloadRecord.getPackageName(tmp));
    }
    reportPackageRemoved(packageName);
  }
  
  private static void reportPackageRemoved(String packageName) {
    if (!StringUtil.isEmpty(packageName)) {
      Map<String, Object> params = new HashMap<>();
      params.put("packageName", packageName);
      // The report carries only a JSON object holding the package name, e.g.
      // {"packageName":"com.example.app"}.
      AdReportBuilder.sendDownloadReport(1,10006,JsonUtils.toJson(params)," "," "," "," ","null","null");
    }
  }

  /**
   * 记录历史
   */
  private static void addToHistory(DownloadRecord record) {
    List<DownloadRecord> list = loadList();
    if (list.isEmpty()) {
      list.add(record);
      saveList(list);
    } else {
      // 删除超出最大容量的记录，最老的在最后
      int size = list.size();
      // With 30 records stored, the oldest (last) is dropped before the new one goes in at index
      // 0, so the list stays at 30.
      if (size >= MAX_SIZE) {
        list.remove(size - 1);
      }
      // 最新的在第一个
      list.add(0, record);
      saveList(list);
    }
  }

  private static DownloadRecord takeRecord(String packageName) {
    List<DownloadRecord> list = loadList();
    if (list.isEmpty()) {
      return null;
    }
    int index = -1;
    int size = list.size();
    // Only the first match is taken out; any later duplicates for the same package stay stored.
    for (int i = 0; i < size; i++) {
      DownloadRecord ac = list.get(i);
      if (packageName.equals(ac.packageName)) {
        index = i;
        break;
      }
    }
    if (index == -1) {
      return null;
    }
    DownloadRecord record = list.remove(index);
    saveList(list);
    return record;
  }

  private static void saveList(List<DownloadRecord> list) {
    // An empty list removes the key instead of storing an empty array.
    if (list == null || list.size() == 0) {
      AdConfig.removeConfig(KEY);
      return;
    }
    try {
      JSONArray jsonArray = new JSONArray();
      int size = list.size();
      for (int i = 0; i < size; i++) {
        DownloadRecord record = list.get(i);
        JSONObject jsonObject = DownloadRecord.toJson(record);
        // Records whose toJson returns null are left out of the stored array and so are lost on
        // this save.
        if (jsonObject != null) {
          jsonArray.put(jsonObject);
        }
      }
      ConfigPreferences.putString(KEY, jsonArray.toString());
    } catch (Exception e) {

    }
  }


  private static List<DownloadRecord> loadList() {
    String content = ConfigPreferences.getString(KEY, null);
    // A missing or empty value, or one that fails to parse, gives an empty list, so the next save
    // replaces the stored string entirely.
    if (TextUtils.isEmpty(content)) {
      return new ArrayList<>();
    }
    try {
      JSONArray jsonArray = new JSONArray(content);
      int size = jsonArray.length();
      List<DownloadRecord> downloadRecords = new ArrayList<>(size);
      for (int i = 0; i < size; i++) {
        JSONObject jsonObject = jsonArray.optJSONObject(i);
        DownloadRecord record = DownloadRecord.fromJson(jsonObject);
        // Entries that fromJson cannot turn into a record are skipped rather than failing the
        // whole load.
        if(record!=null){
          downloadRecords.add(record);
        }
      }
      return downloadRecords;
    } catch (Exception e) {
      return new ArrayList<>();
    }
  }
}
