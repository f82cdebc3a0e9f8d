/*
 * Saves what an activity shows as a PNG and a text dump. The PNG is drawn from the activity's
 * decor view and from any shown windows the window manager lists after it, each placed at its
 * position on screen. The text dump lists each of those windows' view trees in the same order, one
 * indented line per view. Both files take the given name under target/screens.
 */
package ru.garratra;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Writes what an activity shows: a PNG of its window and a dump of its view tree, under target/screens/. */
final class ScreenDump {
    /**
     * Only static methods are used, so no instance is made.
     */
    private ScreenDump() {}

    static void write(Activity activity, String name) throws IOException {
        // The path is relative to the working directory; mkdirs returning false for an existing
        // directory is harmless.
        File dir = new File("target/screens");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        // A root not yet laid out has zero size, which createBitmap rejects, so 1080 by 1920 is
        // used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows(root);
        // The screen's own window, then the windows over it (its cards, sheets and dialogs), each at its place.
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            // Save and restore keep each window's translation from adding to the next window's.
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            for (View window : windows) dump(window, "", out);
        }
    }

    /** The shown windows of the app from the bottom up, from the screen's own: the window manager keeps them in that order. */
    @SuppressWarnings("unchecked")
    private static List<View> windows(View screen) {
        List<View> shown = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // Reads the window manager's hidden view list by reflection and copies it, so windows
            // added or removed while drawing do not change the loop.
            List<View> all = new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
            // When the screen is not in the list, indexOf gives -1 and the whole list is taken.
            for (View window : all.subList(Math.max(0, all.indexOf(screen)), all.size())) {
                if (window.isShown() && window.getWidth() > 0) shown.add(window);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The screen's own window always comes first, even when the filter dropped it or it was
        // not listed.
        if (!shown.contains(screen)) shown.add(0, screen);
        return shown;
    }

    /**
     * Writes one line per view, depth-first, adding two spaces of indent per level.
     */
    static void dump(View view, String indent, PrintWriter out) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // Falls back to the numeric id when the id has no resource entry, for example an
                // id generated at runtime.
                line.append(" id=").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }
}
