/*
 * Fills a news-feed entity from one unified native ad in its constructor. It sets the thumbnail
 * and large images, title and description, label and logo settings, and flags that mark the entry
 * as a third-party ad from the gdtsdk source. The SDK object itself is kept on the entity for
 * later binding.
 */
package com.android.ots.flavor.gdt;

import android.support.shadow.AdConfig;
import android.support.shadow.utils.AdUtils;

import com.welvilia.qmxtg.R;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.pelraria.busniess.news.newsstream.bean.ADLogoImg;
import com.pelraria.busniess.news.newsstream.bean.Image;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：将NativeUnifiedADData转换为信息流对象
 */
public class GdtUnifiedAdNews extends NewsEntity {
    public GdtUnifiedAdNews(NativeUnifiedADData ad) {
        fromNativeAd(ad);
    }

    private void fromNativeAd(NativeUnifiedADData ad) {
        int adPatternType = ad.getAdPatternType();

        List<Image> miniimgList = new ArrayList<>();
        // Pattern 3 takes up to three thumbnails from the image list: three or more images give
        // the first three, one or two give only the first, and none falls back to the main image
        // URL.
        if (adPatternType == 3) {
            List<String> imgList = ad.getImgList();
            if (imgList != null && imgList.size() >= 3) {
                for (int i = 0; i < imgList.size() && i < 3; i++) {
                    miniimgList.add(new Image(360, 240, imgList.get(i)));
                }
            } else if (imgList != null && imgList.size() > 0) {
                miniimgList.add(new Image(360, 240, imgList.get(0)));
            } else {
                miniimgList.add(new Image(360, 240, ad.getImgUrl()));
            }
        } else {
            miniimgList.add(new Image(360, 240, ad.getImgUrl()));
        }
        setMiniimg(miniimgList);

        String lbimg = ad.getImgUrl();
        List<Image> lbimgList = new ArrayList<>();
        lbimgList.add(new Image(1280, 720, lbimg));
        setLbimg(lbimgList);

        setAdtype(0);

        String title = ad.getTitle();
        String desc = ad.getDesc();

        // Of the title and description, strings[1] is used as title and topic and strings[0] as
        // description, in whatever order sortByLength returns them.
        String[] strings = AdUtils.sortByLength(title, desc);
        setTitle(strings[1]);
        setTopic(strings[1]);

        setDesc(strings[0]);

        setTitledisplay("01000000");
        setIsshowadvlabel("1");

        /**
         * 广告的icon
         */
        setAdIcon(ad.getIconUrl());

        ADLogoImg img = new ADLogoImg();
        img.setImgheight(14);
        img.setImgwidth(17);
        img.setSrc("R.drawable.gdt");
        setLogoimg(img);
        setSource(AdConfig.getString(R.string.dl));

        setLocalThirdPartyAdEntity(ad);
        setLocalAdType(3);
        setIsadv("1");
        setAdsource("gdtsdk");
        setLocalAdSource(2);

        // Pattern type 2 gives data type 1; any other pattern gives 2.
        setDatatype(adPatternType == 2 ? 1 : 2);/**广告类型*/

        setIsThirdAd(true);

        if (ad.isAppAd()) {
            setIsdownload("1");
        }
    }
}
