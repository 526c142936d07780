/*
 * The banner view is never read, so any argument, null included, yields a fresh empty
 * MaterialBean.
 */
package com.android.ots.flavor.gdt.material;

import android.support.shadow.bean.MaterialBean;

import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * 广点通 banner 转换为统一物料：banner 视图不提供素材内容，物料各项为空
 */
public class BannerMaterialConverter {
    public static MaterialBean convert(UnifiedBannerView bannerView) {
        return new MaterialBean();
    }
}
