/*
 * Describes one ad slot: its page and channel, endpoint url, slot id and type, and scene id. It
 * also holds display state such as rank, lock, visibility and extra info. The constructor, called
 * directly or through the builder, sets the seven identity fields and resets index to -1; the
 * other public fields are set afterwards. copy rebuilds an instance through the builder and then
 * carries over rank, index and extraInfo, so locked, hidden and enabled return to their defaults
 * in the copy.
 */
package android.support.shadow.model;

public class AdSlotInfo {

    /**
     * 广告位排名
     */
    public int rank;

    public boolean locked;

    public boolean hidden;

    /**
     * 额外信息
     */
    public String extraInfo;

    /**
     * 是否启用该广告位
     */
    public boolean enabled = true;

    /**
     * 广告名称
     */
    public String name;

    /**
     * 页面类型
     */
    public String pageType;

    /**
     * 页面类型内频道标识
     */
    public String newsType;

    /**
     * 接口 url
     */
    public String url;

    /**
     * 广告位id
     */
    public String slotId;

    /**
     * 广告位类型
     */
    public int slotType;

    /**
     * 场景类型id
     */
    public int sceneId;

    /**
     * 广告位编号，默认 -1
     */
    public int index;

    /**
     * Every new instance starts with index -1 until a caller or copy sets it.
     */
    public AdSlotInfo(String name, String pageType, String newsType, String url,
                      String slotId, int slotType, int sceneId) {
        this.name = name;
        this.pageType = pageType;
        this.newsType = newsType;
        this.url = url;
        this.slotId = slotId;
        this.slotType = slotType;
        this.sceneId = sceneId;
        this.index = -1;
    }

    /**
     * oldSlotInfo must be non-null; later changes to the copy's fields do not touch the original.
     */
    public static AdSlotInfo copy(AdSlotInfo oldSlotInfo) {
        AdSlotInfo newSlotInfo = new AdSlotInfoBuilder()
                .setName(oldSlotInfo.name)
                .setPageType(oldSlotInfo.pageType)
                .setNewsType(oldSlotInfo.newsType)
                .setUrl(oldSlotInfo.url)
                .setSlotId(oldSlotInfo.slotId)
                .setSlotType(oldSlotInfo.slotType)
                .setSceneId(oldSlotInfo.sceneId)
                .build();
        // Set after build because the constructor has no parameters for these and would leave
        // index at -1.
        newSlotInfo.rank = oldSlotInfo.rank;
        newSlotInfo.index = oldSlotInfo.index;
        newSlotInfo.extraInfo = oldSlotInfo.extraInfo;
        return newSlotInfo;
    }

    /**
     * Builder fields that were never set reach the constructor as null or 0.
     */
    public static class AdSlotInfoBuilder {
        private String name;
        private String pageType;
        private String newsType;
        private String url;
        private String slotId;
        private int slotType;
        private int sceneId;

        public AdSlotInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public AdSlotInfoBuilder setPageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        public AdSlotInfoBuilder setNewsType(String newsType) {
            this.newsType = newsType;
            return this;
        }

        public AdSlotInfoBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public AdSlotInfoBuilder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public AdSlotInfoBuilder setSlotType(int slotType) {
            this.slotType = slotType;
            return this;
        }

        public AdSlotInfoBuilder setSceneId(int sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public AdSlotInfo build() {
            return new AdSlotInfo(name, pageType, newsType, url, slotId, slotType, sceneId);
        }
    }
}
