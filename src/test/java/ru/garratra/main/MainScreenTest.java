package ru.garratra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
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

    /** A new user's first start from the launcher, by taps, with the location request allowed: the main screen. */
    public static MainActivity openMainScreen(Application app) throws Exception {
        return (MainActivity) AppRun.firstStart(app);
    }

    /** The main screen of a user who has allowed the location request, as the cards' bridge waits for. */
    public static MainActivity openAnsweredMainScreen(Application app) throws Exception {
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
        // A new user is a guest: the profile tab asks for sign-in first; back from there, the tab asks again.
        Intent auth = tapTab(main, R.id.main___bottom_navigation__profile);
        assertEquals("ru.garratra.ui.auth.AuthActivity", auth.getComponent().getClassName());
        AppRun.start(app, auth);
        AppRun.pressBack();
        assertEquals("ru.garratra.ui.auth.AuthActivity", tapTab(main, R.id.main___bottom_navigation__profile).getComponent().getClassName());
        assertEquals("ru.garratra.ui.conversation.messages.ConversationActivityNew",
                tapTab(main, R.id.main___bottom_navigation__social).getComponent().getClassName());
        assertEquals("ru.garratra.feature__tickets.ui.activity.TicketsActivity",
                tapTab(main, R.id.main___bottom_navigation__ticket).getComponent().getClassName());
    }

    /**
     * On the default 320x470 screen the map's buttons lie apart, so the app's overlap check (run once the buttons'
     * container has taken the dashboard card's height) keeps the location button shown.
     */
    @Test
    public void theLocationButtonShowsOnTheDefaultScreen() throws Exception {
        MainActivity main = openMainScreen(app);
        View location = main.findViewById(R.id.main__map___location);
        View controls = main.findViewById(R.id.mapControlButtons);
        View buttons = main.findViewById(R.id.map_buttons);
        AppRun.settleUntil(() -> ((ViewGroup.MarginLayoutParams) buttons.getLayoutParams()).bottomMargin > 0);
        AppRun.settle(1000);

        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(View.VISIBLE, location.getVisibility());
        assertTrue(location.isShown());
        // With no route on the map, its bar's close button is not shown.
        assertTrue(!main.findViewById(R.id.closeRouteBarButton).isShown());
        // The server's banner shows over the map, whole, with its picture.
        ImageView banner = main.findViewById(R.id.activityMainRoot).findViewById(R.id.banner);
        AppRun.settleUntil(() -> banner.getDrawable() != null && OnScreen.whole(banner) != null);
        assertNotNull(banner.getDrawable());
        assertNotNull(OnScreen.whole(banner));
    }
}
