/*
 * Small view animation helper. pulse runs an endless scale loop on one view through a single
 * AnimatorSet, and while that set exists further starts are ignored. stop cancels and clears the
 * set so a new pulse can begin. slideIn is a separate one-shot slide that stop does not affect.
 */
package android.support.shadow.rewardvideo.load;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class PulseAnimator {

    private AnimatorSet animatorSet;

    /**
     * Each 800 ms cycle scales both axes from 1.0 to 0.9 and back to 1.0.
     */
    public void pulse(View view) {
        float[] xScales = new float[]{1.0f, 0.9f, 1f};
        float[] yScales = new float[]{1.0f, 0.9f, 1f};
        startScale(view, xScales, yScales);
    }

    public void startScale(final View target, float[] xScales, float[] yScales) {
        // A running set blocks a second start, so stop must be called before pulsing again.
        if (target == null || xScales == null || yScales == null || animatorSet != null) {
            return;
        }
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleAnimator_X = ObjectAnimator.ofFloat(target, View.SCALE_X, xScales);
        ObjectAnimator scaleAnimator_Y = ObjectAnimator.ofFloat(target, View.SCALE_Y, yScales);

        // Cancelling an ObjectAnimator also fires onAnimationEnd, so stop resets the scale to 1
        // instead of leaving the view mid-shrink.
        scaleAnimator_X.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                target.setScaleX(1f);
            }
        });

        scaleAnimator_Y.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                target.setScaleY(1f);
            }
        });

        scaleAnimator_X.setDuration(800);//1次 时间
        scaleAnimator_Y.setDuration(800);//1次 时间
        scaleAnimator_X.setRepeatCount(ObjectAnimator.INFINITE);//设置重复次数 -1无限循环
        scaleAnimator_X.setRepeatMode(ObjectAnimator.RESTART);//设置重复模式
        scaleAnimator_Y.setRepeatCount(ObjectAnimator.INFINITE);//设置重复次数 -1无限循环
        scaleAnimator_Y.setRepeatMode(ObjectAnimator.RESTART);//设置重复模式

        animatorSet.play(scaleAnimator_X).with(scaleAnimator_Y);
        animatorSet.start();
    }

    public void stop() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Starts 40 px below or 80 px above the view's own height and slides to 0 over 800 ms; a 200
     * px view starts at 240 or -280. Before layout the height is 0, giving 40 or -80.
     */
    public void slideIn(View view, boolean fromBelow) {
        if (view == null) {
            return;
        }
        int viewHeight = view.getHeight();
        float start;
        if (fromBelow) {
            start = viewHeight + 40;
        } else {
            start = -viewHeight - 80;
        }

        float[] targets = new float[]{start, 0};
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, targets);
        objectAnimator.setDuration(800);//1次 时间
        objectAnimator.start();
    }
}
