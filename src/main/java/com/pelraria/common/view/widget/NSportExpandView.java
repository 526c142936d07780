/*
 * Draws a start icon, a middle icon and, in style 2, an end icon side by side with small overlaps,
 * horizontally centered over a background image. Sizes are fixed in initDrawables, and the middle
 * and end widths come from each image's aspect ratio at a fixed height. onDraw recomputes every
 * bound from the current view size.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.welvilia.qmxtg.R;
import com.pelraria.business.utils.DensityUtils;

public class NSportExpandView extends View {

    private Paint paint;
    private Drawable middleIcon, endIcon, startIcon, backgroundIcon;
    // 宽高 定义 0,1 为start size;2,3为middle;4,5为end size;6,7为background size
    int[] dimensions = new int[8];
    int style = 1;
    int[] offsets = new int[2];

    private Rect startBounds,middleBounds, endBounds, backgroundBounds;

    public NSportExpandView(Context context) {
        this(context, null);
    }

    public NSportExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NSportExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables(context);
    }

    private void initDrawables(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);

        startIcon = getResources().getDrawable(R.drawable.ok);
        middleIcon = getResources().getDrawable(R.drawable.ob);
        endIcon = getResources().getDrawable(R.drawable.og);
        backgroundIcon = getResources().getDrawable(R.drawable.ol);

        dimensions[0] = toPx(13);
        dimensions[1] = toPx(13);

        dimensions[3] = toPx(23);
        dimensions[2] = (int) (dimensions[3] * middleIcon.getIntrinsicWidth() * 1.0f / middleIcon.getIntrinsicHeight());
        dimensions[5] = toPx(23);
        dimensions[4] = (int) (dimensions[5] * endIcon.getIntrinsicWidth() * 1.0f / endIcon.getIntrinsicHeight());
        dimensions[6] = toPx(40);
        dimensions[7] = toPx(20);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawing fills a 40dp-tall band centered vertically; the canvas is shifted to the
        // band's top and shifted back at the end.
        int centerY = (getHeight() - toPx(40)) / 2;
        canvas.translate(0, centerY);
        // 背景
        int left = (getWidth() - dimensions[6]) / 2;
        // The background is drawn first so the icons paint over it, centered horizontally and
        // starting 18dp into the band.
        backgroundBounds = new Rect(left, toPx(18), dimensions[6] + left, toPx(18) + dimensions[7]);
        backgroundIcon.setBounds(backgroundBounds);
        backgroundIcon.draw(canvas);

        // 计算目标居中

        int offset = dimensions[0] + dimensions[2] - toPx(2);
        if (style == 2) {
            offset += (dimensions[4] - toPx(1));
        }

        // offset is the group width: start plus middle minus their 2dp overlap, plus end minus a
        // 1dp overlap in style 2. At 1px per dp with a 30px middle, style 1 gives 41px, and a
        // 100px-wide view puts the start icon at x=29.
        left = (getWidth() - offset) / 2;
        // Centers the start icon on the middle icon's height: (23dp - 13dp) / 2 = 5dp.
        int top = (dimensions[3] - dimensions[1] )/2;
        startBounds = new Rect(left, top, left + dimensions[0], top + dimensions[1]);
        startIcon.setBounds(startBounds);
        startIcon.draw(canvas);
        int t = style == 2 ? 2 : 0;
        // The middle icon begins 2dp inside the start icon, and its right edge subtracts t. In
        // style 1 it is 2dp wider than its scaled width; in style 2 it keeps that width.
        middleBounds = new Rect(this.startBounds.right - toPx(2), 0, this.startBounds.right-toPx(t) + dimensions[2], dimensions[3]);
        middleIcon.setBounds(middleBounds);
        middleIcon.draw(canvas);

        if (style == 2) {
            // The end icon overlaps the middle icon by 1dp and uses its own scaled size.
            endBounds =  new Rect(middleBounds.right-toPx(1), 0, middleBounds.right-toPx(1)  + dimensions[4], dimensions[5]);
            endIcon.setBounds(endBounds);
            endIcon.draw(canvas);
        }
        canvas.translate(0, -centerY);
    }


    private int toPx(int dpValue) {
        return DensityUtils.dp2px(dpValue);
    }
}
