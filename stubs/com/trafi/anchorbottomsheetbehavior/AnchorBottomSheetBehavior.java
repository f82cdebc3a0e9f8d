// Stand-in for com.trafi:anchor-bottom-sheet-behavior, which no reachable registry serves. Written
// from the app's calls: a CoordinatorLayout behaviour for a bottom sheet with five resting places
// beside dragging (1) and settling (2): expanded (3, fully up), collapsed (4, peekHeight showing),
// hidden (5, only while hideable) and anchored (6, the sheet's top at anchorOffset from the parent's
// top). The sheet can be dragged (unless dragging is off) and settles on the nearest place; callbacks
// hear each state change (old and new state) and each move (slide offset: 0 collapsed, 1 expanded,
// below 0 towards hidden).
package com.trafi.anchorbottomsheetbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The sheet's state is not saved or restored with the view hierarchy in this stub, unlike the
 * library, so a re-created sheet starts collapsed again.
 */
public class AnchorBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * These state values are private in this stub, unlike the library, where they are public
     * constants that callers compare against.
     */
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private static final int STATE_EXPANDED = 3;
    private static final int STATE_COLLAPSED = 4;
    private static final int STATE_HIDDEN = 5;
    private static final int STATE_ANCHORED = 6;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int oldState, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    private int state = STATE_COLLAPSED;
    private int peekHeight;
    private int anchorOffset;
    private boolean hideable;
    private boolean allowUserDragging = true;
    private boolean disableExpanded;
    private int parentHeight;
    private ViewDragHelper dragHelper;
    private WeakReference<V> viewRef;

    public AnchorBottomSheetBehavior() {
    }

    /**
     * This stub reads no layout attributes, so peek height, hideable and anchor offset stay at
     * their defaults until set in code, unlike the library, which takes them from XML.
     */
    public AnchorBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behaviour of a view that is a direct child of a CoordinatorLayout and has this behaviour. */
    @SuppressWarnings("unchecked")
    public static <V extends View> AnchorBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof AnchorBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with AnchorBottomSheetBehavior");
        }
        return (AnchorBottomSheetBehavior<V>) behavior;
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.remove(callback);
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        if (newState == state) return;
        if (newState == STATE_HIDDEN && !hideable) return;
        if (newState == STATE_EXPANDED && disableExpanded) newState = STATE_ANCHORED;
        V view = viewRef == null ? null : viewRef.get();
        if (view == null || parentHeight == 0) {
            // Not laid out yet: the sheet takes its place at the next layout.
            changeState(newState);
            return;
        }
        settleTo(view, newState);
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = Math.max(0, peekHeight);
        relayoutIfResting();
    }

    public int getAnchorOffset() {
        return anchorOffset;
    }

    public void setAnchorOffset(int anchorOffset) {
        this.anchorOffset = anchorOffset;
        relayoutIfResting();
    }

    public boolean isHideable() {
        return hideable;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
        if (!hideable && state == STATE_HIDDEN) setState(STATE_COLLAPSED);
    }

    public boolean isAllowUserDragging() {
        return allowUserDragging;
    }

    public void setAllowUserDragging(boolean allowUserDragging) {
        this.allowUserDragging = allowUserDragging;
    }

    public boolean getDisableExpanded() {
        return disableExpanded;
    }

    public void setDisableExpanded(boolean disableExpanded) {
        this.disableExpanded = disableExpanded;
    }

    private int expandedTop(V child) {
        return Math.max(0, parentHeight - child.getHeight());
    }

    private int collapsedTop(V child) {
        return Math.max(expandedTop(child), parentHeight - peekHeight);
    }

    private int anchoredTop(V child) {
        return Math.max(expandedTop(child), Math.min(collapsedTop(child), anchorOffset));
    }

    private int topFor(V child, int forState) {
        switch (forState) {
            case STATE_EXPANDED:
                return expandedTop(child);
            case STATE_ANCHORED:
                return anchoredTop(child);
            case STATE_HIDDEN:
                return parentHeight;
            default:
                return collapsedTop(child);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        viewRef = new WeakReference<>(child);
        if (dragHelper == null) dragHelper = ViewDragHelper.create(parent, dragCallback);
        int resting = state == STATE_DRAGGING || state == STATE_SETTLING ? child.getTop() : topFor(child, state);
        ViewCompat.offsetTopAndBottom(child, resting - child.getTop());
        return true;
    }

    private void relayoutIfResting() {
        V view = viewRef == null ? null : viewRef.get();
        if (view != null && state != STATE_DRAGGING && state != STATE_SETTLING) {
            ViewCompat.offsetTopAndBottom(view, topFor(view, state) - view.getTop());
            dispatchSlide(view);
        }
    }

    /**
     * Nested scrolling is not handled in this stub, so a scrolling child inside the sheet does not
     * drag the sheet along, unlike the library.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!allowUserDragging || !child.isShown() || dragHelper == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!allowUserDragging || !child.isShown() || dragHelper == null) return false;
        dragHelper.processTouchEvent(event);
        return state == STATE_DRAGGING;
    }

    private void settleTo(V child, int target) {
        if (dragHelper != null && dragHelper.smoothSlideViewTo(child, child.getLeft(), topFor(child, target))) {
            changeState(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new Settle(child, target));
        } else {
            ViewCompat.offsetTopAndBottom(child, topFor(child, target) - child.getTop());
            dispatchSlide(child);
            changeState(target);
        }
    }

    private final class Settle implements Runnable {
        private final V view;
        private final int target;

        Settle(V view, int target) {
            this.view = view;
            this.target = target;
        }

        @Override
        public void run() {
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else if (state == STATE_SETTLING) {
                changeState(target);
            }
        }
    }

    private void changeState(int newState) {
        if (newState == state) return;
        int old = state;
        state = newState;
        View view = viewRef == null ? null : viewRef.get();
        if (view == null) return;
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) callback.onStateChanged(view, old, newState);
    }

    private void dispatchSlide(View view) {
        V child = viewRef == null ? null : viewRef.get();
        if (child == null) return;
        int collapsed = collapsedTop(child);
        int expanded = expandedTop(child);
        float offset;
        if (view.getTop() > collapsed) {
            int range = parentHeight - collapsed;
            offset = range == 0 ? -1f : (float) (collapsed - view.getTop()) / range;
        } else {
            int range = collapsed - expanded;
            offset = range == 0 ? 1f : (float) (collapsed - view.getTop()) / range;
        }
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) callback.onSlide(view, offset);
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return viewRef != null && child == viewRef.get();
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) changeState(STATE_DRAGGING);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchSlide(changedView);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            V sheet = viewRef.get();
            int min = disableExpanded ? anchoredTop(sheet) : expandedTop(sheet);
            int max = hideable ? parentHeight : collapsedTop(sheet);
            return Math.max(min, Math.min(max, top));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return parentHeight;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            V sheet = viewRef.get();
            int top = releasedChild.getTop();
            // A fling goes on in its direction; otherwise the nearest resting place wins.
            int projected = top + (int) (yvel * 0.1f);
            int[] states = hideable
                    ? new int[]{STATE_EXPANDED, STATE_ANCHORED, STATE_COLLAPSED, STATE_HIDDEN}
                    : new int[]{STATE_EXPANDED, STATE_ANCHORED, STATE_COLLAPSED};
            int best = STATE_COLLAPSED;
            int bestDistance = Integer.MAX_VALUE;
            for (int candidate : states) {
                if (candidate == STATE_EXPANDED && disableExpanded) continue;
                int distance = Math.abs(topFor(sheet, candidate) - projected);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = candidate;
                }
            }
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(sheet, best))) {
                changeState(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild, new Settle(sheet, best));
            } else {
                changeState(best);
            }
        }
    };
}
