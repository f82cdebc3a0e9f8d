/*
 * Checks where launching the app's own launch intent leads under Robolectric. Each test starts
 * from the application, set up with the local backend, and the launch intent the package manager
 * gives for this package. On a fresh run the launcher's navigation host stays on the first-start
 * destination. Once AppRun.firstStart has ended on the main activity, a second launch starts that
 * activity next.
 */
package ru.garratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.navigation.Navigation;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.feature__launcher.ui.LauncherActivity;

/** The program's start: the launcher's splash leads a new install to the first start, a returning one to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Application app;
    private Intent launch;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void newInstallShowsTheFirstStartLanguageChoice() throws Exception {
        Activity activity = AppRun.start(app, launch);

        assertTrue(activity instanceof LauncherActivity);
        assertEquals(ru.garratra.feature__launcher.R.id.launcher__first_start,
                Navigation.findNavController(activity, ru.garratra.feature__launcher.R.id.launcher___navigation_host_fragment)
                        .getCurrentDestination().getId());
    }

    @Test
    public void afterTheFirstStartTheLauncherHandsOverToTheMainScreen() throws Exception {
        assertEquals("ru.garratra.main.MainActivity", AppRun.firstStart(app).getClass().getName());

        AppRun.start(app, launch);

        // The hand-over shows up as the next activity started from the application, which the
        // application's shadow records.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("ru.garratra.main.MainActivity", next.getComponent().getClassName());
    }
}
