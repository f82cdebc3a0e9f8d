package ru.garratra.mobility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import org.kodein.di.DIAwareKt;
import org.kodein.type.TypeTokensJVMKt;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.base.data.model.api.User;
import ru.garratra.base.router.Router;
import ru.garratra.main.MainActivity;

/** The way into the mobility services: the program's start, a signed-in user, and the app's own links. */
final class MobilityRun {
    private MobilityRun() {}

    /** The screen the launcher handed over to (the main screen). */
    private static Intent launched;

    /** Runs the launcher (guest session on the stand-in), then keeps the user as a sign-in with a verified phone leaves it. */
    static MGPApplication signedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_show", true).commit();
        AppRun.start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        launched = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        AppRun.settleUntil(() -> ((MGPApplication) app).getUserDao().getUser() != null); // the first start in a test JVM takes longer
        User user = ((MGPApplication) app).getUserDao().getUser();
        user.setPhone_verified(true);
        ((MGPApplication) app).getUserDao().update(user);
        return (MGPApplication) app;
    }

    /** After signedIn(): opens the main screen the launcher handed over to. */
    static MainActivity mainScreen(MGPApplication app) throws Exception {
        MainActivity main = (MainActivity) AppRun.start(app, launched);
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** The app's router, which the main screen's cards call to open a service. */
    static Router router(MGPApplication app) {
        return DIAwareKt.getDirect(app).Instance(TypeTokensJVMKt.erased(Router.class), null);
    }

    /** The fragment of the type that the screen shows now, also inside the main screen's card fragments. */
    static <T extends Fragment> T shown(AppCompatActivity screen, Class<T> type) {
        T found = find(screen.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError(type.getSimpleName() + " is not shown");
        return found;
    }

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens an app link as the system hands it in; returns the next screen the app starts. */
    static Intent follow(Application app, String link) throws Exception {
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName()));
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Accepts the service offer the app shows and returns the screens it starts then, by class name: waits until the
     * awaited ones have started, or a fixed time when none is awaited (the offer is to start nothing).
     */
    static List<String> acceptOffer(Application app, String... awaited) {
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.dialogConfirmButton).performClick();
        if (awaited.length == 0) AppRun.settle(3000);
        List<String> started = new ArrayList<>();
        AppRun.settleUntil(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.containsAll(List.of(awaited));
        });
        return started;
    }
}
