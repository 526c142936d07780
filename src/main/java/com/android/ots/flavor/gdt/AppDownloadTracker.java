/*
 * Turns app-status changes of a unified native ad into one-off download report codes. On each
 * change callback the ad's current status is read and compared with the last status, kept in the
 * inherited status field. Flags from the base class make sure codes 1001, 1003 and 1004 are sent
 * at most once per tracker, while 1002 can repeat. The exposure, click and error callbacks are
 * left empty.
 */
package com.android.ots.flavor.gdt;

import android.support.shadow.report.event.AbstractDownloadListener;

import com.facebook.stetho.common.LogUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

/**
 * 广点通下载处理逻辑
 */
public class AppDownloadTracker<T> extends AbstractDownloadListener<T> implements NativeADEventListener {

    public AppDownloadTracker(T target,
                               String tag,
                               String key,
                               String appId,
                               String unitId,
                               String adid,
                               String sdkTypeName) {
        super(target, tag, key, appId, unitId, adid, sdkTypeName);
    }

    @Override
    public void onADExposed() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADError(AdError error) {

    }

    @Override
    public void onADStatusChanged() {
        LogUtil.i("sam SdkCommonDownloadListener onADStatusChanged：" + (target instanceof NativeUnifiedADData));
        // Only a unified native ad target carries an app status; for any other target the callback
        // does nothing beyond the log line.
        if (target instanceof NativeUnifiedADData) {
            NativeUnifiedADData unifiedADData = (NativeUnifiedADData) target;
            int appStatus = unifiedADData.getAppStatus();

            // 根据应用状态的变化上报下载事件，每种事件只上报一次
            if (0 == appStatus) {
                status = appStatus;
            }
            else if (1 == appStatus) {
                // Status 1 reached straight from 8 sends 1004 once; from any other status it only
                // records the new value.
                if (status == 8) {
                    status = appStatus;
                    if (!installReported) {
                        installReported = true;
                        reportStatus(1004);
                    }
                } else {
                    status = appStatus;
                }
            }
            else if (2 == appStatus) {
                status = appStatus;
            }
            else if (4 == appStatus) {
                // Report 1001 is sent once, on entering status 4.
                if (status != 4 && !activeReported) {
                    activeReported = true;
                    reportStatus(1001);
                }
                status = appStatus;
            }
            else if (8 == appStatus) {
                // The first status 8 seen sends 1003, once; every move from 4 to 8 sends 1002.
                if (!finishReported) {
                    finishReported = true;
                    reportStatus(1003);
                }
                // Example, starting from any status other than 4: the sequence 4, 8, 4, 8 sends
                // 1001 at the first 4, then 1003 and 1002 at the first 8, nothing at the second 4,
                // and 1002 again at the second 8.
                if (status == 4) {
                    reportStatus(1002);
                }

                // Updated last so the check above compares against the previous status.
                status = appStatus;
            }
            else if (16 == appStatus) {
                status = appStatus;
            }
        }
    }

}
