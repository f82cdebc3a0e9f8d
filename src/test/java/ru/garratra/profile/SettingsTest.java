/*
 * Opens settings from the signed-in profile, taps the User agreement entry and checks that the
 * licence screen's WebView receives HTML data containing the agreement's title.
 */
package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.ui.settings.LicenseAgreementActivity;
import ru.garratra.ui.settings.SettingsActivity;

/** Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void theLicenceAgreementShowsTheServersText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = ProfileTest.openProfile(app);
        profile.findViewById(R.id.settingsContainer).performClick();
        Activity settings = PhoneSignIn.next(app);

        // The entry is found by its shown words rather than by an id.
        AppRun.byWords(settings, "User agreement").performClick();
        // The tap's intent is read at once, with no settling, so the test expects the licence
        // screen to be requested during the click itself; the test then starts it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LicenseAgreementActivity.class.getName(), next.getComponent().getClassName());
        Activity licence = AppRun.start(app, next);

        WebView page = licence.findViewById(R.id.webView);
        // getLastLoadData is read with no wait, so the text has to be loaded by the time start
        // returns.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Licence agreement"));
    }
}
