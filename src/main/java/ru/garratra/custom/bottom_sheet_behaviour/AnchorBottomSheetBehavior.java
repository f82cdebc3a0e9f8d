package ru.garratra.custom.bottom_sheet_behaviour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashMap;
import java.util.Map;

/**
 * Bottom sheet with a middle ("anchored") stop. The states keep BottomSheetBehavior's numbers:
 * 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden, 6 anchored (half expanded).
 * The anchor is given as an offset in pixels from the top of the parent.
 */
public class AnchorBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private final Map<BottomSheetCallback, BottomSheetBehavior.BottomSheetCallback> callbacks = new HashMap<>();

    private int anchorOffset = -1;
    private int parentHeight = 0;
    private boolean disableExpanded = false;

    public AnchorBottomSheetBehavior() {
        super();
        setFitToContents(false);
    }

    public AnchorBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFitToContents(false);
    }

    /**
     * The behaviour of the view's CoordinatorLayout params. A view without one gets a new
     * AnchorBottomSheetBehavior; a view outside a CoordinatorLayout is refused.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> AnchorBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior<?> behavior = coordinatorParams.getBehavior();
        if (!(behavior instanceof AnchorBottomSheetBehavior)) {
            behavior = new AnchorBottomSheetBehavior<V>();
            coordinatorParams.setBehavior(behavior);
        }
        return (AnchorBottomSheetBehavior<V>) behavior;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        parentHeight = parent.getHeight();
        applyAnchor();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /**
     * Offset of the anchored state from the top of the parent, in pixels.
     */
    public void setAnchorOffset(int offset) {
        anchorOffset = offset;
        applyAnchor();
    }

    public int getAnchorOffset() {
        return anchorOffset;
    }

    private void applyAnchor() {
        if (anchorOffset < 0 || parentHeight <= 0) {
            return;
        }
        float ratio = 1f - (float) anchorOffset / parentHeight;
        // The half-expanded ratio must lie strictly between 0 and 1.
        setHalfExpandedRatio(Math.max(0.01f, Math.min(0.99f, ratio)));
    }

    public void setAllowUserDragging(boolean allowUserDragging) {
        setDraggable(allowUserDragging);
    }

    public boolean isDisableExpanded() {
        return disableExpanded;
    }

    /**
     * While set, a request for the expanded state stops at the anchor.
     */
    public void setDisableExpanded(boolean disableExpanded) {
        this.disableExpanded = disableExpanded;
    }

    @Override
    public void setState(int state) {
        super.setState(disableExpanded && state == STATE_EXPANDED ? STATE_HALF_EXPANDED : state);
    }

    public void addBottomSheetCallback(@NonNull final BottomSheetCallback callback) {
        BottomSheetBehavior.BottomSheetCallback inner = new BottomSheetBehavior.BottomSheetCallback() {
            private int oldState = getState();

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                int previous = oldState;
                oldState = newState;
                callback.onStateChanged(bottomSheet, previous, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        };
        callbacks.put(callback, inner);
        addBottomSheetCallback(inner);
    }

    /**
     * Removes the callback added with addBottomSheetCallback; null removes nothing.
     */
    public void removeBottomSheetCallback(@Nullable BottomSheetCallback callback) {
        BottomSheetBehavior.BottomSheetCallback inner = callbacks.remove(callback);
        if (inner != null) {
            removeBottomSheetCallback(inner);
        }
    }

    /**
     * Told of every state change with the state before it, and of every move.
     */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int oldState, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }
}
