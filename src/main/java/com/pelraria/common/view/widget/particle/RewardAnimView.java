/*
 * Transparent SurfaceView that plays the particle effect. startAnimation builds a new particle
 * system sized 150 dp square and starts a 16 ms loop posted on the view. Each tick of the loop
 * clears the surface, draws every particle and reposts itself. The surface callbacks tie the loop
 * to the surface's lifetime: a recreated surface restarts drawing with a new system once the
 * animation has been started, and a destroyed surface stops and releases it.
 */
package com.pelraria.common.view.widget.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelraria.business.utils.DensityUtils;

/**
 * 粒子动画效果类
 */

public class RewardAnimView extends SurfaceView implements SurfaceHolder.Callback {
    
    ParticleSystem particleSystem;
    private int width = DensityUtils.dpToPx(150);
    private int height = DensityUtils.dpToPx(150);
    private boolean running;

    public RewardAnimView(Context context) {
        this(context, null);
    }

    public RewardAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSurface(context);
    }
    
    void setupSurface(Context context) {
        getHolder().addCallback(this);
        // RGBA_8888 with the view placed on top lets cleared pixels stay transparent over the
        // window below.
        getHolder().setFormat(PixelFormat.RGBA_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            setZOrderOnTop(true);
        }
    }

    public void startAnimation() {
        running = true;
        startDrawing();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (running) {
            startDrawing();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // running stays true after stopping, so a recreated surface starts a fresh system.
        if (running) {
            stopAnimation();
        }
    }
    
    private void startDrawing() {
        particleSystem = new ParticleSystem(getContext(), width, height);
        // Removing first keeps only one draw loop pending when drawing restarts.
        this.removeCallbacks(drawRunnable);
        postDelayed(drawRunnable, 16);
    }
    
    private void drawFrame(Canvas canvas) {
        particleSystem.draw(canvas);
    }
    
    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Canvas canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    // Clears the previous frame to transparent, since the particles are drawn
                    // without a background.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    drawFrame(canvas);
                }
                getHolder().unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reposted outside the try, so an exception in one frame does not stop the loop.
            postDelayed(drawRunnable, 16);
        }
    };

    void stopAnimation() {
        try {
            removeCallbacks(drawRunnable);
            particleSystem.release();
        } catch (Exception e) {

        }
    }

}
