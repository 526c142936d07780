/*
 * Base for reward video ad views. Callers hand it an AdItem and two click listeners through the
 * final setters, then drive it through the abstract playback and state methods. attachLayout,
 * detachLayout and onBindView do nothing here, so subclasses override them as needed. The shared
 * helpers pick the ad text and load the corner mark image from a NewsEntity.
 */
package android.support.shadow.rewardvideo.base;

import android.app.Activity;
import android.support.shadow.rewardvideo.listener.AdItem;
import android.support.shadow.utils.AdUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

/**
 * 激励视频广告展示视图的基类
 */
public abstract class BaseAdView {

    protected AdItem adItem;
    protected View.OnClickListener primaryClickListener;
    protected View.OnClickListener secondaryClickListener;

    public final void setPrimaryClickListener(View.OnClickListener clickListener) {
        this.primaryClickListener = clickListener;
    }

    public final void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public final void setSecondaryClickListener(View.OnClickListener clickListener) {
        this.secondaryClickListener = clickListener;
    }

    /**
     * 挂载到<code>view</code> 上
     */
    public void attachLayout(Activity activity, RelativeLayout view) {

    }

    /**
     * 从<code>view</code> 上分离
     */
    public void detachLayout(Activity activity, RelativeLayout view) {
    }

    /**
     * 绑定View
     */
    public void onBindView(Activity activity, View mainView, String rewardText) {
    }

    public abstract void play();
    public abstract TextView getTitleView();
    public abstract void setCountdown(int i);
    public abstract void onShow();
    public abstract void setProgress(int i);
    public abstract void setMuted(boolean muted);
    public abstract void onComplete();
    public abstract void onClose();

    /**
     * DSP广告显示摘要信息，否则显示广告描述
     */
    final String getDisplayText(NewsEntity newsEntity) {
        final String summary;
        // Only the exact string "1" selects the summary; a null or any other flag value falls back
        // to the description.
        if ("1".equals(newsEntity.getIsdsp())) {
            summary = newsEntity.getSummary();
        } else {
            summary = newsEntity.getDesc();
        }
        return summary;
    }

    /**
     * Delegates to AdUtils.setCornerMarkImage and passes null as its third argument.
     */
    protected void loadImage(NewsEntity newsEntity, ImageView adImageView) {
        AdUtils.setCornerMarkImage(adImageView, newsEntity, null);
    }
}
