/*
 * Draws text with an outline by keeping a second, hidden FontedTextView whose paint strokes the
 * same text. The outer view copies its text, layout params, measure specs and layout bounds to the
 * inner one. onDraw paints the stroked copy first and the normal text over it. The outline color
 * and width come from the StrokeTextView attributes, falling back to defaults.
 */
package com.pelraria.busniess.indulge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.stetho.common.LogUtil;
import com.pelraria.business.R;
import com.pelraria.business.fonted.FontedTextView;

public class StrokeTextView extends FontedTextView {

    /**
     * The inner view that holds the stroked copy of the text; it is never added to a parent.
     */
    private TextView textView = null;

    public StrokeTextView(Context context) {
        super(context);
        textView = new FontedTextView(context);
        initStroke(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new FontedTextView(context, attrs);
        initStroke(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textView = new FontedTextView(context, attrs, defStyle);
        initStroke(context, attrs);
    }

    public void initStroke(Context context, AttributeSet attrs) {
        TextPaint textPaint = textView.getPaint();
        textPaint.setStyle(Paint.Style.STROKE);

        LogUtil.i("ned StrokeTextView init:" + attrs);
        // Defaults, used when no attributes are given or when an attribute is absent.
        int shadowColor = 0xff0d74aa;
        int strokeWidth = 4;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
            // The values are read by index, so index 0 must be the color and index 1 the width in
            // the styleable.
            shadowColor = typedArray.getColor(0, shadowColor);
            strokeWidth = typedArray.getInt(1, strokeWidth);
            LogUtil.i("ned StrokeTextView init:" + shadowColor + ":::" + strokeWidth);
            typedArray.recycle();
        }
        // Paint stroke width is in pixels, so the default 4 is 4 px.
        textPaint.setStrokeWidth(strokeWidth);
        textView.setTextColor(shadowColor);
        // Gravity is copied only once, here, so later setGravity calls on this view are not
        // applied to the outline.
        textView.setGravity(getGravity());
    }

    /**
     * Changes only the outline color; the fill keeps this view's own text color.
     */
    public void setShaderColor(int color) {
        textView.setTextColor(color);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        textView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text1 = textView.getText();
        // The text is copied to the inner view whenever it differs, so setText on this view also
        // updates the outline.
        if (text1 == null || !text1.equals(getText())) {
            textView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textView.measure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the stroke first makes the filled text cover the inner half of the outline.
        textView.draw(canvas);
        super.onDraw(canvas);

    }

}
