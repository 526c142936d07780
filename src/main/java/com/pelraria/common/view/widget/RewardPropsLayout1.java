/*
 * Shows up to four reward slots from a list of props: each bind reveals one slot per prop, fills
 * its icon and texts, starts each slot's particle view, and runs two value animators at once. The
 * first animator pulses each slot's pair of light images over 1500 ms, changing scale and alpha
 * and turning the two lights at different speeds. The second grows and fades the slot icons while
 * the tip views scale up from zero over 700 ms. The three slot lists are filled by bindItems and
 * read by every later step, so each of those steps relies on bindItems having run first in the
 * same bind.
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
import com.pelraria.common.view.widget.particle.RewardAnimView;

import java.util.ArrayList;
import java.util.List;

public class RewardPropsLayout1 extends FrameLayout {

    /**
     * Per-frame values written by the two animator listeners just before they are passed on; they
     * hold the latest frame's numbers and are read nowhere else.
     */
    float scaleValue;
    float bounceProgress;
    float alphaProgress;
    float overallProgress;

    int alphaValue;
    int itemAlpha;

    float pairScale;

    /**
     * Parallel lists: index i in each holds the container, item view and particle view of the slot
     * used for prop i, so they must keep the same length and order as the bound list.
     */
    ArrayList<ViewGroup> itemGroups = new ArrayList<>();
    ArrayList<View> itemViews = new ArrayList<>();
    ArrayList<RewardAnimView> animViews = new ArrayList<>();

    public RewardPropsLayout1(Context context) {
        this(context, null);
    }

    public RewardPropsLayout1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardPropsLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.d7, this);
    }

    public void setRewardProps(final List<PropsBean> props) {
        // Binding is deferred to the view's message queue, so it runs on the UI thread after
        // already queued work; the list is read when the runnable runs, not at call time.
        post(new Runnable() {
            @Override
            public void run() {
                bindItems(props);
            }
        });
    }

    /**
     * A null or empty list does nothing. Indexes 3 and above all resolve to the fourth slot's
     * views, so extra props reuse that slot. The three lists are cleared and refilled on each bind.
     */
    private void bindItems(List<PropsBean> props) {
        if (props != null && !props.isEmpty()) {
            int tempSize = props.size();
            this.animViews.clear();
            this.itemViews.clear();
            this.itemGroups.clear();
            for (int i = 0; i < tempSize; i++) {
                View item;
                RewardAnimView animViewItem;
                ViewGroup groupItem;
                switch (i) {
                    case 0:
                        item = findViewById(R.id.bw);
                        animViewItem = findViewById(R.id.ar);
                        groupItem = findViewById(R.id.ks);
                        break;
                    case 1:
                        item = findViewById(R.id.bx);
                        animViewItem = findViewById(R.id.as);
                        groupItem = findViewById(R.id.kt);
                        break;
                    case 2:
                        item = findViewById(R.id.by);
                        animViewItem = findViewById(R.id.at);
                        groupItem = findViewById(R.id.ku);
                        break;
                    case 3:
                    default:
                        item = findViewById(R.id.bz);
                        animViewItem = findViewById(R.id.au);
                        groupItem = findViewById(R.id.kv);
                        break;
                }
                // Slots are only revealed here; slots beyond the list size keep whatever
                // visibility they already had, since nothing hides them.
                item.setVisibility(View.VISIBLE);
                animViewItem.setVisibility(View.VISIBLE);
                groupItem.setVisibility(View.VISIBLE);
                this.animViews.add(animViewItem);
                this.itemViews.add(item);
                this.itemGroups.add(groupItem);
            }
            // Order: the particle views start first, then the content is bound and the icon
            // animation begins, then the light pulse starts; both animators then run together.
            startAnimViews();
            setCommonPropsInfo(props);
            startMainAnimation();
        }
    }

    private void startMainAnimation() {
        // Two light images are added per container in a fixed order, so pair j sits at indexes 2j
        // and 2j+1, which is the layout applyPairFrame reads.
        final ArrayList<ImageView> lightViews = new ArrayList<>();
        int count = itemGroups.size();
        for (int i = 0; i < count; i++) {
            ViewGroup group = itemGroups.get(i);
            lightViews.add(group.findViewById(R.id.h3));
            lightViews.add(group.findViewById(R.id.h4));
        }

        // The animated value spans 0 to 1500, the same number as the duration in ms, so the phase
        // thresholds below are written in those units.
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1500);
        animator.setDuration(1500);


        animator.addUpdateListener(animation -> {
            Float currentPlayTime = (Float) animation.getAnimatedValue();

            // 缩放比例变化曲线
            if(currentPlayTime < 300){
                //前300毫秒完成放大动作
                alphaProgress = currentPlayTime / 300f;
                // Phase one, value below 300: scale goes from 0.7 to 0.9 and alpha from 0 to 255;
                // at 150, progress 0.5 gives scale 0.8 and alpha 127.
                scaleValue = 0.7f + (0.9f - 0.7f) * alphaProgress;
                alphaValue = (int) (alphaProgress * 255f);//逐步显示
            }else {
                //后1200毫秒继续缓慢放大并逐步消失
                alphaProgress = (currentPlayTime - 300f) / 1200f;
                // Phase two: scale goes from 0.9 to 1.0 while alpha falls back to 0; at 900,
                // progress 0.5 gives scale 0.95 and alpha (int)127.5 = 127.
                scaleValue = 0.9f + (1.0f - 0.9f) * alphaProgress;
                alphaValue = (int)(255f - alphaProgress * 255f);//逐步消失
            }
            // Drives rotation across the whole run; at 900 it is 0.6, turning the left light 57
            // degrees and the right light 162.
            overallProgress = currentPlayTime / 1500f;


            applyPairFrame(lightViews, scaleValue, alphaValue, overallProgress);


            // Detaches the listener on the frame whose value equals the end value 1500.
            if (currentPlayTime == 1500f) {
                animator.removeAllUpdateListeners();
            }
        });

        animator.start();

    }

    private void applyPairFrame(ArrayList<ImageView> lightViews, float scaleValue, int alphaValue, float overallProgress) {
        int count = lightViews.size() / 2;
        for (int j = 0; j < count; j++) {
            ImageView leftLight = lightViews.get(j * 2);
            ImageView rightLight = lightViews.get(j * 2 + 1);
            applyPairTransform(leftLight, rightLight, scaleValue, alphaValue, overallProgress);
        }
    }

    private void applyPairTransform(ImageView leftLight, ImageView rightLight, float scaleValue, int alphaValue, float overallProgress) {
        leftLight.setScaleX(scaleValue);
        leftLight.setScaleY(scaleValue);
        rightLight.setScaleX(scaleValue);
        rightLight.setScaleY(scaleValue);
        leftLight.setImageAlpha(alphaValue);
        rightLight.setImageAlpha(alphaValue);
        // The rotation rates differ, 95 versus 270 degrees across the run, so the two lights turn
        // apart.
        leftLight.setRotation(95f * overallProgress);
        rightLight.setRotation(270f * overallProgress);
    }

    private void startSecondAnimation(ArrayList<ImageView> iconViews) {
        // Sets the start state before the animator runs: icons fully opaque at scale 2, tip views
        // collapsed to scale 0.
        applyItemFrame(itemViews, iconViews, 255, 2f, 0f);
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 700f);
        animator.setDuration(700);
        animator.addUpdateListener(animation -> {
            Float currentPlayTime = (Float) animation.getAnimatedValue();
            // Icon alpha rises from 0 to 255 while the value is below 150, then falls to 0 by 700;
            // at 75 it is 127, at 425 it is (int)(255 - 127.5) = 127.
            if(currentPlayTime < 150){
                //前150毫秒完成透明度变化
                itemAlpha = (int) (currentPlayTime * 255f / 150f);//逐步显示
            }else {
                //后550毫秒完成透明度变化
                itemAlpha = (int)(255f - (currentPlayTime - 150f) * 255f / 550f);
            }
            bounceProgress = currentPlayTime / 700f;
            // Icons grow from scale 2 to 3 and tips from 0 to 1 as progress runs from 0 to 1; at
            // 350, progress 0.5 gives icon scale 2.5 and tip scale 0.5.
            pairScale = 2f + (3f - 2f) * bounceProgress;
            applyItemFrame(itemViews, iconViews, itemAlpha, pairScale,bounceProgress);

            // At the end value the icons are set fully transparent and the listener is detached.
            if (currentPlayTime == 700.0f) {
                setImagesAlpha(iconViews, 0);
                animator.removeAllUpdateListeners();
            }

        });
        animator.start();
    }

    /**
     * Pairs tips1 with iconViews by index, so iconViews must be at least as long as tips1; both
     * have one entry per prop when they come from the same bind.
     */
    private void applyItemFrame(ArrayList<View> tips1, ArrayList<ImageView> iconViews, int alphaValue, float scaleValue, float progress) {
        int count = tips1.size();
        for (int j = 0; j < count; j++) {
            View tip = tips1.get(j);
            ImageView iconView = iconViews.get(j);
            applyItemTransform(tip, iconView, alphaValue, scaleValue, progress);
        }
    }

    private void applyItemTransform(View tip, ImageView iconView, int alphaValue, float scaleValue, float progress) {
        iconView.setImageAlpha(alphaValue);
        iconView.setScaleX(scaleValue);
        iconView.setScaleY(scaleValue);
        tip.setScaleX(progress);
        tip.setScaleY(progress);
    }

    private void setImagesAlpha(ArrayList<ImageView> icons, int value) {
        for (ImageView icon : icons) {
            icon.setImageAlpha(value);
        }
    }

    /**
     * Returns without change if either argument is null. Otherwise it fills three children of the
     * slot: the icon image from getIconRes, a count text built as x followed by getPropId, and the
     * label.
     */
    private void bindPropInfo(View item, PropsBean bean) {
        if(item == null || bean == null){
            return;
        }
        LogUtil.i("dana PropsRewardLayout setCommonPropsInfo:" + bean.getPropId() + "::" + bean.getLabel());
        ((ImageView) item.findViewById(R.id.gm))
                .setImageResource(bean.getIconRes());
        ((TextView) item.findViewById(R.id.ox))
                .setText("x" + bean.getPropId());
        ((TextView) item.findViewById(R.id.pu))
                .setText(bean.getLabel());
    }

    /**
     * Walks props and itemViews in step, so itemViews must already hold one entry per prop. It
     * collects each slot's animated icon, a different child from the image bindPropInfo fills, and
     * hands the list to the icon animation.
     */
    private void setCommonPropsInfo(List<PropsBean> props) {
        ArrayList<ImageView> iconViews = new ArrayList<>();
        int size = props.size();
        for (int i = 0; i < size; i++) {
            View item = itemViews.get(i);
            PropsBean bean = props.get(i);
            bindPropInfo(item, bean);

            ImageView iconView = item.findViewById(R.id.gk);
            iconViews.add(iconView);
        }

        startSecondAnimation(iconViews);
    }


    /**
     * Starts the particle animation on each slot view collected by the current bind.
     */
    private void startAnimViews() {
        for (RewardAnimView animView : this.animViews) {
            animView.startAnimation();
        }
    }

}
