/*
 * Plays a reward reveal in an inflated layout that has four fixed item slots, each with its own
 * line group. showProps posts the bind to the view's queue; bindProps shows one slot per prop and
 * then starts three animations: an endless scale pulse on each item's line, a 700 ms flash that
 * grows each item from scale 0 to 1 while its star fades in and out, and a 1500 ms burst that
 * scales, fades and rotates each group's halo and line. All three read the views and groups lists
 * that bindProps builds.
 */
package com.pelraria.common.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.stetho.common.LogUtil;
import com.welvilia.qmxtg.R;
import com.pelraria.common.bean.PropsBean;

import java.util.ArrayList;
import java.util.List;

public class RewardPropsLayout2 extends FrameLayout {
    //线动画 相关配置参数
    float burstTime;
    /**
     * Holds the current burst frame: progress within the active phase, plus scale and alpha.
     * onBurstUpdate writes these values and passes them to applyFrame.
     */
    float burstProgress;
    float burstScale;
    int burstAlpha;

    //多奖励时
    ArrayList<ViewGroup> groups = new ArrayList<>();
    /**
     * views[i] is the item view shown for props[i] and groups[i] is its line group; a slot appears
     * more than once when there are more than four props.
     */
    ArrayList<View> views = new ArrayList<>();

    //星光动画 相关配置参数
    float flashProgress;  //进度0-1
    float flashScale; //当前缩放
    int flashAlpha;  //当前透明度
    /**
     * Non-null while a pulse runs; startPulse checks it so that at most one pulse animator exists
     * at a time.
     */
    ValueAnimator pulseAnimator;

    public RewardPropsLayout2(Context context) {
        this(context, null);
    }

