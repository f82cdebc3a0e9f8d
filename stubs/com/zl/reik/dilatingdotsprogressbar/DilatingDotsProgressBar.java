// Stand-in for com.zl.reik:dilatingdotsprogressbar's DilatingDotsProgressBar, which no reachable
// registry serves. Written from the app's calls: a row of three dots that grow and shrink in turn
// once showNow() is called.
package com.zl.reik.dilatingdotsprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class DilatingDotsProgressBar extends View {
    private static final int DOTS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public DilatingDotsProgressBar(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores layout attributes and always draws three grey dots with fixed timing,
     * unlike the library, which takes the dot count, colour, size and timing from XML.
     */
    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        setVisibility(INVISIBLE);
    }

    /** Shows the dots and starts them pulsing. */
    public void showNow() {
        setVisibility(VISIBLE);
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, DOTS);
            animator.setDuration(300L * DOTS);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                phase = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        if (!animator.isStarted()) animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) DOTS;
        float maxRadius = Math.min(step, getHeight()) / 2f;
        for (int i = 0; i < DOTS; i++) {
            float distance = Math.abs(phase - i - 0.5f);
            float scale = Math.max(0.5f, 1f - distance / 2f);
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, maxRadius * 0.6f * scale, paint);
        }
    }
}
