/*
 * Lays out children in a LinearLayout drawn over a white rounded rectangle that casts a colored
 * soft shadow. Styled attributes give the corner radius, shadow color and background color. The
 * radius also sets the padding, the rectangle's inset and the shadow blur.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelraria.walkmonkey.R;

public class ShadowLinearLayout extends LinearLayout {
    private int backgroundColor;
    private int shadowColor;
    private float cornerRadius;
    private Paint paint;
    private RectF bounds;
    private Context context;

    public ShadowLinearLayout(Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Styleable attributes are read by index: 0 is the background color, 1 the shadow color, 2
        // the corner radius, which defaults to 16 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowLinearLayout);
        cornerRadius = typedArray.getDimension(2,16);
        shadowColor = typedArray.getColor(1, ContextCompat.getColor(this.context, com.welvilia.qmxtg.R.color.at));
        backgroundColor = typedArray.getColor(0, ContextCompat.getColor(this.context, com.welvilia.qmxtg.R.color.ep));
        typedArray.recycle();
        initShadow();
    }

    void initShadow() {
        int padding = (int) cornerRadius;
        setPadding(padding,padding,padding,padding);
        // Setting a background also clears the layout's will-not-draw flag, so onDraw gets called.
        setBackgroundColor(backgroundColor);
        paint = new Paint();
        // With hardware acceleration, older platform versions do not draw shadow layers on shapes,
        // hence the software layer. The shadow is offset 5 px right and down, with a blur equal to
        // the radius.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(cornerRadius, 5, 5, shadowColor);
        paint.setAntiAlias(true);
        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by the radius on each side: a 200 by 100 view with the default
        // radius draws (16,16)-(184,84). Children are drawn after onDraw, so they sit above the
        // rectangle.
        bounds.top = 0.0f + cornerRadius;
        bounds.left = 0.0f + cornerRadius;
        bounds.bottom = getMeasuredHeight() - cornerRadius;
        bounds.right = getMeasuredWidth() - cornerRadius;
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

    }
}
