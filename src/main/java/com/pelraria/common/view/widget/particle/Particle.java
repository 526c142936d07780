/*
 * Base for animated particles. draw spends the first call after a start on init, which creates the
 * Random, the speed and the paint settings and then runs the initRandom hook. Every later call
 * goes to drawParticle. Subclasses supply the motion and the speed, and setting finished stops all
 * further drawing.
 */
package com.pelraria.common.view.widget.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

/**
 * 粒子基类
 *
 *
 */

public abstract class Particle {
    /**
     * 开始
     */
    protected boolean started = false;
    /**
     * 结束
     */
    protected boolean finished = false;
    protected Float speed = 0.05f;
    protected Float strokeWidth = 5f;
    protected int alpha = 255;
    protected Paint paint = new Paint();
    /**
     * 动画播放时间
     */
    protected float duration = 1500;
    /**
     * Start delay, in the same units as elapsed; the subclass treats a negative value as no delay.
     */
    protected float startDelay;
    protected long elapsed = 0;
    /**
     * Starts at 1 and is raised by the subclass each time a cycle ends.
     */
    protected int loopCount = 1;

    protected PointF start, end;

    protected Context context;
    Random random;

    public Particle(PointF start, PointF end, Context context) {
        this.start = start;
        this.end = end;
        this.context = context;
    }

    void draw(Canvas canvas) {
        if (finished) {
            return;
        }
        if (!started) {
            elapsed += getFrameStep();
            init();
            started = true;
        } else {
            //实现动画
            drawParticle(canvas);
        }
    }

    /**
     * Runs once per cycle, on the draw call that finds started false, before any drawParticle call
     * of that cycle.
     */
    void init() {
        random = new Random();
        speed = createSpeed(random);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        initRandom(random);
    }

    void initRandom(Random random) {

    }

    /**
     * Returns 0, so the elapsed update in draw leaves elapsed unchanged.
     */
    private Long getFrameStep() {
        return 0L;
    }

    abstract void drawParticle(Canvas canvas);

    abstract Float createSpeed(Random random);

    void release() {

    }
}
