/*
 * Builds a fixed set of 40 bitmap particles around a point derived from the given size, then draws
 * or releases them as a group. Each particle starts at a random point near that centre. It is
 * aimed outward along the line from the centre through its start, so the particles spread away
 * from the centre.
 */
package com.pelraria.common.view.widget.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.pelraria.business.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 粒子系统类
 *
 *
 */

public class ParticleSystem {
    private List<BitmapParticle> particles;
    private int particleCount;
    private float centerX = 0;
    private float centerY = 0;
    private Context context;

    /**
     * 创建粒子
     */
    private void spawnParticles() {
        // The given width and height are halved and offset by 18 dp to get the spawn centre.
        float cx = centerX / 2 + DensityUtils.dpToPx(18);
        float cy = centerY / 2 + DensityUtils.dpToPx(18);
        // 随机半径
        float radius = centerY / 10;
        float sx, sy;
        Random random = new Random();
        for (int k = 0; k < particleCount; k++) {
            // A random sign times a random fraction keeps each start within radius of the centre
            // on each axis.
            sx = ((random.nextFloat() > 0.5) ? -1 : 1) * random.nextFloat() * radius + cx;
            sy = ((random.nextFloat() > 0.5) ? -1 : 1) * random.nextFloat() * radius + cy;
            float x = cx;
            float y = cy;
            float k2 = (float) Math.sqrt(Math.pow(sx - x, 2) + Math.pow(sy - y, 2));
            float tx, ty;
            // Scales the centre-to-start direction so the target lies cx away from the centre. For
            // cx = cy = 186, the start (196, 186) is 10 away, so the target is (372, 186). A start
            // exactly on the centre gets the centre as its target, which avoids dividing by zero.
            if (k2 > 0.0f) {
                tx = (cx / k2) * (sx - x) + x;
                ty = (cx / k2) * (sy - y) + y;
            } else {
                tx = x;
                ty = y;
            }
            BitmapParticle particle = new
                    BitmapParticle(
                    new PointF(sx, sy),
                    new PointF(tx, ty),
                    context, centerX, centerY);
            // Per-particle delay from 10 to 18.
            particle.delay = 10 + random.nextInt(9);
            particles.add(particle);
        }
    }

    ParticleSystem(Context context, float centerX, float centerY) {
        particles = new ArrayList<>();
        particleCount = 40;
        this.context = context;
        this.centerX = centerX;
        this.centerY = centerY;
        spawnParticles();
    }

    void draw(Canvas canvas) {
        for (int j = 0; j < particles.size(); j++) {
            particles.get(j).draw(canvas);
        }
    }

    void release() {
        if (particles != null && particles.size() > 0) {
            for (int i = 0; i < particles.size(); i++) {
                particles.get(i).release();
            }
        }
        particles = null;
    }
}
