/*
 * Drives the app under Robolectric through two account flows, signing in by phone and then tapping
 * through screens as a user would. Each test checks the outcome in the app's stored state and in
 * the local backend's stores, read through AppRun.backend. Waits use AppRun.settleUntil, which
 * advances the main looper in half-second steps for up to a minute and returns quietly if the
 * condition never holds, so the assertions after each wait repeat its condition to fail there.
 */
package ru.garratra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DIAwareKt;
import org.kodein.type.TypeTokensJVMKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.base.core.account.AccountManager;
import ru.garratra.base.data.model.api.User;
import ru.garratra.base.ui.payment.ManageCardFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.profile.PhoneSignIn;
import ru.garratra.ui.payment.AddPaymentActivity;
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.UniversalScooterProfile;

/** Log-out from the profile (sign-in itself: profile.SignInTest) and a payment card deleted, started from the launcher and run by taps. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Application app;

    @Before
    public void setUp() {
        // AppRun compares this instance against the one it last served to decide when to restart
        // the backend and drop an earlier test's screens and services.
        app = RuntimeEnvironment.getApplication();
    }

    private <T> T instance(Class<T> type) {
        // Resolves the binding for the raw class, with no tag, from the application's Kodein
        // container.
        return DIAwareKt.getDirect((MGPApplication) app).Instance(TypeTokensJVMKt.erased(type), null);
    }

    @Test
    public void aUserWhoLogsOutFromTheProfileIsAGuestAgain() throws Exception {
        MainActivity main = PhoneSignIn.run(app, "9991234567");
        AppCompatActivity profile = (AppCompatActivity) PhoneSignIn.openTab(app, main, R.id.main___bottom_navigation__profile);
        profile.findViewById(R.id.profile___user_container).performClick();
        // Gives the edit_user fragment time to attach before its view is searched below.
        AppRun.settle(500);

        // Takes the id of the first stored user that has a phone field, before logging out; get()
        // throws if none has one, and this id is what the sessions store is checked for
        // afterwards.
        String signedIn = AppRun.backend.<JsonObject>store("users").values().stream().filter(user -> user.has("phone"))
                .findFirst().get().get("id").getAsString();
        // If no view reads exactly "Log out", nothing is tapped and the wait below runs its full
        // minute before the assertions fail.
        AppRun.tap(profile.getSupportFragmentManager().findFragmentByTag("edit_user").getView(), "Log out");
        // The app turns the user into a guest and ends the session at the server, the two in either order.
        AppRun.settleUntil(() -> guest() != null && !AppRun.backend.<String>store("sessions").containsValue(signedIn));

        assertTrue(guest().isGuest());
        assertFalse(instance(AccountManager.class).isAuthorized());
        assertFalse(AppRun.backend.<String>store("sessions").containsValue(signedIn)); // its session has ended at the server
    }

    /** The stored user once it is a guest again. */
    private User guest() {
        User user = ((MGPApplication) app).getUserDao().getUser();
        // A null guest flag counts as not a guest, so this returns null until the stored user's
        // flag is exactly TRUE.
        return user != null && Boolean.TRUE.equals(user.isGuest()) ? user : null;
    }

    @Test
    public void aCardDeletedFromTheScooterProfileIsGoneFromTheServer() throws Exception {
        PhoneSignIn.run(app, "9165550108");
        // a card, added as the bank's return link adds it (profile.PaymentCardsTest)
        WebView web = PhoneSignIn.openLink(app, "https://moscowapp.mos.ru/payment/sberpay", AddPaymentActivity.class)
                .findViewById(R.id.paymentWebView);
        AppRun.settleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The id query parameter of the page the WebView loaded keys this entry, and the same id
        // is put into the return link opened next.
        AppRun.backend.<String>store("cardPages").put(Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("id"), "success"); // the bank adds the card
        PhoneSignIn.openLink(app, "https://moscowapp.mos.ru/payment/sberpay?id="
                + Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("id") + "&operation=card&reference=1234", AddPaymentActivity.class);
        AppRun.settleUntil(() -> !cards().isEmpty());
        assertFalse(cards().isEmpty());

        // Drops the start intents queued by the sign-in and card steps, so later lookups see only
        // what the deep link starts.
        shadowOf(app).clearNextStartedActivities();
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://dashboard/urent")));
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick(); // the service's offer
        AppCompatActivity scooter = (AppCompatActivity) PhoneSignIn.started(app, UniversalScooterProfile.class);
        ComposeScreen.letComposeRun();
        View profile = scooter.getWindow().getDecorView();
        // The tap is retried every half second until a view reading 1234, the reference given in
        // the return link above, can be tapped.
        AppRun.settleUntil(() -> ComposeScreen.tap(profile, "1234"));
        AppRun.settleUntil(() -> scooter.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ManageCardFragment));
        ManageCardFragment sheet = (ManageCardFragment) scooter.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ManageCardFragment).findFirst().get();
        View manage = sheet.requireDialog().getWindow().getDecorView();
        AppRun.settle(1000); // the sheet opens at its peek, Delete below it: the user draws it up
        AppRun.drawUp(sheet.requireView());
        AppRun.settleUntil(() -> ComposeScreen.tap(manage, app.getString(R.string.application___delete)));
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick(); // "delete the card?"
        // The deletion reaches the backend asynchronously, so the test waits for every session's
        // cards to be gone before asserting.
        AppRun.settleUntil(() -> cards().isEmpty());

        assertTrue(cards().isEmpty());
    }

    /** The cards that the stand-in keeps for every session. */
    private static List<JsonObject> cards() {
        List<JsonObject> cards = new ArrayList<>();
        // The cards store maps each session to its own map of cards; flattening all of them means
        // a card left under any session keeps the list non-empty.
        AppRun.backend.<Map<String, JsonObject>>store("cards").values().forEach(kept -> cards.addAll(kept.values()));
        return cards;
    }
}
