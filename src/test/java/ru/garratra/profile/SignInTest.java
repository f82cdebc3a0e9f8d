package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.base.data.model.api.User;
import ru.garratra.main.MainActivity;

/** Sign-in and linking a phone. */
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

    /** An e-mail user, sent to link a phone by the city appeals, links one with its SMS code; the appeals then open. */
    @Test
    public void anEmailUserLinksAPhoneWhenTheCityAppealsAskForOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppRun.firstStart(app);
        Activity auth = PhoneSignIn.openTab(app, main, R.id.main___bottom_navigation__profile);
        // A guest's profile page: its four tabs stand whole in one row at its foot.
        for (int tab : new int[] {R.id.main___bottom_navigation__map, R.id.main___bottom_navigation__ticket_,
                R.id.main___bottom_navigation__social, R.id.main___bottom_navigation__profile}) {
            assertNotNull(OnScreen.whole(auth.findViewById(tab)));
        }
        // Its close and report icons stand whole below the status bar, each a fingertip wide.
        int statusBar = ViewCompat.getRootWindowInsets(auth.getWindow().getDecorView()).getInsets(WindowInsetsCompat.Type.statusBars()).top;
        for (int icon : new int[] {R.id.backAction, R.id.reportAction}) {
            Rect seen = OnScreen.whole(auth.findViewById(icon));
            assertTrue(statusBar + " " + seen, seen != null && seen.top >= statusBar
                    && seen.height() >= 48 * auth.getResources().getDisplayMetrics().density);
        }
        OnScreen.tap(auth.findViewById(R.id.authMainLoginButton));
        AppRun.settleUntil(() -> AppRun.byWords(auth, "Sign in with email") != null);
        AppRun.byWords(auth, "Sign in with email").performClick();
        AppRun.settleUntil(() -> auth.findViewById(R.id.authLoginEmail) != null);
        ((EditText) auth.findViewById(R.id.authLoginEmail)).setText("anna@example.com");
        ((EditText) auth.findViewById(R.id.authLoginPassword)).setText("anna-pass-1");
        ((CheckBox) auth.findViewById(R.id.checkAgree)).setChecked(true);
        // Both fields stand whole across the page, and Sign in under them takes the tap.
        for (int field : new int[] {R.id.authLoginEmail, R.id.authLoginPassword}) {
            Rect seen = OnScreen.whole(auth.findViewById(field));
            assertTrue(seen + "", seen != null && seen.width() * 2 >= auth.getWindow().getDecorView().getWidth());
        }
        OnScreen.tap(auth.findViewById(R.id.emailAuthButton));
        AppRun.settleUntil(() -> auth.findViewById(R.id.authMainPhoneLaterButton) != null); // the offer to add a phone
        auth.findViewById(R.id.authMainPhoneLaterButton).performClick();
        AppRun.settleUntil(auth::isFinishing);

        Activity profile = PhoneSignIn.openTab(app, main, R.id.main___bottom_navigation__profile);
        profile.findViewById(R.id.infoContainer).performClick();
        AppRun.settleUntil(() -> profile.findViewById(R.id.ecoo_btn) != null);
        profile.findViewById(R.id.ecoo_btn).performClick();
        Activity link = PhoneSignIn.next(app);
        AppRun.settleUntil(() -> link.findViewById(R.id.phoneNumber) != null);
        ((EditText) link.findViewById(R.id.phoneNumber)).setText("9031234567");
        link.findViewById(R.id.confirm).performClick();
        AppRun.settleUntil(() -> link.findViewById(R.id.code) != null);
        ((EditText) link.findViewById(R.id.code)).setText("4567");
        AppRun.settleUntil(link::isFinishing);

        User user = ((MGPApplication) app).getUserDao().getUser();
        assertEquals("79031234567", user.getPhone());
        JsonObject atServer = AppRun.backend.<JsonObject>store("users").values().stream()
                .filter(known -> known.has("email")).findFirst().get();
        assertEquals("79031234567", atServer.get("phone").getAsString());
        assertTrue(atServer.get("phone_verified").getAsBoolean());
        // The link screen closes before the app has fetched the user again (its phone now verified): the user taps once
        // the app is done, as on a device.
        AppRun.settleQuiet(5000);
        profile.findViewById(R.id.ecoo_btn).performClick(); // now the appeals' offer, not the phone screen
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton) != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).isShown());
    }
}
