package ru.garratra.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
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
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_show", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // the dashboard opens once the user answers
        AppRun.backend.seed.getAsJsonObject("versions").getAsJsonObject("android").addProperty("version", "10.0.0");

        MainScreenTest.openMainScreen(app);

        TextView title = null;
        for (int waited = 0; waited < 120 && title == null; waited++) {
            AppRun.settle(500);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                title = dialog.isShowing() && title == null ? dialog.findViewById(androidx.appcompat.R.id.alertTitle) : title;
            }
        }
        assertEquals("Version 10.0.0", title.getText().toString());
    }
}
