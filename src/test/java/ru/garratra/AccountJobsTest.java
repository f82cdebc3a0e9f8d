package ru.garratra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DIAwareKt;
import org.kodein.type.TypeTokensJVMKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.base.core.account.AccountManager;
import ru.garratra.base.data.model.api.User;
import ru.garratra.main.MainActivity;
import ru.garratra.profile.PhoneSignIn;

/** Log-out from the profile (sign-in itself: profile.SignInTest), started from the launcher and run by taps. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private <T> T instance(Class<T> type) {
        return DIAwareKt.getDirect((MGPApplication) app).Instance(TypeTokensJVMKt.erased(type), null);
    }

    @Test
    public void aUserWhoLogsOutFromTheProfileIsAGuestAgain() throws Exception {
        MainActivity main = PhoneSignIn.run(app, "9991234567");
        AppCompatActivity profile = (AppCompatActivity) PhoneSignIn.openTab(app, main, R.id.main___bottom_navigation__profile);
        profile.findViewById(R.id.profile___user_container).performClick();
        AppRun.settle(500);

        profile.getSupportFragmentManager().findFragmentByTag("edit_user").getView().findViewById(R.id.profile___logout).performClick();
        AppRun.settleUntil(() -> guest() != null);

        assertTrue(guest().isGuest());
        assertFalse(instance(AccountManager.class).isAuthorized());
        String signedIn = AppRun.backend.<JsonObject>store("users").values().stream().filter(user -> user.has("phone"))
                .findFirst().get().get("id").getAsString();
        assertFalse(AppRun.backend.<String>store("sessions").containsValue(signedIn)); // its session has ended at the server
    }

    /** The stored user once it is a guest again. */
    private User guest() {
        User user = ((MGPApplication) app).getUserDao().getUser();
        return user != null && Boolean.TRUE.equals(user.isGuest()) ? user : null;
    }
}
