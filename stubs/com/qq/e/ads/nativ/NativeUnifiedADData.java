// Stand-in for the GDT ad SDK's NativeUnifiedADData: one loaded native ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    int getAppStatus();

    int getAdPatternType();

    List<String> getImgList();

    String getImgUrl();

    String getTitle();

    String getDesc();

    String getIconUrl();

    boolean isAppAd();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                      List<View> clickViews);

    void setNativeAdEventListener(NativeADEventListener listener);
}
