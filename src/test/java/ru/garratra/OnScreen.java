package ru.garratra;

import android.graphics.Rect;
import android.view.View;

/** Where a user sees a view: whole in its window, not cut off by what holds it. */
public final class OnScreen {
    private OnScreen() {}

    /** The view's place in its window, or null when it is hidden, has no size or is cut off by a parent or the window. */
    public static Rect whole(View view) {
        Rect seen = new Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(seen)
                || seen.width() != view.getWidth() || seen.height() != view.getHeight()) {
            return null;
        }
        return seen;
    }

    /** The view's place in its window once what holds it is scrolled to it, as a user scrolls; null as for whole(view). */
    public static Rect scrolledTo(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return whole(view);
    }

    /** Taps the view as a user would, failing when the user could not see it whole. */
    public static void tap(View view) {
        if (whole(view) == null) {
            throw new AssertionError((view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId()))
                    + " is not on screen");
        }
        view.performClick();
    }
}
