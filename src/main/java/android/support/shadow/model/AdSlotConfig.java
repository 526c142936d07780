/*
 * Carries the settings for one ad slot request as public mutable fields. FeedAdRequest and
 * RealtimeAdRequest read slotInfo, adCount, appId and tagId from it, and they also read mode and
 * reqType respectively. It is filled either field by field after the public no-argument
 * constructor, or through the nested builder. The builder fills nine fields via the private
 * constructor and leaves cacheKey, pageType, cacheTime, pageNum and mode at their defaults.
 */
package android.support.shadow.model;

/**
 * 广告位请求配置
 */

public class AdSlotConfig {

    /**
     * 广告缓存key
     */
    public String cacheKey;

    /**
     * Separate from slotInfo.pageType, which is the value the request classes send.
     */
    public String pageType;

    /**
     * 广告缓存时间
     */
    public long cacheTime;

    /**
     * 广告对应的页码
     */
    public int pageNum;

    /**
     * 广告模式，为 1 时只处理广告数据
     */
    public int mode;

    /**
     * 广告来源标识
     */
    public String source;

    /**
     * 场景类型
     */
    public int sceneType;

    /**
     * app id
     */
    public String appId;

    /**
     * tag id
     */
    public String tagId;

    /**
     * 自定义字段
     */
    public String extra;

    /**
     * 广告数量
     */
    public int adCount;

    /**
     * 广告位信息
     */
    public AdSlotInfo slotInfo;

    /**
     * 额外参数
     */
    public String extraParam;

    /**
     * 请求类型，为空时按 0 处理
     */
    public String reqType;

    /**
     * Leaves slotInfo null; it must be set before the config reaches a request, whose constructor
     * reads its fields.
     */
    public AdSlotConfig() {
    }

    /**
     * Reachable only through AdSlotConfigBuilder.build.
     */
    private AdSlotConfig(String source, int sceneType, String appId, String tagId, String extra,
                         int adCount, AdSlotInfo slotInfo, String extraParam, String reqType) {
        this.source = source;
        this.sceneType = sceneType;
        this.appId = appId;
        this.tagId = tagId;
        this.extra = extra;
        this.adCount = adCount;
        this.slotInfo = slotInfo;
        this.extraParam = extraParam;
        this.reqType = reqType;
    }

    /**
     * Each setter returns the builder so calls can be chained; any field not set stays null or 0
     * in the built config.
     */
    public static class AdSlotConfigBuilder {
        private String source;

        private int sceneType;

        private String appId;

        private String tagId;

        private String extra;

        private int adCount;

        /**
         * Stored by reference; use AdSlotInfo.copy when the config needs its own instance.
         */
        private AdSlotInfo slotInfo;

        /**
         * 构造时作为 extraParam 传入
         */
        private String reqType;

        /**
         * 构造时作为 reqType 传入，没有设置方法
         */
        private String extraText;

        public AdSlotConfigBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AdSlotConfigBuilder setSceneType(int sceneType) {
            this.sceneType = sceneType;
            return this;
        }

        public AdSlotConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdSlotConfigBuilder setTagId(String tagId) {
            this.tagId = tagId;
            return this;
        }

        public AdSlotConfigBuilder setSlotInfo(AdSlotInfo slotInfo) {
            this.slotInfo = slotInfo;
            return this;
        }

        public AdSlotConfigBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public AdSlotConfigBuilder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdSlotConfigBuilder setReqType(String reqType) {
            this.reqType = reqType;
            return this;
        }

        public AdSlotConfig build() {
            return new AdSlotConfig(source, sceneType, appId, tagId, extra, adCount, slotInfo, reqType, extraText);
        }
    }

}
