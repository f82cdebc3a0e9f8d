package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.main.MainActivity;

/** City shuttles: the sponsored shuttle's link opens its screen, whose button shows its route on the main map. */
@RunWith(RobolectricTestRunner.class)
public class ShuttleTest {
    @Test
    public void theSponsoredShuttleScreenShowsItsRouteOnTheMap() throws Exception {
        MGPApplication app = (MGPApplication) RuntimeEnvironment.getApplication();
        ServiceRun.mainScreen(app);
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://sber-shuttle-profile")).setPackage(app.getPackageName()));
        Activity shuttle = AppRun.start(app, AppRun.started(app, "ru.garratra.ui.sber_shuttle.SberShuttleActivity"));

        shuttle.findViewById(R.id.showSberRouteButton).performClick();
        Intent map = AppRun.started(app, MainActivity.class.getName());
        assertEquals("moscowtransport://sber_shuttle", map.getDataString());
        // The main screen, still open below, comes to the front with the link.
        MainActivity main = (MainActivity) AppRun.start(app, map);

        // The route the stand-in serves as the sponsored shuttle's (seed route S1) opens on the map's route card.
        AppRun.settleUntil(() -> ServiceRun.onScreen(main).contains("Teatralnaya Square"));
        assertTrue(ServiceRun.onScreen(main), ServiceRun.onScreen(main).contains("Teatralnaya Square"));
    }
}
