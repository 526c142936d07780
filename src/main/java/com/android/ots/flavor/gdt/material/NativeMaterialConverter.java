/*
 * Copies title, description, image URL, icon URL and ad pattern type from the SDK ad into a new
 * MaterialBean; a null ad yields an empty bean.
 */
package com.android.ots.flavor.gdt.material;

import android.support.shadow.bean.MaterialBean;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * 广点通自渲染广告转换为统一物料
 */
public class NativeMaterialConverter {
    public static MaterialBean convert(NativeUnifiedADData ad) {
        MaterialBean bean = new MaterialBean();
        if (ad == null) {
            return bean;
        }
        bean.title = ad.getTitle();
        bean.desc = ad.getDesc();
        bean.imageUrl = ad.getImgUrl();
        bean.iconUrl = ad.getIconUrl();
        bean.imageMode = ad.getAdPatternType();
        return bean;
    }
}
