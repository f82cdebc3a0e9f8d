// Stand-in for com.github.zagum:Android-ExpandIcon's ExpandIconView, which no reachable registry
// serves. Written from the app's calls: a small chevron that points down at fraction 0 ("more"),
// lies flat at 0.5 and points up at 1 ("less"), moving there at once or animated over the set duration.
package com.github.zagum.expandicon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ExpandIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long animationDuration = 150;
    private float fraction;
    private ValueAnimator animator;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setFraction(float fraction, boolean animate) {
        float target = Math.max(0f, Math.min(1f, fraction));
        if (animator != null) animator.cancel();
        if (!animate || animationDuration <= 0) {
            this.fraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.fraction, target);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(a -> {
            this.fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        paint.setStrokeWidth(Math.max(2f, h / 6f));
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float half = w / 2f - paint.getStrokeWidth();
        // The middle point moves from below the ends (fraction 0) to above them (fraction 1).
        float tip = (0.5f - fraction) * h / 2f;
        canvas.drawLine(cx - half, cy - tip / 2f, cx, cy + tip / 2f, paint);
        canvas.drawLine(cx, cy + tip / 2f, cx + half, cy - tip / 2f, paint);
    }
}
