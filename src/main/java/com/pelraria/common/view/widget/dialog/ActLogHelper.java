/*
 * Sends activity-log events for a popup, choosing the entry id from the type of the DialogData set
 * beforehand. The public report methods funnel into reportLog, which maps the type to an id and
 * drops the event when no id matches. reportClickEvent instead goes through reportLogWithId, which
 * takes a fixed id. Both paths hand the id, a code and an action to ActivityLogger.report.
 */
package com.pelraria.common.view.widget.dialog;

import android.text.TextUtils;

import com.facebook.stetho.common.LogUtil;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.common.view.widget.dialog.reward.DialogData;

public class ActLogHelper {
    private DialogData entryInfo;

    public void setEntryInfo(DialogData info) {
        this.entryInfo = info;
    }

    public void reportPopupState(boolean popup) {
        reportLog("", popup ? "show" : "close");
    }

    public void reportPrimary() {
        reportClick(String.valueOf(defaultCodeC()));
    }

    private void reportClick(String code) {
        reportLog(code, "click");
    }

    /**
     * Requires setEntryInfo to have been called with a non-null type, since the switch reads
     * entryInfo.type directly. Only "poprevive", "poptgjs" and "popoverjs" map to an id; e.g. type
     * "poptgjs" reports under "1000007", while any other type logs nothing.
     */
    private void reportLog(String code, String action) {
        String flag = entryInfo.type;
        String actEntryId = "";
        switch (flag) {
            case "poprevive":
                actEntryId = "1000006";
                break;
            case "poptgjs":
                actEntryId = "1000007";
                break;
            case "popoverjs":
                actEntryId = "1000008";
                break;
        }

        if (TextUtils.isEmpty(actEntryId)) {
            return;
        }
        LogUtil.i("sam ActLogHelper reportLog:" + actEntryId + "::" + code + "::" + action);
        ActivityLogger.report(actEntryId, "entry", "qmxtg", "", code, action);
    }

    private void reportLogWithId(String code, String action, String actEntryId) {
        LogUtil.i("sam reportLog actEntryId begin");
        if (TextUtils.isEmpty(actEntryId)) {
            return;
        }
        LogUtil.i("sam ActLogHelper reportLog actEntryId:" + actEntryId + "::" + code + "::" + action);
        ActivityLogger.report(actEntryId, "entry", "qmxtg", "", code, action);
    }

    /**
     * Skips the type lookup and reports a click under "1000029", whatever setEntryInfo holds.
     */
    public void reportClickEvent(){
        reportLogWithId("","click","1000029");
    }

    public void reportSecondary() {
        reportClick(String.valueOf(defaultCodeA()));
    }

    public void reportEntryOnly() {
        reportClick("");
    }

    public void reportTertiary() {
        reportClick(String.valueOf(defaultCodeB()));
    }

    public void reportDefault() {
        reportTertiary();
    }

    /**
     * All three default codes return 1, so primary, secondary and tertiary clicks all send the
     * code "1".
     */
    private int defaultCodeA() {
        return 1;
    }

    private int defaultCodeB() {
        return 1;
    }

    private int defaultCodeC() {
        return 1;
    }
}
