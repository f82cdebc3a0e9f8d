// Stand-in for MikeOrtiz TouchImageView (JitPack only, no reachable registry). Written from the app's
// calls: an ImageView whose picture can be pinch-zoomed between 1x and the max zoom and dragged while
// zoomed; getCurrentZoom() tells the zoom, and the listener hears each move.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private final Matrix base = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float maxZoom = 3f;
    private float zoom = 1f;
    private float panX;
    private float panY;
    private float lastX;
    private float lastY;
    private OnTouchImageViewListener listener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom stops hard at 1 and maxZoom here; the library lets a pinch run a little
                // past either limit and then animates back.
                zoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                update();
                return true;
            }
        });
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        if (zoom > maxZoom) {
            zoom = maxZoom;
            update();
        }
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoom = 1f;
        panX = 0f;
        panY = 0f;
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    /**
     * Only pinch, drag and a short tap are handled here; the library's view also zooms on double
     * tap and lets a drag fling the picture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    panX += event.getX() - lastX;
                    panY += event.getY() - lastY;
                    update();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (event.getEventTime() - event.getDownTime() < 200 && zoom == 1f) performClick();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void update() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            if (listener != null) listener.onMove();
            return;
        }
        float fit = Math.min(w / (float) d.getIntrinsicWidth(), h / (float) d.getIntrinsicHeight());
        float shownW = d.getIntrinsicWidth() * fit * zoom;
        float shownH = d.getIntrinsicHeight() * fit * zoom;
        // The picture may be dragged only as far as its edges reach the view's edges.
        float limitX = Math.max(0f, (shownW - w) / 2f);
        float limitY = Math.max(0f, (shownH - h) / 2f);
        panX = Math.max(-limitX, Math.min(limitX, panX));
        panY = Math.max(-limitY, Math.min(limitY, panY));
        base.reset();
        base.postScale(fit * zoom, fit * zoom);
        base.postTranslate((w - shownW) / 2f + panX, (h - shownH) / 2f + panY);
        setImageMatrix(base);
        if (listener != null) listener.onMove();
    }
}
