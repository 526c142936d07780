/*
 * Moves one bitmap particle in a straight line from its start point toward its end point, fading
 * it out as it goes, with elapsed advanced by a fixed 16 per frame. Once per cycle the base class
 * calls initRandom, which picks one of three bitmaps and a random start delay. drawParticle waits
 * out that delay without drawing, then draws. When the particle crosses the bounds given at
 * construction, reset returns it to its start and clears started, so the next base draw
 * reinitialises it with a new bitmap and delay.
 */
package com.pelraria.common.view.widget.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.SparseArray;

import com.welvilia.qmxtg.R;

import java.util.Random;

/**
 * 粒子实体类
 *
 *
 */

public class BitmapParticle extends Particle {
    private Bitmap bitmap;
    PointF position;
    float delay;
    private SparseArray<Bitmap> bitmapCache;
    private float screenWidth;
    private float screenHeight;

    @Override
    void drawParticle(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Progress fraction: with the default duration of 1500, elapsed 750 gives 0.5, so the
            // particle sits halfway and alpha is (int)(255 - 127.5) = 127. Past 1, the position
            // runs beyond end and alpha is clamped to 0.
            float step = elapsed / duration;
            position.x = start.x + (end.x - start.x) * step;
            position.y = start.y + (end.y - start.y) * step;
            alpha = (int) (255 - 255 * step);
            int strokeWidth = (int) (1.0f - 0 * step);
            alpha = (alpha > 0) ? alpha : 0;
            //模拟帧率
            elapsed += 16;
            paint.setAlpha(alpha);
            paint.setStrokeWidth(strokeWidth);
            if (bitmap != null && !bitmap.isRecycled()) {
                // A negative startDelay means the delay is over. Otherwise nothing is drawn until
                // elapsed reaches the delay, and then elapsed restarts at 0 so the motion begins
                // from the start point.
                if (startDelay < 0) {
                    canvas.drawBitmap(bitmap, position.x, position.y, paint);
                } else {
                    if (elapsed >= startDelay) {
                        elapsed = 0;
                        startDelay = -1;
                    }
                }
            }
            // Any coordinate at or beyond an edge of the area from 0 to the given width and height
            // ends the cycle.
            if (position.y >= screenHeight || position.x >= screenWidth || position.y <= 0 || position.x <= 0) {
                reset(); //运动完成后重置
            }
        }
    }

    /**
     * Returns a new copy, so moving position never changes the start point.
     */
    private PointF getStartPoint() {
        PointF step = new PointF(0, 0);
        step.x = start.x;
        step.y = start.y;
        return step;
    }

    @Override
    Float createSpeed(Random random) {
        // Gives 5 to 9 divided by 1000, a speed from 0.005 to 0.009.
        float v = (5 + random.nextInt(5));
        return v / 1000f;
    }

    @Override
    void initRandom(Random random) {
        super.initRandom(random);
        // The delay is drawn from 0 up to twice the duration, so particles start at staggered
        // times.
        startDelay = random.nextFloat() * duration * 2f;
        int index = random.nextInt(3);
        // The cache belongs to this particle, so each image is decoded at most once here until
        // release clears it.
        bitmap = bitmapCache.get(index);
        if (bitmap == null) {
            if (index > 1) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jt);
            } else if (index > 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.js);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jr);
            }
            bitmapCache.put(index, bitmap);
        }
    }

    public BitmapParticle(PointF start, PointF end, Context context, float screenWidth, float screenHeight) {
        super(start, end, context);
        this.position = getStartPoint();
        this.delay = 10;
        bitmapCache = new SparseArray<>();
        this.screenWidth=screenWidth;
        this.screenHeight=screenHeight;
    }

    private void reset() {
        // Setting started to false makes the next base draw run init again, which replaces this -1
        // with a fresh random delay.
        startDelay = -1;
        started = false;
        elapsed = 0;
        position = getStartPoint();
        loopCount++;
    }

    @Override
    void release() {
        // Marks the particle finished so the base draw stops calling drawParticle before the
        // bitmaps are recycled.
        finished = true;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
        super.release();
    }
}
