// Stand-in for AigeStudio's WheelPicker, which no reachable registry serves. Written from the app's
// calls: a vertical wheel of text items; dragging turns it, letting go settles on the nearest item and
// tells the listener which one (item and position); setSelectedItemPosition turns it from code.
package com.aigestudio.wheelpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    private int selectedPosition;
    private float offset; // scroll position in items; the item under the centre line is round(offset)
    private float lastY;
    private ValueAnimator animator;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The wheel's own XML attributes are never read here; text size, colours and item count
        // stay fixed. The library's WheelPicker reads attributes such as its visible item count
        // and item text size from the AttributeSet.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (selectedPosition >= this.data.size()) selectedPosition = Math.max(0, this.data.size() - 1);
        offset = selectedPosition;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false);
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        if (data.isEmpty()) return;
        selectedPosition = Math.max(0, Math.min(data.size() - 1, position));
        if (animated) {
            settle(selectedPosition, false);
        } else {
            stop();
            offset = selectedPosition;
            invalidate();
        }
    }

    /** The item under the centre line now, also while the wheel is turning. */
    public int getCurrentItemPosition() {
        if (data.isEmpty()) return 0;
        return Math.max(0, Math.min(data.size() - 1, Math.round(offset)));
    }

    private float itemHeight() {
        return paint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        int w = resolveSize((int) widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        float step = itemHeight();
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - offset) * step;
            if (y < -step || y > getHeight() + step) continue;
            boolean current = i == getCurrentItemPosition();
            paint.setColor(current ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), x, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset -= (event.getY() - lastY) / itemHeight();
                offset = Math.max(-0.5f, Math.min(data.size() - 0.5f, offset));
                lastY = event.getY();
                invalidate();
                return true;
            // Letting go settles straight on the item under the centre line, with no fling. The
            // library's wheel keeps turning with the finger's speed before it settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle(getCurrentItemPosition(), true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void stop() {
        if (animator != null) animator.cancel();
    }

    private void settle(int position, boolean notify) {
        stop();
        animator = ValueAnimator.ofFloat(offset, position);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        offset = position;
        selectedPosition = position;
        if (notify && listener != null) listener.onItemSelected(this, data.get(position), position);
    }
}
