package ru.garratra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;

/** The main screen as the launcher hands over to it: the map, its buttons and the tabs of the bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
    }

    /** Starts the launcher and then the screen it hands over to. */
    public static MainActivity openMainScreen(Application app) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_show", true).commit();
        AppRun.start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = shadowOf(app).getNextStartedActivity();
        return (MainActivity) AppRun.start(app, next);
    }

    /** The main screen of a returning user who has answered the location request, as the cards' bridge waits for. */
    public static MainActivity openAnsweredMainScreen(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device's fix: by Teatralnaya Square.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7600);
        here.setLongitude(37.6185);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        return openMainScreen(app);
    }

    /** Taps a tab of the bottom navigation, which the dashboard card holds, and hands back the screen it starts. */
    public static Intent tapTab(MainActivity main, int tab) {
        AppRun.settleUntil(() -> dashboard(main) != null && dashboard(main).getView() != null);
        Fragment dashboard = dashboard(main);
        shadowOf(main.getApplication()).clearNextStartedActivities();
        View button = dashboard.getView().findViewById(tab);
        button.performClick();
        AppRun.settleUntil(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    private static Fragment dashboard(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment");
    }

    @Test
    public void theTabsOpenTheProfileSocialAndTicketsScreens() throws Exception {
        MainActivity main = openAnsweredMainScreen(app);

        assertNotNull(main.findViewById(R.id.mapView));
        assertNotNull(main.findViewById(R.id.main__map___location));
        // The profile tab opens the profile, or sign-in first for a guest.
        String profile = tapTab(main, R.id.main___bottom_navigation__profile).getComponent().getClassName();
        assertTrue(profile, profile.equals("ru.garratra.ui.auth.AuthActivity")
                || profile.equals("ru.garratra.profile.ui.main_profile.MainProfileActivity"));
        assertEquals("ru.garratra.ui.conversation.messages.ConversationActivityNew",
                tapTab(main, R.id.main___bottom_navigation__social).getComponent().getClassName());
        assertEquals("ru.garratra.feature__tickets.ui.activity.TicketsActivity",
                tapTab(main, R.id.main___bottom_navigation__ticket).getComponent().getClassName());
    }
}
