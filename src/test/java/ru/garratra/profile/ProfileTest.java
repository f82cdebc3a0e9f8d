package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.main.MainActivity;

/** The profile (issue 8, job 2; issue 22, job 4): opened from the main screen's profile tab once signed in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    static Activity openProfile(Application app) throws Exception {
        MainActivity main = PhoneSignIn.run(app, "9161234567");
        return PhoneSignIn.openTab(app, main, R.id.main___bottom_navigation__profile);
    }

    @Test
    public void anEditedNameIsSavedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = openProfile(app);

        profile.findViewById(R.id.profile___user_container).performClick();
        AppRun.settle(500);
        View dialog = ((AppCompatActivity) profile).getSupportFragmentManager().findFragmentByTag("edit_user").getView();
        ((EditText) dialog.findViewById(R.id.profileEditFirstName)).setText("Anna");
        dialog.findViewById(R.id.profile___save_user).performClick();
        AppRun.settleUntil(() -> "Anna".contentEquals(((TextView) profile.findViewById(R.id.profile__user_name)).getText()));

        assertEquals("Anna", ((TextView) profile.findViewById(R.id.profile__user_name)).getText().toString());
        assertTrue(AppRun.backend.<JsonObject>store("users").values().stream()
                .anyMatch(user -> user.has("firstName") && "Anna".equals(user.get("firstName").getAsString())));
    }

    /** Whether the stand-in still keeps a user who signed up with a phone. */
    private static boolean signedUpUserStays() {
        return AppRun.backend.<JsonObject>store("users").values().stream().anyMatch(user -> user.has("phone"));
    }

    @Test
    public void aDeletedAccountIsGoneFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = openProfile(app);
        profile.findViewById(R.id.profile___user_container).performClick();
        AppRun.settle(500);

        ((AppCompatActivity) profile).getSupportFragmentManager().findFragmentByTag("edit_user").getView()
                .findViewById(R.id.profile___delete).performClick(); // no ride running, so the delete screen opens
        Activity delete = PhoneSignIn.next(app);
        delete.findViewById(R.id.skip).performClick();
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick();
        AppRun.settle(500);
        delete.findViewById(R.id.skip).performClick(); // keeps the metro data
        AppRun.settleUntil(() -> !signedUpUserStays());

        assertFalse(signedUpUserStays());
    }
}
