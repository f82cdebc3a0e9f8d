package ru.garratra.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.mapbox.mapboxsdk.geometry.LatLng;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.main.geobanner.GeoBannerActivity;

/** After the start the main screen asks the server for a banner of the user's place and shows it. */
@RunWith(RobolectricTestRunner.class)
public class GeoBannerTest {
    @Test
    public void theBannerOfTheUsersPlaceIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        ((MGPApplication) app).setCurrentLocation(new LatLng(55.757, 37.615)); // the device's fix

        MainScreenTest.openMainScreen(app);

        boolean[] banner = {false};
        AppRun.settleUntil(() -> {
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                banner[0] |= started.getComponent() != null && GeoBannerActivity.class.getName().equals(started.getComponent().getClassName());
            }
            return banner[0];
        });
        assertTrue(banner[0]);
    }
}
