/*
 * Raises the seed's Android version, opens the main screen and polls the shown dialogs for an
 * alert title announcing it.
 */
package ru.garratra.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;

/** Once the main screen's dashboard is ready it asks the server for a newer release and tells the user of it. */
@RunWith(RobolectricTestRunner.class)
public class VersionNoticeTest {
    @Test
    public void aNewerReleaseIsAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        // Set before the main screen opens, since the dashboard asks for the release once it is
        // ready.
        AppRun.backend.seed.getAsJsonObject("versions").getAsJsonObject("android").addProperty("version", "10.0.0");

        MainScreenTest.openAnsweredMainScreen(app);

        TextView title = null;
        // At most 120 rounds of 500 ms, about a minute of looper time.
        for (int waited = 0; waited < 120 && title == null; waited++) {
            AppRun.settle(500);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only a showing dialog's title is taken, and the first one found is kept.
                title = dialog.isShowing() && title == null ? dialog.findViewById(androidx.appcompat.R.id.alertTitle) : title;
            }
        }
        assertEquals("Version 10.0.0", title.getText().toString());
    }
}
