/*
 * Base for ad loaders that convert source items of type T into results of type R and queue
 * tracking reports on the ReportService task queue. A subclass calls load before its own request;
 * load stamps the slot config with a cache key and a start time and queues a launch report. When
 * the request ends, the subclass calls reportSuccess or reportFailure, whose finish report reuses
 * that key and measures time from the stamp. All three skip reporting when extraParam is empty.
 */
package android.support.shadow.feed;

import android.support.shadow.AdApiFactory;
import android.support.shadow.AdConfig;
import android.support.shadow.interfaces.ReportService;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.report.event.CommonReportTask;
import android.support.shadow.report.event.SdkFinishRequest;
import android.support.shadow.report.event.SdkLaunchRequest;
import android.support.shadow.utils.AdUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdLoader<R,T> implements AdLoader<R> {

    @Override
    public void load(AdSlotConfig slotConfig, AdCallback<R> callback) {
        String extraParam = slotConfig.extraParam;
        // An empty or null extraParam also leaves cacheKey and cacheTime unset; the finish reports
        // make the same test, so they only read the stamps when this step has written them, as
        // long as extraParam is unchanged in between.
        if(TextUtils.isEmpty(extraParam)) return;

        // The launch report goes to the launch URL, and both finish reports to the finish URL.
        String launchReportUrl = AdConfig.getLaunchReportUrl();
        String adsid = slotConfig.tagId;
        String adtype = slotConfig.slotInfo.pageType;
        int expectNum = slotConfig.adCount;
        long createTime = System.currentTimeMillis();
        // request timestamp in millis followed by six random digits
        String cacheId = String.format("%d%06d",createTime,AdUtils.randomInt(1000000));
        slotConfig.cacheKey = cacheId;
        slotConfig.cacheTime = createTime;
        int pgnum = slotConfig.pageNum;

        SdkLaunchRequest request = new SdkLaunchRequest(launchReportUrl,adsid,adtype,expectNum,extraParam,cacheId,pgnum);
        CommonReportTask event = new CommonReportTask(request);
        AdApiFactory.get(ReportService.class).getTaskQueue().submit(event);
    }

    public abstract R convert(T t, AdSlotConfig requestInfo);

    /**
     * Always returns a new list, which is empty for null or empty input; items whose convert
     * returns null are dropped, so the result can be shorter than the input.
     */
    protected List<R> convertAll(List<T> list, AdSlotConfig requestInfo) {
        List<R> res = new ArrayList<>();
        if(list==null || list.size()<=0) return res;

        for(T t:list){
            R r = convert(t,requestInfo);
            if(r==null) continue;
            res.add(r);
        }
        return res;
    }

    public void reportSuccess(AdSlotConfig slotConfig, int eff) {
        String extraParam = slotConfig.extraParam;
        if(TextUtils.isEmpty(extraParam)) return;

        String finishReportUrl = AdConfig.getFinishReportUrl();
        String adsid = slotConfig.tagId;
        String adtype = slotConfig.slotInfo.pageType;
        int expectNum = slotConfig.adCount;
        long doneTime = System.currentTimeMillis();
        String cacheId = slotConfig.cacheKey;
        // Elapsed time since load stamped the config; for example, a cacheTime of 5000 and a
        // doneTime of 5750 give 750 ms.
        long dura = doneTime - slotConfig.cacheTime;
        long createTime = slotConfig.cacheTime;

        // On success the error code is -1 and the message is the text "null", not a null
        // reference.
        SdkFinishRequest finishRequest = new SdkFinishRequest(finishReportUrl,adsid,adtype,expectNum,extraParam,eff,dura,cacheId,createTime,-1,"null");
        CommonReportTask event = new CommonReportTask(finishRequest);
        AdApiFactory.get(ReportService.class).getTaskQueue().submit(event);
    }

    public void reportFailure(AdSlotConfig slotConfig, int code, String msg) {
        String extraParam = slotConfig.extraParam;
        if(TextUtils.isEmpty(extraParam)) return;

        String finishReportUrl = AdConfig.getFinishReportUrl();
        String adsid = slotConfig.tagId;
        String adtype = slotConfig.slotInfo.pageType;
        int expectNum = slotConfig.adCount;
        // A failure always reports zero delivered ads.
        int eff = 0;
        long doneTime = System.currentTimeMillis();
        String cacheId = slotConfig.cacheKey;
        long dura = doneTime - slotConfig.cacheTime;
        long createTime = slotConfig.cacheTime;

        SdkFinishRequest finishRequest = new SdkFinishRequest(finishReportUrl,adsid,adtype,expectNum,extraParam,eff,dura,cacheId,createTime,code,msg);
        CommonReportTask event = new CommonReportTask(finishRequest);
        AdApiFactory.get(ReportService.class).getTaskQueue().submit(event);
    }
}
