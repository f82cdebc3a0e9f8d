/*
 * Checks two screens under Robolectric: the settings' privacy-policy entry starts a page whose
 * WebView loaded a fixed URL with a locale header, and the text-edit screen counts down the
 * characters left and hands the typed text back from its send menu item. setUp fetches the
 * application and calls AppRun.useLocalBackend on it before each test.
 */
package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.ui.settings.SettingsActivity;
import ru.garratra.ui.textedit.EditTextActivity;
import ru.garratra.ui.textedit.EditTextData;

/** Web pages the app opens and text editing. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesAndTextEditTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
    }

    @Test
    public void thePrivacyPolicyOpensInTheAppsWebPage() throws Exception {
        Activity profile = ProfileTest.openProfile(app);
        profile.findViewById(R.id.settingsContainer).performClick();
        Activity settings = PhoneSignIn.next(app);
        AppRun.byWords(settings, "Privacy policy").performClick();

        // getNextStartedActivity takes the intent the privacy-policy tap started off Robolectric's
        // queue, and AppRun.start runs it.
        Activity page = AppRun.start(app, shadowOf(app).getNextStartedActivity());

        WebView web = page.findViewById(R.id.webViewActivity);
        assertEquals("https://docs.cityapp.example/policy", shadowOf(web).getLastLoadedUrl());
        // The header is "en" under Robolectric's default English locale.
        assertEquals("en", shadowOf(web).getLastAdditionalHttpHeaders().get("locale"));
    }

    @Test
    public void editedTextCountsDownAndIsHandedBack() throws Exception {
        // The limit goes in as the string "20", not as an int.
        Activity edit = AppRun.start(app, new Intent(app, EditTextActivity.class)
                .putExtra(EditTextData.EXTRA_BODY_MAX_COUNT, "20"));

        ((EditText) edit.findViewById(R.id.textBody)).setText("New name");
        // The counter shows what remains: 20 less the 8 characters of "New name" gives 12.
        assertEquals("12", ((TextView) edit.findViewById(R.id.symbolCount)).getText().toString());
        shadowOf(edit).clickMenuItem(R.id.send);

        assertTrue(edit.isFinishing());
        assertEquals("New name", shadowOf(edit).getResultIntent().getStringExtra(EditTextData.EXTRA_TEXT));
    }
}
