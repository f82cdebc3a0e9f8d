package ru.garratra.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.base.data.model.api.User;
import ru.garratra.main.MainActivity;

/**
 * Signs in the way a new user does: from the launcher to the main screen, its profile tab, then phone and SMS code on
 * the sign-in screen that the tab opens for a guest (the stand-in's code is the phone's last 4 digits).
 */
public final class PhoneSignIn {
    private PhoneSignIn() {}

    /** Signs in and hands back the main screen. */
    public static MainActivity run(Application app, String phone) throws Exception {
        MainActivity main = run(app, phone, phone.substring(phone.length() - 4));
        AppRun.settleUntil(() -> signedIn(app));
        return main;
    }

    static MainActivity run(Application app, String phone, String code) throws Exception {
        MainActivity main = (MainActivity) AppRun.firstStart(app);
        enter(openTab(app, main, R.id.main___bottom_navigation__profile), phone, code);
        AppRun.settle(1500);
        return main;
    }

    /** Types the phone and then the SMS code on the sign-in screen that the app opened, as a user does. */
    public static void enter(Activity auth, String phone, String code) {
        if (auth.findViewById(R.id.authMainLoginButton) != null) {
            auth.findViewById(R.id.authMainLoginButton).performClick();
        }
        AppRun.settleUntil(() -> auth.findViewById(R.id.authLoginPhone) != null);
        ((EditText) auth.findViewById(R.id.authLoginPhone)).setText(phone);
        ((CheckBox) auth.findViewById(R.id.checkAgree)).setChecked(true);
        auth.findViewById(R.id.sendSmsActionButton).performClick();
        AppRun.settleUntil(() -> auth.findViewById(R.id.pinView) != null);
        ((EditText) auth.findViewById(R.id.pinView)).setText(code);
    }

    /** As enter(auth, phone, code) with the stand-in's code (the phone's last 4 digits), until the user is signed in. */
    public static void enter(Activity auth, String phone) {
        enter(auth, phone, phone.substring(phone.length() - 4));
        AppRun.settleUntil(() -> signedIn(auth.getApplication()));
    }

    /** Taps a tab of the main screen's bottom navigation and hands back the screen it opens. */
    public static Activity openTab(Application app, MainActivity main, int tab) throws Exception {
        View dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment").getView();
        shadowOf(app).clearNextStartedActivities();
        dashboard.findViewById(tab).performClick();
        return next(app);
    }

    /** Opens a link as the system hands it to the app: the entry screen, then the screen that it passes the link on to. */
    public static Activity openLink(Application app, String link) throws Exception {
        shadowOf(app).clearNextStartedActivities();
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return next(app);
    }

    /** Opens a link as the system hands it to the app, and starts the given screen once the app has asked for it. */
    public static Activity openLink(Application app, String link, Class<? extends Activity> screen) throws Exception {
        shadowOf(app).clearNextStartedActivities();
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return started(app, screen);
    }

    /** Settles until the app has asked for the given screen, and starts it. */
    public static Activity started(Application app, Class<? extends Activity> screen) throws Exception {
        List<Intent> started = new ArrayList<>();
        AppRun.settleUntil(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                started.add(next);
            }
            return started.stream().anyMatch(intent -> intent.getComponent() != null
                    && screen.getName().equals(intent.getComponent().getClassName()));
        });
        return AppRun.start(app, started.stream().filter(intent -> intent.getComponent() != null
                && screen.getName().equals(intent.getComponent().getClassName())).findFirst().get());
    }

    /** Settles until the screen has started another, and starts that one. */
    public static Activity next(Application app) throws Exception {
        AppRun.settleUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                shadowOf(app).getNextStartedActivity(); // a permission request, which the host answers
                return false;
            }
            return next != null;
        });
        return AppRun.start(app, shadowOf(app).getNextStartedActivity());
    }

    private static boolean signedIn(Application app) {
        User user = ((MGPApplication) app).getUserDao().getUser();
        return user != null && user.getPhone() != null && !Boolean.TRUE.equals(user.isGuest());
    }
}
