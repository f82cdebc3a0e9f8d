package ru.garratra.mobility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.base.data.model.api.User;

/** The way into the mobility services: the program's start, a signed-in user, and the app's own links. */
final class MobilityRun {
    private MobilityRun() {}

    /** Runs the launcher (guest session on the stand-in), then keeps the user as a sign-in with a verified phone leaves it. */
    static MGPApplication signedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_show", true).commit();
        AppRun.start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(app).clearNextStartedActivities();
        User user;
        for (int wait = 0; (user = ((MGPApplication) app).getUserDao().getUser()) == null && wait < 20; wait++) {
            AppRun.settle(500); // the first start in a test JVM takes longer
        }
        user.setPhone_verified(true);
        ((MGPApplication) app).getUserDao().update(user);
        return (MGPApplication) app;
    }

    /** Opens an app link as the system hands it in; returns the next screen the app starts. */
    static Intent follow(Application app, String link) throws Exception {
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName()));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Accepts the service offer the app shows and returns the screens it starts then, by class name. */
    static List<String> acceptOffer(Application app) {
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.dialogConfirmButton).performClick();
        AppRun.settle(3000);
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        return started;
    }
}
