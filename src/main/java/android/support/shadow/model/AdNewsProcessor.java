/*
 * Prepares ad items from a parsed server response before they reach callers. Each non-null item
 * gets a local ad type from AdUtils.resolveAdChannel. It may then have its topic and summary
 * rewritten, and it gets an adsObject from AppDownloadManager.createFromEntity. One instance per
 * process is created lazily under a class lock and keeps only the application context.
 * processInfo, processInfoAdsOnly and processCacheResponse all assign types first, then stop on an
 * empty list, then walk each item, and differ only in whether text is rewritten; markAdTypes
 * instead takes the type from the isdsp flag.
 */
package android.support.shadow.model;

import android.content.Context;
import android.support.shadow.bean.InformationEntity;
import android.support.shadow.download.AppDownloadManager;
import android.support.shadow.utils.AdUtils;
import android.text.TextUtils;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

/**
 * 将获取的广告内容进行处理的广告处理器
 * 包括广告类型的填写，文本的处理等
 */
public class AdNewsProcessor {
    private static AdNewsProcessor instance;
    private Context context;

    private AdNewsProcessor(Context context) {
        // The application context is kept so the long-lived instance does not hold on to an
        // Activity passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static AdNewsProcessor getInstance(Context context) {
        if (instance == null) {
            synchronized (AdNewsProcessor.class) {
                if (instance == null) {
                    instance = new AdNewsProcessor(context);
                }
            }
        }
        return instance;
    }

    /**
     * 处理该接口返回的数据，包括标题和摘要的调整
     */
    public void processInfo(InformationEntity informationEntity) {
        if (informationEntity == null) {
            return;
        }
        // Runs before the emptiness check; a null list simply returns inside assignLocalAdTypes.
        assignLocalAdTypes(informationEntity.getData());
        List<NewsEntity> dataList = informationEntity.getData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (NewsEntity news : dataList) {
            String topic = news.getTopic();
            String summary = news.getSummary();
            // Both picks read the topic and summary captured before either setter, so the two
            // texts trade places when needed: topic "Hi" with summary "Hello there" becomes topic
            // "Hello there" and summary "Hi".
            news.setTopic(pickTopicOrSummary(topic, summary, true));
            news.setSummary(pickTopicOrSummary(topic, summary, false));
            // Built after the rewrite, so anything it reads from the entity already holds the
            // final texts.
            news.adsObject = AppDownloadManager.createFromEntity(news);
        }
    }

    /**
     * 仅处理广告的数据
     */
    public void processInfoAdsOnly(InformationEntity informationEntity) {
        if (informationEntity == null) {
            return;
        }
        assignLocalAdTypes(informationEntity.getData());
        List<NewsEntity> dataList = informationEntity.getData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (NewsEntity news : dataList) {
            news.adsObject = AppDownloadManager.createFromEntity(news);
        }
    }

    /**
     * isContent true gives processInfo behaviour; false gives processInfoAdsOnly behaviour.
     */
    public void processCacheResponse(InformationEntity glCacheAdResponce, boolean isContent) {
        if (glCacheAdResponce == null) {
            return;
        }
        assignLocalAdTypes(glCacheAdResponce.getData());
        List<NewsEntity> dataList = glCacheAdResponce.getData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (NewsEntity newsEntity : dataList) {
            if (isContent) {
                String topic = newsEntity.getTopic();
                String summary = newsEntity.getSummary();
                newsEntity.setTopic(pickTopicOrSummary(topic, summary, true));
                newsEntity.setSummary(pickTopicOrSummary(topic, summary, false));
            }
            newsEntity.adsObject = AppDownloadManager.createFromEntity(newsEntity);
        }
    }

    private void assignLocalAdTypes(List<NewsEntity> infoList) {
        if (infoList == null) {
            return;
        }
        for (NewsEntity entity : infoList) {
            if (entity == null) {
                continue;
            }
            // The type comes from AdUtils.resolveAdChannel, while markAdTypes sets the same field
            // by a different rule.
            entity.setLocalAdType(AdUtils.resolveAdChannel(entity));
        }
    }

    /**
     * Summary 和 Topic 都有时按长度选取，只有一个时返回该值，都为空时返回空串
     *
     * @param preferLong true 则取较长的文本，否则取较短的文本
     */
    protected String pickTopicOrSummary(String topic, String summary, boolean preferLong) {
        // TextUtils.isEmpty treats null and "" alike. On equal lengths the long pick returns
        // summary and the short pick returns topic, so processInfo swaps topic "abc" and summary
        // "xyz".
        if (!TextUtils.isEmpty(topic) && !TextUtils.isEmpty(summary)) {
            if (preferLong) {
                return topic.length() > summary.length() ? topic : summary;
            } else {
                return topic.length() > summary.length() ? summary : topic;
            }
        } else if (!TextUtils.isEmpty(topic)) {
            return topic;
        } else if (!TextUtils.isEmpty(summary)) {
            return summary;
        }
        // Never returns null, so both fields become empty strings when both were empty.
        return "";
    }

    public <T> void markAdTypes(List<T> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (T t : dataList) {
            if (t instanceof NewsEntity) {
                NewsEntity entity = (NewsEntity) t;
                // Only an isdsp of exactly "1" gives type 1; any other value, null included, gives
                // 2.
                entity.setLocalAdType("1".equals(entity.getIsdsp()) ? 1 : 2);
                entity.adsObject = AppDownloadManager.createFromEntity(entity);
            }
        }
    }
}
