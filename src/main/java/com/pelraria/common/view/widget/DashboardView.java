/*
 * Draws a gauge dial of 61 tick marks (indices 0 to 60) fanned symmetrically around straight up
 * from the view centre. onLayout stores the size, onDraw moves the origin to the centre, and
 * drawDial rotates the canvas once per tick. Every 15th tick is drawn long with a number, and the
 * rest are drawn short. Ticks up to progressTicks use colour aw when progressLevel is positive;
 * all others use b6.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.welvilia.qmxtg.R;
import com.pelraria.business.utils.DensityUtils;

import java.math.BigDecimal;

/**
 * 转盘刻度表控件 View
 */
public class DashboardView extends View {

    // 刻度
    private int tickCount = 60;
    // 每个刻度应该旋转的角度
    private float tickAngle;
    // 指定绘制的进度条,默认的是刻度的60格，最大60个进度
    private int progressTicks = 0;
    // 开始绘制的角度位置
    private final float startAngle = -145;
    // 刻度表扫过的总角度
    private float sweepAngle = 250;
    // 画笔
    private Paint arcPaint;
    private Paint textPaint;
    private Context context;
    // 画笔宽度
    private int strokeWidth = 10;
    /** 刻度表起始位置 */
    private int edgePadding = 30;
    /** 最大数值 */
    private int maxValue = 6000;
    private int viewWidth;

    /**
     * Must be above 0 for any tick highlighting; at 0, every tick uses colour b6.
     */
    private int progressLevel;

    private int viewHeight;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        // These dp values overwrite the field defaults of 30 and 10 before any drawing happens.
        edgePadding = DensityUtils.dp2px(context, 20);
        strokeWidth = DensityUtils.dp2px(context, 3);

        sweepAngle = 250;
        // The quotient is rounded to two decimals with mode 4 (ROUND_HALF_UP): 250 / 60 = 4.1666…
        // becomes 4.17. Tick 60 therefore lands at 250.2 degrees, just past sweepAngle.
        tickAngle = new BigDecimal(sweepAngle)
                .divide(new BigDecimal(tickCount), 2, 4).floatValue();
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);//绘制笔触圆角
        arcPaint.setColor(ContextCompat.getColor(context, R.color.b6));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dp2pxFloat(context, 10.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.b6));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is captured here so that onDraw works from the laid-out width and height.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moving the origin to the centre makes every rotation below pivot around the middle of
        // the view.
        canvas.translate(viewWidth / 2, viewHeight / 2);

        drawDial(canvas);
    }

    /**
     * 绘制刻度表
     *
     * @param canvas
     */
    private void drawDial(Canvas canvas) {
        canvas.save();
        // The dial starts at -125 degrees. With ticks 4.17 apart, tick 30 sits at about +0.1
        // degrees (straight up) and tick 60 at +125.2.
        canvas.rotate(-125, 0, 0);

        //刻度起始位置
        int startX = -viewWidth / 2 + edgePadding + strokeWidth;

        // Label step: 6000 / 60 = 100, so the long ticks read 1, 1500, 3000, 4500 and 6000, with
        // tick 0 shown as "1" rather than 0.
        int value = maxValue / tickCount;
        for (int i = 0; i <= tickCount; i++) {
            // Each tick's rotation is undone by the matching restore, so angles do not accumulate
            // across iterations.
            canvas.save();
            float degree = tickAngle * i;
            canvas.rotate(degree, 0, 0);
            // progressTicks is inclusive: with progressTicks = 15, ticks 0 through 15 are
            // highlighted.
            if (progressLevel > 0 && i <= progressTicks) {
                arcPaint.setColor(ContextCompat.getColor(context, R.color.aw));
            } else {
                arcPaint.setColor(ContextCompat.getColor(context, R.color.b6));
            }

            // 索引为0或15的倍数时绘制长刻度和数字
            if (i == 0 || i % 15 == 0) {
                canvas.drawLine(0, startX, 0, startX + DensityUtils.dp2px(context, 17), arcPaint);
                canvas.save();

                // 绘制刻度表上的数字,同样要按照刻度线的位置来旋转
                int restorDegree = (30 - i);
                // Rotating by the angle still left to tick 30 cancels the tick's total rotation
                // (-125 + 30 × 4.17 ≈ 0.1), so the numbers stand nearly upright; the pivot sits
                // near the label.
                canvas.rotate(tickAngle * restorDegree, 0, startX + DensityUtils.dp2px(context, 40));

                float textY = startX + DensityUtils.dp2px(context, 35);
                float textX = 0;

                // Tick 30 keeps textX 0 and textY startX + 35dp. The other four get offsets by
                // angle: tick 0 (0°), tick 15 (62.55°, under half of 250), tick 45 (187.65°) and
                // tick 60 (250.2°, at least sweepAngle).
                if (i != tickCount / 2) {
                    if (degree == 0) {
                        textX = -DensityUtils.dp2px(context, 7);
                        textY = startX + DensityUtils.dp2px(context, 55);
                    } else if (degree > 0 && degree < sweepAngle / 2) {
                        textY = startX + DensityUtils.dp2px(context, 40);
                    } else if (degree > sweepAngle / 2 && degree < sweepAngle) {
                        textX = -DensityUtils.dp2px(context, 1);
                        textY = startX + DensityUtils.dp2px(context, 40);
                    } else if (degree >= sweepAngle) {
                        textX = -DensityUtils.dp2px(context, 2);
                        textY = startX + DensityUtils.dp2px(context, 55);
                    }
                }

                //调整textX和textY，让文字稍微离开刻度表一段距离
                canvas.drawText(i == 0 ? "1" : "" + value * i, textX, textY, textPaint);

                canvas.restore();
            } else {
                // Short ticks start 4dp further in than long ones and end at the same 17dp mark.
                canvas.drawLine(0, startX + DensityUtils.dp2px(context, 4), 0, startX + DensityUtils.dp2px(context, 17), arcPaint);
            }

            canvas.restore();
        }

        canvas.restore();
    }

}
