package ru.garratra;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** Where a user sees a view: whole in its window, not cut off by what holds it, and not covered by a dialog shown over it. */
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

    /** As whole(view), and null too when the view lies under what a dialog of its activity, shown over its window, draws. */
    public static Rect uncovered(View view) {
        Rect seen = whole(view);
        return seen == null || covered(view) ? null : seen;
    }

    private static boolean covered(View view) {
        View root = view.getRootView();
        if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)) return false;
        IBinder activity = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs(); // in the order shown, the later over the earlier
        int over = 0;
        for (int i = 0; i < dialogs.size(); i++) {
            if (dialogs.get(i).getWindow().getDecorView() == root) over = i + 1;
        }
        for (Dialog dialog : dialogs.subList(over, dialogs.size())) {
            if (dialog.isShowing() && dialog.getWindow().getAttributes().token == activity
                    && draws(dialog.getWindow().getDecorView(), onScreen(view))) return true;
        }
        return false;
    }

    /** Whether the view, or a view in it, paints a background over the place on screen (a see-through window draws none). */
    private static boolean draws(View view, Rect place) {
        if (!view.isShown()) return false;
        Drawable background = view.getBackground();
        if (background != null && background.getOpacity() != PixelFormat.TRANSPARENT) return Rect.intersects(place, onScreen(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (draws(((ViewGroup) view).getChildAt(i), place)) return true;
        }
        return false;
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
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
