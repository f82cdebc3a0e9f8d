package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.base.data.model.api.User;

/** Sign-in (issue 8, job 1). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void phoneAndSmsCodeSignInStoresTheSignedInUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        PhoneSignIn.run(app, "9123456789");

        User user = ((MGPApplication) app).getUserDao().getUser();
        assertEquals("79123456789", user.getPhone());
        assertFalse(user.isGuest());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndSignsNoOneIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        PhoneSignIn.run(app, "9123456789", "1111");
        AppRun.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Неверный код. Осталось попыток: 2", ShadowToast.getTextOfLatestToast());
        User user = ((MGPApplication) app).getUserDao().getUser();
        assertNull(user == null ? null : user.getPhone());
    }
}
