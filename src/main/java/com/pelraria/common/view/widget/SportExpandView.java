/*
 * Draws a start icon, a middle icon and, in style 2, an end icon side by side with overlaps,
 * centered horizontally, then draws a background image over their lower edge. Sizes are set once
 * in initDrawables, and the middle and end widths come from each image's aspect ratio at a fixed
 * height. onDraw recomputes every bound from the current width.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.welvilia.qmxtg.R;
import com.pelraria.business.utils.DensityUtils;

public class SportExpandView extends View {
	
	private Paint paint;
    private Drawable middleIcon, endIcon, startIcon, backgroundIcon;
    // 宽高 定义 0,1 为start size;2,3为middle;4,5为end size;6,7为background size
    int[] dimensions = new int[8];
    int style = 1;
    int[] offsets = new int[2];

    private Rect startBounds,middleBounds, endBounds, backgroundBounds;

    public SportExpandView(Context context) {
        this(context, null);
    }

    public SportExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables(context);
    }

    private void initDrawables(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);

        Resources resources = getResources();
        startIcon = resources.getDrawable(R.drawable.qi);
        middleIcon = resources.getDrawable(R.drawable.q9);
        endIcon = resources.getDrawable(R.drawable.qd);
        backgroundIcon = resources.getDrawable(R.drawable.qj);

        dimensions[0] = toPx(22);
        dimensions[1] = toPx(26);

        dimensions[3] = toPx(27);
        dimensions[2] = (int) (dimensions[3] * middleIcon.getIntrinsicWidth() * 1.0f / middleIcon.getIntrinsicHeight());
        dimensions[5] = toPx(28);
        dimensions[4] = (int) (dimensions[5] * endIcon.getIntrinsicWidth() * 1.0f / endIcon.getIntrinsicHeight());
        dimensions[6] = toPx(40);
        dimensions[7] = toPx(25);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything is drawn 2dp lower, and the shift is undone at the end so later drawing on
        // this canvas is not offset.
        canvas.translate(0, toPx(2));
        // 计算目标居中

        int offset = dimensions[0] + dimensions[2] - toPx(6);
        if (style == 2) {
            offset += (dimensions[4] - toPx(3));
        }

        // offset is the group width: start plus middle minus a 6dp overlap, plus end minus a 3dp
        // overlap in style 2. At 1px per dp with a 40px middle, style 1 gives 56px, so a 120px
        // view places the start icon from x=32 to 54 and the middle from 48 to 88.
        int left = (getWidth() - offset) / 2;

        // The start icon sits 2dp below the top of the middle and end icons.
        startBounds = new Rect(left, toPx(2), left + dimensions[0], toPx(2) + dimensions[1]);
        startIcon.setBounds(startBounds);
        startIcon.draw(canvas);

        middleBounds = new Rect(this.startBounds.right - toPx(6), 0, this.startBounds.right - toPx(6)  + dimensions[2], dimensions[3]);
        middleIcon.setBounds(middleBounds);

        middleIcon.draw(canvas);

        if (style == 2) {
            // The end icon overlaps the middle icon by 3dp and uses its own scaled size.
            endBounds =  new Rect(middleBounds.right-toPx(3), 0, middleBounds.right-toPx(3)  + dimensions[4], dimensions[5]);
            endIcon.setBounds(endBounds);
            endIcon.draw(canvas);
        }

        // 背景
        left = (getWidth() - toPx(40)) / 2;
        // The 40x25dp background is drawn after the icons, so it paints over any of their pixels
        // from 24dp downward.
        backgroundBounds = new Rect(left, toPx(24), dimensions[6] + left, toPx(24) + dimensions[7]);
        backgroundIcon.setBounds(backgroundBounds);
        backgroundIcon.draw(canvas);

        canvas.translate(0, -toPx(2));
    }

    private int toPx(int dpValue) {
        return DensityUtils.dp2px(dpValue);
    }
}
