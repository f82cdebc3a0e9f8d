package ru.garratra.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import androidx.preference.PreferenceManager;
import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.main.geobanner.GeoBannerActivity;

/**
 * A start with the location allowed: the main screen's start-up lookup takes the device's fix, and once its start-up calls
 * have answered, the main screen asks the server for a banner of that place and shows it; its Got it keeps it from showing again.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoBannerTest {
    @Test
    public void theBannerOfTheUsersPlaceIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The banner the main screen asks for, which the host's first start passes over on its way to the main screen.
        Intent[] asked = new Intent[1];
        Instrumentation.ActivityMonitor banner = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (intent.getComponent() != null && GeoBannerActivity.class.getName().equals(intent.getComponent().getClassName())) {
                    asked[0] = intent;
                }
                return null;
            }
        };
        InstrumentationRegistry.getInstrumentation().addMonitor(banner);
        AppRun.useLocalBackend(app);

        AppRun.firstStart(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        AppRun.settleUntil(() -> asked[0] != null);
        assertNotNull(asked[0]);
        Activity shown = AppRun.start(app, asked[0]);
        // Its words keep 16dp from the screen's edges, and Got it stands whole under them.
        Rect words = OnScreen.whole(shown.findViewById(R.id.toolTipText));
        int margin = Math.round(16 * shown.getResources().getDisplayMetrics().density);
        assertTrue(String.valueOf(words), words != null && words.left >= margin
                && words.right <= shown.getWindow().getDecorView().getWidth() - margin);
        OnScreen.tap(shown.findViewById(R.id.trueButton));
        AppRun.settleUntil(shown::isFinishing);

        assertTrue(shown.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(GeoBannerActivity.GEO_BANNER_PREF, true));
        InstrumentationRegistry.getInstrumentation().removeMonitor(banner);
    }
}