    public RewardPropsLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardPropsLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dp, this);
    }

    public void showProps(List<PropsBean> props) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                bindProps(props);
            }
        };
        // Posting defers the bind to the view's message queue instead of running it inside the
        // caller.
        post(runnable);
    }

    private void bindProps(List<PropsBean> props) {
        // Null or empty input does nothing, so earlier views and animations stay as they were.
        if(props != null && !props.isEmpty()){
            views.clear();
            groups.clear();
            for (int i = 0, len = props.size(); i < len; i++) {
                View layout ;
                ViewGroup lineGroup;
                // Index 4 and beyond reuse slot 3's item view and line group.
                // views and groups are cleared before each bind, so they hold only the current props.
                switch (i){
                    case 0: layout = findViewById(R.id.cd); lineGroup = (ViewGroup) findViewById(R.id.mn); break;
                    case 1: layout = findViewById(R.id.ce); lineGroup = (ViewGroup) findViewById(R.id.mo); break;
                    case 2: layout = findViewById(R.id.cf); lineGroup = (ViewGroup) findViewById(R.id.mp); break;
                    case 3: layout = findViewById(R.id.cg); lineGroup = (ViewGroup) findViewById(R.id.mq); break;
                    default: layout =  findViewById(R.id.cg); lineGroup = (ViewGroup) findViewById(R.id.mq); break;
                }

                layout.setVisibility(VISIBLE);
                lineGroup.setVisibility(VISIBLE);
                views.add(layout);
                groups.add(lineGroup);
            }

            // 先启动动效
            startPulse();
            // 再显示奖励信息
            setCommonPropsInfo(props);  // 也是支持多奖励的
            startBurst();
        }
    }

    private void startBurst() {
        // Halo and line images are stored in pairs, halo at an even index and line at the next odd
        // one, which applyFrame relies on.
        ArrayList<ImageView> ivs = new ArrayList<>();
        for (ViewGroup group : groups) {
            //光晕
            ImageView iv1 = group.findViewById(R.id.i3);
            ivs.add(iv1);

            //线
            ImageView iv2 = group.findViewById(R.id.i4);
            ivs.add(iv2);
        }

        final long burstDuration = 1500;
        // The animated value runs on the same 0 to 1500 scale as the duration, so onBurstUpdate
        // can split it at 300.
        ValueAnimator vaFlash = ValueAnimator.ofFloat(0, burstDuration);
        vaFlash.setDuration(burstDuration);
        vaFlash.addUpdateListener((anim) -> onBurstUpdate(ivs, vaFlash, anim));
        vaFlash.start();
    }
    private void onBurstUpdate(final ArrayList<ImageView> ivs, final ValueAnimator vaFlash, final ValueAnimator anim) {
        Float anima = (Float) anim.getAnimatedValue();
        // The first 300 units fade in and grow from 0.7 to 0.9; value 150 gives progress 0.5,
        // scale 0.8, alpha 127.
        if (anima < 300) {
            this.burstProgress = anima / 300;
            this.burstScale = 0.7f + (0.9f - 0.7f) * this.burstProgress;
            this.burstAlpha = (int) (255 * this.burstProgress);
        } else {
            // The remaining 1200 units fade out and grow from 0.9 to 1.0; value 900 gives progress
            // 0.5, scale 0.95, alpha 127.
            this.burstProgress = (anima - 300) / 1200;
            this.burstScale = 0.9f + (1f - 0.9f) * this.burstProgress;
            this.burstAlpha = (int) (255 - 255 * this.burstProgress);
        }
        this.burstTime = anima / 1500;
        applyFrame(ivs, this.burstScale, this.burstAlpha, this.burstTime);
        if (anima == 1500) {
            vaFlash.removeAllUpdateListeners();
        }
    }


    private void applyFrame(ArrayList<ImageView> ivs, float burstScale, int burstAlpha, float burstTime) {
        // Integer division drops an odd trailing image; with two groups, ivs holds four images and
        // two pairs are updated.
        int lineCount = ivs.size() / 2;
        for (int k = 0; k < lineCount; k++) {
            int index = k * 2;
            ImageView lineHalo = ivs.get(index);
            ImageView line = ivs.get(index + 1);
            applyPair(lineHalo, line, burstScale, burstAlpha, burstTime);
        }
    }

    private void applyPair(ImageView lineHalo, ImageView line, float burstScale, int burstAlpha, float burstTime) {
        lineHalo.setScaleX(burstScale);
        lineHalo.setScaleY(burstScale);

        line.setScaleX(burstScale);
        line.setScaleY(burstScale);

        lineHalo.setImageAlpha(burstAlpha);
        line.setImageAlpha(burstAlpha);

        lineHalo.setRotation(95 * burstTime);
        line.setRotation(270 * burstTime);
    }

    private void startFlash(final ArrayList<ImageView> starIvs) {
        //进度归零
        applyViews(views, starIvs, 255, 2.0f, 0);
        final long flashDuration = 700;
        ValueAnimator vaFlash = ValueAnimator.ofFloat(0, flashDuration);
        vaFlash.setDuration(flashDuration);
        vaFlash.addUpdateListener((anim) -> onFlashUpdate(starIvs, vaFlash, anim));
        vaFlash.start();
    }

    private void onFlashUpdate(final ArrayList<ImageView> starIvs, final ValueAnimator vaFlash,
                               final ValueAnimator anim) {
        Float anima = (Float) anim.getAnimatedValue();
        // Star alpha rises from 0 to 255 over the first 150 units, then falls over the last 550;
        // value 425 gives 255 - 255 * 275 / 550, which truncates to 127.
        if (anima < 150) {
            flashAlpha = (int) (255 * anima / 150);
        } else {
            flashAlpha = (int) (255 - 255 * (anima - 150) / 550);
        }

        // Progress drives both scales: items grow from 0 to 1 and stars from 2 to 3, so value 350
        // gives 0.5 and 2.5.
        this.flashProgress = anima / 700;
        flashScale = 1 * this.flashProgress;
        flashScale = 2 + flashScale;
        applyViews(views, starIvs, flashAlpha, flashScale, flashProgress);
        if (anima == 700) {
            fadeImages(starIvs, 0);
            vaFlash.removeAllUpdateListeners();
        }
    }

    private void applyViews(ArrayList<View> views, ArrayList<ImageView> starIvs, int flashAlpha, float flashScale, float flashProgress) {
        int count = views.size();
        // Index k pairs views[k] with starIvs[k], so starIvs needs at least as many entries as
        // views; setCommonPropsInfo builds one entry per prop, which matches the size of views.
        for (int k = 0; k < count; k++) {
            ImageView starIv = starIvs.get(k);
            View view = views.get(k);
            applyView(view, starIv, flashAlpha, flashScale, flashProgress);
        }
    }

    private void applyView(View view, ImageView starIv, int flashAlpha, float flashScale, float flashProgress) {
        starIv.setImageAlpha(flashAlpha);
        starIv.setScaleX(flashScale);
        starIv.setScaleY(flashScale);
        view.setScaleX(flashProgress);
        view.setScaleY(flashProgress);
    }

    private void fadeImages(ArrayList<ImageView> starIvs, int imageAlpha) {
        for (ImageView starIv : starIvs) {
            starIv.setImageAlpha(imageAlpha);
        }
    }

    private void bindPropInfo(View itemView, PropsBean rewardProp) {
        if(itemView == null || rewardProp == null) {
            return;
        }

        LogUtil.i("jdoe PropsRewardLayout setCommonPropsInfo:" + rewardProp.getPropId() + "::" + rewardProp.getLabel());
        ImageView iv_icon = itemView.findViewById(R.id.ht);
        iv_icon.setImageResource(rewardProp.getIconRes());
        TextView tv_desc1 = itemView.findViewById(R.id.r2);
        tv_desc1.setText("x" + rewardProp.getPropId());
        TextView tv_desc2 = itemView.findViewById(R.id.rz);
        tv_desc2.setText(rewardProp.getLabel());
    }

    private void setCommonPropsInfo(List<PropsBean> rewardProps) {
        ArrayList<ImageView> ivFlashs = new ArrayList<>();

        for (int i = 0, len1 = rewardProps.size(); i < len1; i++) {
            // bindProps added one entry to views per prop, so views.get(i) belongs to props index
            // i.
            View view = views.get(i);
            PropsBean rewardProp = rewardProps.get(i);
            bindPropInfo(view, rewardProp);

            ImageView ivFlash = view.findViewById(R.id.hr);
            ivFlashs.add(ivFlash);
        }

        //播放星光动画
        startFlash(ivFlashs);
    }

    private void startPulse() {
        ArrayList<View> lines = new ArrayList<>();
        for (View view : views) {
            View line = view.findViewById(R.id.hs);  // 线
            lines.add(line);
        }
        // An existing animator keeps pulsing the lines it captured on its first call; later binds
        // add no new lines to it.
        if (lines.isEmpty() || pulseAnimator != null) {
            return;
        }
        // Keyframes are evenly spaced: the X scale wobbles during the first six of ten steps, then
        // stays at 1 for the rest of each 2000 ms cycle.
        pulseAnimator = ValueAnimator.ofFloat(1, 1.1f, 0.95f, 1.09f, 0.93f, 1.04f, 1f, 1, 1, 1, 1);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                for (View line : lines) {
                    line.setScaleX(val);
                    // Y scale mirrors X around 1, so a width of 1.1 pairs with a height of 0.9.
                    line.setScaleY(2 - val);
                }
            }
        });
        pulseAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pulse and removes its listeners so they no longer touch the lines; nulling lets a later
        // startPulse create a new animator.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator.removeAllUpdateListeners();
            pulseAnimator.removeAllListeners();
            pulseAnimator = null;
        }
    }

}
