package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MainScreenTest;

/** The profile (issue 8, job 2): opened from the main screen's bottom navigation, the edited name is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Test
    public void anEditedNameIsSavedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        PhoneSignIn.run(app, "9161234567");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_show", true).commit();
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = MainScreenTest.openMainScreen(app);
        main.observeNavBarEvents(R.id.main___bottom_navigation__profile);
        Activity profile = AppRun.start(app, shadowOf(app).getNextStartedActivity());

        profile.findViewById(R.id.profile___user_container).performClick();
        AppRun.settle(500);
        View dialog = ((AppCompatActivity) profile).getSupportFragmentManager().findFragmentByTag("edit_user").getView();
        ((EditText) dialog.findViewById(R.id.profileEditFirstName)).setText("Anna");
        dialog.findViewById(R.id.profile___save_user).performClick();
        AppRun.settleUntil(() -> "Anna".contentEquals(((TextView) profile.findViewById(R.id.profile__user_name)).getText()));

        assertEquals("Anna", ((TextView) profile.findViewById(R.id.profile__user_name)).getText().toString());
    }
}
