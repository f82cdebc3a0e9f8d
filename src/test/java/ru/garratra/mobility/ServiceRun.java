package ru.garratra.mobility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.main.MainActivity;

/** A new user's way into the services: the launcher's first start by taps, and the sign-in screens the app opens. */
public final class ServiceRun {
    private ServiceRun() {}

    /** Starts the app from the launcher as a new user does (AppRun.firstStart); the main screen. */
    public static MainActivity mainScreen(Application app) throws Exception {
        return (MainActivity) AppRun.firstStart(app);
    }

    /**
     * Signs in on the sign-in screen that the caller opened for its result (phone, then the SMS code, which the
     * stand-in takes as the phone's last 4 digits); the screen closes and its result returns to the caller.
     */
    public static void signIn(Application app, Activity caller, String phone) throws Exception {
        ShadowActivity.IntentForResult opened = startedForResult(caller, "ru.garratra.ui.auth.AuthActivity");
        Activity auth = AppRun.start(app, opened.intent);
        ru.garratra.profile.PhoneSignIn.enter(auth, phone);
        AppRun.settleUntil(auth::isFinishing);
        AppRun.settleUntil(() -> !Boolean.TRUE.equals(((MGPApplication) app).getUserDao().getUser().isGuest()));
        AppRun.settle(1000);
    }

    /** Accepts the service offer that the app shows, once it shows. */
    public static void acceptOffer() {
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton) != null);
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        if (offer == null || offer.findViewById(R.id.dialogConfirmButton) == null) {
            throw new AssertionError("no offer shown; the last dialog: " + (offer == null ? "none" : AppRun.shown(offer.getWindow().getDecorView())));
        }
        offer.findViewById(R.id.dialogConfirmButton).performClick();
        AppRun.settle(1000);
    }

    /** The texts that the screen shows, in its window and in the cards and sheets its fragments show. */
    public static String onScreen(FragmentActivity screen) {
        StringBuilder text = new StringBuilder(AppRun.shown(screen.getWindow().getDecorView()));
        appendFragments(screen.getSupportFragmentManager(), text);
        return text.toString();
    }

    private static void appendFragments(androidx.fragment.app.FragmentManager manager, StringBuilder text) {
        for (Fragment fragment : manager.getFragments()) {
            text.append('[').append(fragment.getClass().getSimpleName()).append("]\n");
            if (fragment.getView() != null) text.append(AppRun.shown(fragment.getView())).append(AppRun.listed(fragment.getView()));
            appendFragments(fragment.getChildFragmentManager(), text);
        }
    }

    /** The next screen the activity starts for its result with the component's class name, waiting for it. */
    public static ShadowActivity.IntentForResult startedForResult(Activity caller, String className) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppRun.settleUntil(() -> {
            for (ShadowActivity.IntentForResult next; found[0] == null && (next = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && className.equals(next.intent.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        if (found[0] == null) throw new AssertionError(className + " was not opened by " + caller + (caller.isFinishing() ? " (finishing)" : ""));
        return found[0];
    }
}
