package ru.garratra.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Instrumentation;
import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.main.geobanner.GeoBannerActivity;

/**
 * A start with the location allowed: the main screen's start-up lookup takes the device's fix, and once its start-up calls
 * have answered, the main screen asks the server for a banner of that place and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoBannerTest {
    @Test
    public void theBannerOfTheUsersPlaceIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Instrumentation.ActivityMonitor banner = InstrumentationRegistry.getInstrumentation().addMonitor(GeoBannerActivity.class.getName(), null, false);
        AppRun.useLocalBackend(app);

        AppRun.firstStart(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        AppRun.settleUntil(() -> banner.getHits() > 0);
        assertEquals(1, banner.getHits());
    }
}
