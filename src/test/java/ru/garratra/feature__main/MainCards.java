package ru.garratra.feature__main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.base.data.model.api.User;
import ru.garratra.main.MainActivity;

/** Opens the main screen the way the launcher hands over to it, with the user standing at a given place. */
final class MainCards {
    private MainCards() {}

    static MainActivity openMainScreenAt(double latitude, double longitude) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_show", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        AppRun.start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The launcher hands over once its start-up calls are answered; the first run in a JVM takes longer.
        Intent next = shadowOf(app).getNextStartedActivity();
        for (int waited = 0; next == null && waited < 10; waited++) {
            AppRun.settle(1000);
            next = shadowOf(app).getNextStartedActivity();
        }
        return (MainActivity) AppRun.start(app, next);
    }

    /** Keeps the session the launcher got as the account of a signed-in user, as sign-in leaves it. */
    static void signIn() {
        MGPApplication app = (MGPApplication) RuntimeEnvironment.getApplication();
        AppRun.settleUntil(() -> app.getUserDao().getUser() != null);
        User user = app.getUserDao().getUser();
        app.getAccountManager().addOrUpdateUserAccount(user.toAccountUser(), user.getToken(), null, null);
    }

    /** The card of the given type that the main screen shows. */
    static <T extends Fragment> T card(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " among " + main.getSupportFragmentManager().getFragments());
    }

    /** The items the shown card of the type lists, or "" while it is not shown yet. */
    static String listedOn(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return listed(fragment.getView());
            }
        }
        return "";
    }

    /** The items of every list under the view, as text. */
    static String listed(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ListAdapter) {
            text.append(((ListAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getCurrentList());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(listed(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
