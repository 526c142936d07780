/*
 * In the constructor, swaps ViewPager's private mScroller field by reflection for a decelerating
 * Scroller whose startScroll ignores the requested duration.
 */
package android.support.shadow.view.slow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose page changes scroll slowly (800 ms), for auto-scrolling banners.
 */
public class SlViewPager extends ViewPager {
    private static final int SCROLL_DURATION = 800;

    public SlViewPager(Context context) {
        this(context, null);
    }

    public SlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // The lookup depends on the support library naming the field mScroller; a failed
            // lookup or set leaves scrolling at ViewPager's own speed.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Every page scroll takes 800 ms, whether it comes from setCurrentItem or from
                    // releasing a drag.
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
                }
            });
        } catch (Exception e) {
            // the default scroller stays
        }
    }
}
