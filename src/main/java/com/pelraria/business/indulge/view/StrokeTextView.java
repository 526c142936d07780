/*
 * Draws text with a coloured outline by pairing the view with a second, unattached FontedTextView
 * whose paint uses stroke style. The second view is built from the same constructor arguments and
 * copies this view's text in onMeasure. It also takes the same measure specs, layout bounds and
 * layout params. It is drawn first in onDraw, so the filled text lands on top of the outline.
 */
package com.pelraria.business.indulge.view;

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
    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new FontedTextView(context);
        initStroke(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new FontedTextView(context, attrs);
        initStroke(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new FontedTextView(context, attrs, defStyle);
        initStroke(context, attrs);
    }

    public void initStroke(Context context, AttributeSet attrs) {
        // 获取文字对象
        TextPaint tp = strokeView.getPaint();
        // 设置描边效果
        tp.setStyle(Paint.Style.STROKE);
        LogUtil.i("leo StrokeTextView init:"+attrs);
        // These defaults, an opaque colour and a 4-pixel stroke, apply when there are no
        // attributes or the attributes lack these entries; the strokeWidth attribute is read as a
        // plain integer.
        int c = 0xFF0D74AA;
        int strokeWidth = 4;
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(
                    attrs, R.styleable.StrokeTextView);
            c = ta.getColor(R.styleable.StrokeTextView_strokeColor, c);
            strokeWidth = ta.getInt(R.styleable.StrokeTextView_strokeWidth, strokeWidth);
            LogUtil.i("leo StrokeTextView init:"+c+":::"+strokeWidth);
            ta.recycle();
        }
        // 设置描边宽度
        tp.setStrokeWidth(strokeWidth);
        // 设置描边颜色
        strokeView.setTextColor(c);
        // 对齐
        strokeView.setGravity(getGravity());
    }

    public void setShaderColor(int c) {
        // Changes only the outline colour; the fill keeps this view's own text colour.
        strokeView.setTextColor(c);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence strokeText = strokeView.getText();
        // Text is copied whenever it differs, for example after setText, and a redraw is queued so
        // the outline matches the fill.
        if (strokeText == null || !strokeText.equals(this.getText())) {
            strokeView.setText(this.getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gets the same size as this view, and because it is drawn onto this view's canvas, the
        // outline lines up with the fill.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

}
