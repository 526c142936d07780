/*
 * Clips all drawing to a rounded rectangle covering the whole view, with the image center-cropped.
 */
package android.support.shadow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to rounded corners (6dp).
 */
public class RoundCornerImageView1 extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundCornerImageView1(Context context) {
        this(context, null);
    }

    public RoundCornerImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels: a density of 2.0 gives a 12 px radius.
        radius = 6 * context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current size, so a resize needs no extra
        // handling.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip limited to the content that super.onDraw draws for this
        // view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
