/*
 * Turns a Bytedance feed ad into a NewsEntity that the news feed can show. The SDK's images, title
 * and description text, icon and interaction type are copied into the entity, and it is marked as
 * a third-party ad. The SDK object itself is stored on the entity.
 */
package android.support.shadow.bean;

import android.support.shadow.utils.AdUtils;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.pelraria.busniess.news.newsstream.bean.Image;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：将头条信息流广告转换为信息流对象
 */
public class TTFeedAdNews extends NewsEntity {
    public TTFeedAdNews(TTFeedAd ad) {
        List<Image> images = new ArrayList<>();
        List<TTImage> imageList = ad.getImageList();
        if (imageList != null) {
            for (TTImage image : imageList) {
                if (image != null) {
                    // Every image gets the fixed size 360 by 240, whatever its real size; null
                    // images are skipped.
                    images.add(new Image(360, 240, image.getImageUrl()));
                }
            }
        }
        // One list serves both image fields, so a later change through either setter's list also
        // shows in the other.
        setMiniimg(images);
        setLbimg(images);
        // 标题取较长的文本，描述取较短的文本
        String[] strings = AdUtils.sortByLength(ad.getTitle(), ad.getDescription());
        // Title and topic share the longer text.
        setTitle(strings[1]);
        setTopic(strings[1]);
        setDesc(strings[0]);
        setIsshowadvlabel("1");
        // The icon is optional; without one, the ad icon field keeps the entity's default.
        if (ad.getIcon() != null) {
            setAdIcon(ad.getIcon().getImageUrl());
        }
        // FeedAdReporter and AdDisplayHelper recognise this entity by the SDK object.
        setLocalThirdPartyAdEntity(ad);
        setLocalAdType(3);
        setIsadv("1");
        setAdsource("toutiaosdk");
        setIsThirdAd(true);
        // Only interaction type 4 is marked as a download; every other type leaves isdownload
        // unset.
        if (ad.getInteractionType() == 4) {
            setIsdownload("1");
        }
    }
}
