/*
 * Plain holder of an ad's creative fields, with public mutable fields and no logic;
 * ToutiaoAdLoader fills one per ad through ExpressAdReader.readMaterial.
 */
package android.support.shadow.bean;

/**
 * 广告素材，随上报发送
 */
public class MaterialBean {
    public String landingPageUrl;
    public String title;
    public String desc;
    public String ad_id;
    public String imageUrl;
    public String iconUrl;
    public String appName;
    public String packageName;
    public String downloadUrl;
    public String videoUrl;
    public String endCardUrl;
    public int imageMode;
}
