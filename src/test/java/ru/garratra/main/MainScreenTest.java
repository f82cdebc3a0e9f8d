package ru.garratra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.preference.PreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;

/** The main screen as the launcher hands over to it: the map, its buttons and the bottom navigation. */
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
        AppRun.start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = shadowOf(app).getNextStartedActivity();
        return (MainActivity) AppRun.start(app, next);
    }

    /** The main screen of a returning user who has answered the location request, as the cards' bridge waits for. */
    static MainActivity openAnsweredMainScreen(Application app) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_show", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return openMainScreen(app);
    }

    @Test
    public void mainScreenShowsTheMapItsButtonsAndTheBottomNavigation() throws Exception {
        MainActivity main = (MainActivity) AppRun.firstStart(app);

        assertNotNull(main.findViewById(R.id.mapView));
        assertNotNull(main.findViewById(R.id.main__map___location));
        View dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment").getView();
        dashboard.findViewById(R.id.main___bottom_navigation__social).performClick();
        AppRun.settle(500);
        Intent social = shadowOf(app).getNextStartedActivity();
        assertEquals("ru.garratra.ui.conversation.messages.ConversationActivityNew", social.getComponent().getClassName());
    }
}
