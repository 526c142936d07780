/*
 * The ad argument is never read; every call, null included, returns a fresh empty MaterialBean.
 */
package com.android.ots.flavor.gdt.material;

import android.support.shadow.bean.MaterialBean;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * 广点通激励视频转换为统一物料：激励视频对象不提供素材内容，物料各项为空
 */
public class RewardMaterialConverter {
    public static MaterialBean convert(RewardVideoAD ad) {
        return new MaterialBean();
    }
}
