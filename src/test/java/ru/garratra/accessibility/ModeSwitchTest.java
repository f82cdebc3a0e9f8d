/*
 * Checks the switch between the app's common mode and its accessibility mode, in both directions.
 * It goes through the shared default preferences and the activity each side starts. The first test
 * enters the mode from the launcher with a screen reader on, then leaves it through the mode's
 * settings. The second turns the common SettingsActivity's switch on and expects the mode's main
 * activity.
 */
package ru.garratra.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ListView;
import androidx.preference.PreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.mgp_rpp_main;
import pw.eldelio.eve.mgp_lib.presets.presets_activity;
import ru.garratra.AppRun;
import ru.garratra.ui.settings.SettingsActivity;

/** The launcher opens the mode's home menu; its presets lead back to the common mode, the common settings into it. */
@RunWith(RobolectricTestRunner.class)
public class ModeSwitchTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void theModeStartsFromTheLauncherAndItsPresetsReturnToTheCommonMode() throws Exception {
        // The launcher intent's first run is closed at once; Screens.home() then starts the
        // launcher again with the screen reader turned on.
        AppRun.firstStart(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).finish();
        Activity main = Screens.home(); // the screen reader is on: the launcher asks for the mode
        assertTrue(Screens.message, Screens.message.contains("screen reader"));
        ListView menu = main.findViewById(R.id.lib_mgp_blind_main_list);
        // The menu has four rows, and row 3 opens the mode's settings.
        assertEquals(4, menu.getAdapter().getCount());

        Activity settings = Screens.menu(main, 3);
        settings.findViewById(R.id.lib_mgp_blind_exit_from_accessibily_control).performClick();
        // Leaving must both clear the flag and start the common main activity. The default of true
        // makes a missing key count as still in the mode, so the wait ends only once false is
        // written.
        AppRun.settleUntil(() -> !prefs.getBoolean("pref_accessibility", true) && shadowOf(app).peekNextStartedActivity() != null
                && shadowOf(app).peekNextStartedActivity().getComponent() != null
                && "ru.garratra.main.MainActivity".equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));

        assertFalse(prefs.getBoolean("pref_accessibility", true));
        // Unlike the peek in the wait, getNextStartedActivity takes the intent off the queue.
        assertEquals("ru.garratra.main.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCommonSettingsRestartTheAppInTheMode() throws Exception {
        AppRun.start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Drops what the launcher started, so the next started activity read below is the one the
        // switch starts.
        shadowOf(app).clearNextStartedActivities();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        ((CompoundButton) settings.findViewById(ru.garratra.R.id.accessibilityModeSwitch)).setChecked(true);

        // Turning the switch on starts the mode's home activity.
        assertEquals(mgp_rpp_main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
