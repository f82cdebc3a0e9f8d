package ru.garratra.accessibility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import android.widget.ListView;
import android.widget.ProgressBar;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.Notificator;
import pw.eldelio.eve.mgp_lib.U.PresetsManager;
import pw.eldelio.eve.mgp_lib.mgp_rpp_main;
import pw.eldelio.eve.mgp_lib.onground.Favorite.FavoriteManager;
import ru.garratra.AppRun;

/** Walks the accessibility mode the way its user does: from its home menu, one started screen after another. */
final class Screens {
    private Screens() {}

    /**
     * The mode's home menu, as the launcher opens it for a user whose screen reader is on: its dialog asks for the mode,
     * the user picks the accessibility mode. Against the backend stand-in. The mode's singletons start empty, as in a new
     * process: they would hold an earlier test's screens (the screen hub) and context (presets, favourites).
     */
    static Activity home() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        for (Class<?> single : new Class<?>[] {Notificator.class, PresetsManager.class, FavoriteManager.class}) {
            ReflectionHelpers.setStaticField(single, "instance", null);
        }
        AccessibilityManager reader = app.getSystemService(AccessibilityManager.class);
        shadowOf(reader).setEnabled(true);
        shadowOf(reader).setTouchExplorationEnabled(true);
        shadowOf(app).clearNextStartedActivities();
        try {
            AppRun.start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
            message = ((TextView) modes.findViewById(android.R.id.message)).getText().toString();
            modes.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppRun.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().getComponent() != null
                    && mgp_rpp_main.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
            return AppRun.start(app, shadowOf(app).getNextStartedActivity()); // the mode starts in a cleared task
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The mode's home menu opened again, its singletons empty as in a new process. Robolectric fails to recreate the mode's
     * screens (as its presets do) once the launcher has run in the test, so the presets' tests open the menu this way.
     */
    static Activity reopened() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        for (Class<?> single : new Class<?>[] {Notificator.class, PresetsManager.class, FavoriteManager.class}) {
            ReflectionHelpers.setStaticField(single, "instance", null);
        }
        return Robolectric.buildActivity(mgp_rpp_main.class, new Intent(app, mgp_rpp_main.class)).setup().get();
    }

    /** What the launcher's dialog said when it asked for the mode. */
    static String message;

    /** Picks the home menu's row and opens the screen it starts. */
    static Activity menu(Activity home, int row) {
        ((ListView) home.findViewById(R.id.lib_mgp_blind_main_list)).performItemClick(null, row, row);
        return next(home);
    }

    /** Taps the list's row and opens the screen it starts. */
    static Activity tap(Activity screen, int listId, int row) {
        ((ListView) screen.findViewById(listId)).performItemClick(null, row, row);
        return next(screen);
    }

    /** Creates the activity the screen started last and lets its loads settle (until it shows no progress spinner). */
    @SuppressWarnings("unchecked")
    static Activity next(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity started = Robolectric.buildActivity(type, intent).setup().get();
            AppRun.settleUntil(() -> !loading(started.getWindow().getDecorView()));
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a progress spinner (a screen's or a list's loading row) is shown under the view. */
    static boolean loading(View view) {
        if (view instanceof ProgressBar && view.isShown()) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (loading(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }
}
