/*
 * Draws a number as a row of digit images, one drawable per entry of digits, each scaled to the
 * same slot size. Slots are 20dp high and keep the aspect ratio of the image loaded in initView.
 * onMeasure sizes the view from count while onDraw walks digits, so count should equal
 * digits.length for the row to fit.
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

public class NGoldNumView extends View {

    private Paint paint;
    private Rect bounds;
    private Drawable drawable;
    int[] size = new int[2];
    int count = 0;
    int[] digits ;

    public NGoldNumView(Context context) {
        this(context, null);
    }

    public NGoldNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NGoldNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        drawable = getResources().getDrawable(R.drawable.o2);
        size[1] = toPx(20);
        // The width follows the image's aspect ratio: a 30 by 40 image with a 40px slot height
        // gives a 30px slot width.
        size[0] = (int) (size[1] * drawable.getIntrinsicWidth() * 1.0f / drawable.getIntrinsicHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. The extra 4px leaves a 2px margin on each side, matched
        // by the translate in onDraw, so 3 digits in 30x40 slots measure 94x44.
        setMeasuredDimension(size[0] * count + 4, size[1] + 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = 0;
        canvas.translate(2, 2);

        if (digits != null) {
            for (int digit : digits) {
                // Each digit loads its own drawable and fills the next slot to the right, starting
                // at x=0 inside the margin.
                drawable = getResources().getDrawable(getDigitResId(digit));
                bounds = new Rect(left, 0, left + size[0], size[1]);
                left += size[0];
                drawable.setBounds(bounds);
                drawable.draw(canvas);
            }
        }
        canvas.translate(-2, -2);
    }

    private int toPx(int dpValue) {
        return DensityUtils.dp2px(dpValue);
    }

    private int getDigitResId(int digit) {
        // Values 1 to 9 map to their own images; every other value, including 0 and anything
        // outside 0 to 9, falls to the default image.
        switch (digit) {
            case 1:
                digit = R.drawable.o2;
                break;
            case 2:
                digit = R.drawable.o3;
                break;
            case 3:
                digit = R.drawable.o4;
                break;
            case 4:
                digit = R.drawable.o5;
                break;
            case 5:
                digit = R.drawable.o6;
                break;
            case 6:
                digit = R.drawable.o7;
                break;
            case 7:
                digit = R.drawable.o8;
                break;
            case 8:
                digit = R.drawable.o9;
                break;
            case 9:
                digit = R.drawable.o_;
                break;
            default:
                digit = R.drawable.o1;
                break;
        }
        return digit;
    }
}
