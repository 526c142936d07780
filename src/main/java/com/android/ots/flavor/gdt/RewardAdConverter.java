/*
 * Lets shared code test whether an object is a reward-video ad and convert it to a MaterialBean;
 * toMaterialBean casts its argument, so it expects an object that isRewardAd accepts.
 */
package com.android.ots.flavor.gdt;

import android.support.shadow.bean.MaterialBean;

import com.android.ots.flavor.gdt.material.RewardMaterialConverter;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * 描述：视频激励广告转换为统一物料对象
 */
public class RewardAdConverter {

    public static boolean isRewardAd(Object ad) {
        return ad instanceof RewardVideoAD;
    }

    public static MaterialBean toMaterialBean(Object ad) {
        return RewardMaterialConverter.convert((RewardVideoAD) ad);
    }
}
