package ru.garratra.cards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import org.robolectric.android.controller.ActivityController;
import ru.garratra.AppRun;
import ru.garratra.R;

/** Goes where a user goes: from the launcher to the main screen, signs in from the profile tab, and opens what the app starts. */
public final class Rider {
    private Rider() {}

    /** The main screen, reached from the launcher by the first start's taps. */
    public static Activity mainScreen(Application app) throws Exception {
        return AppRun.firstStart(app);
    }

    /** The activity the app started last (skipping the ones started before it), as the system would start it. */
    public static <T extends Activity> ActivityController<T> follow(Application app, Class<T> type) {
        AppRun.settleUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName()))) {
                shadowOf(app).getNextStartedActivity();
            }
            return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
        });
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) throw new AssertionError(type.getSimpleName() + " was not started"); // a test starts no screen the app did not start
        try {
            return AppRun.controller(type.cast(AppRun.start(app, next)));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the main screen's tab (on its dashboard sheet, a window of its own). */
    public static void tab(Activity main, int id) {
        android.view.View tab = main.findViewById(id);
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (tab == null && shown.isShowing()) tab = shown.findViewById(id);
        }
        tab.performClick();
        AppRun.settle(1000);
    }

    /** Taps the main screen's profile tab as a new user and signs in there by phone and SMS code (the stand-in's code is the phone's last 4 digits). */
    public static void signIn(Activity main, String phone) {
        tab(main, R.id.main___bottom_navigation__profile);
        Activity auth = follow(main.getApplication(), ru.garratra.ui.auth.AuthActivity.class).get();
        ru.garratra.profile.PhoneSignIn.enter(auth, phone);
        AppRun.settleUntil(auth::isDestroyed);
        AppRun.settle(2000);
    }

    /**
     * The profile, opened by the main screen's profile tab once signed in; screens still over the main screen are left
     * by back first, as a user returns to it (the main screen resumes and its dashboard checks the map tab again).
     */
    public static Activity profile(Activity main) {
        for (int back = 0; back < 10 && ((LifecycleOwner) main).getLifecycle().getCurrentState() != Lifecycle.State.RESUMED; back++) {
            AppRun.pressBack();
        }
        tab(main, R.id.main___bottom_navigation__profile);
        return follow(main.getApplication(), ru.garratra.profile.ui.main_profile.MainProfileActivity.class).get();
    }
}
