package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;

/** City shuttles: the sponsored shuttle's link opens its screen, whose button shows the route on the main map. */
@RunWith(RobolectricTestRunner.class)
public class ShuttleTest {
    @Test
    public void theSponsoredShuttleScreenShowsItsRouteOnTheMap() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        Activity shuttle = AppRun.start(app, MobilityRun.follow(app, "moscowtransport://sber-shuttle-profile"));

        shuttle.findViewById(R.id.showSberRouteButton).performClick();

        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals("ru.garratra.main.MainActivity", map.getComponent().getClassName());
        assertEquals("moscowtransport://sber_shuttle", map.getDataString());
    }
}
