/*
 * Adapts the ad SDK's TTAppDownloadListener callbacks into download-status reports sent through
 * AdReportBuilder.sendDownloadReport. Each stage has its own boolean guard, so repeated callbacks
 * on one instance report that stage only once. Failed, paused and idle callbacks send nothing.
 * Every report carries the package name as JSON, plus the batch, extra, position and ad ids given
 * at construction.
 */
package android.support.shadow.report.event;

import android.support.shadow.report.AdReportBuilder;
import android.support.shadow.utils.DeviceWhitelist;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import org.json.JSONObject;

public abstract class AbstractDownloadListener<T> implements TTAppDownloadListener {


    protected T target;
    protected int status;
    /**
     * 包名
     */
    private String packageName;
    /**
     * 请求批次
     */
    private String batch;
    private String extra;
    /**
     * 广告位置
     */
    private String posId;
    private String adId;
    private String extraId;
    /**
     * 是否上报了下载中
     */
    protected boolean activeReported;
    /**
     * 是否上报了下载完成
     */
    protected boolean finishReported;
    /**
     * 是否上报了下载安装
     */
    protected boolean installReported;

    public AbstractDownloadListener(T target, String packageName, String batch, String extra, String posId, String adId, String extraId) {
        this.target = target;
        this.packageName = packageName;
        this.batch = batch;
        this.extra = extra;
        this.posId = posId;
        this.adId = adId;
        this.extraId = extraId;
    }


    @Override
    public void onDownloadActive(long total, long current, String fileName, String appName) {
        // onDownloadActive can fire many times during one download, and only the first call sends
        // status 1001.
        if (!activeReported) {
            activeReported = true;
            reportStatus(1001);
        }
    }

    @Override
    public void onDownloadFailed(long total, long current, String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long total, long current, String fileName, String appName) {

    }

    @Override
    public void onDownloadFinished(long total, String fileName, String appName) {
        if (!finishReported) {
            finishReported = true;
            // Finishing sends two statuses one after the other, 1002 and then 1003, under a single
            // guard.
            reportStatus(1002);
            reportStatus(1003);
        }
    }

    @Override
    public void onInstalled(String path, String appName) {
        // Install sends 1004 once per listener instance.
        if (!installReported) {
            installReported = true;
            reportStatus(1004);
        }
    }

    @Override
    public void onIdle() {

    }

    /**
     * 上报状态
     */
    protected void reportStatus(int status) {
        // The flag is set before this runs, so a report that throws is printed and swallowed and
        // not retried. additional holds only the package name, for example {"packageName":"a.b"}.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("packageName", packageName);
            String additional = jsonObject.toString();
            AdReportBuilder.sendDownloadReport(1, status, additional, batch, extra, posId, adId, extraId, "null");
            DeviceWhitelist.logDebug("SdkCommonDownloadListener","packageName="+packageName+"\n   status="+status+"\n   additional="+additional+"\n   batch="+batch+"\n   posId="+posId+"\n   adId="+adId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
