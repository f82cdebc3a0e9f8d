package ru.garratra.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.ContinuationInterceptor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.ComposeScreen;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.cards.Rider;
import ru.garratra.profile.PhoneSignIn;
import ru.garratra.ui.payment.AddPaymentActivity;
import androidx.recyclerview.widget.RecyclerView;
import ru.garratra.ui.settings.OffersAgreementActivity;
import ru.garratra.ui.webview.WebViewActivity;
import ru.garratra.feature__electric_station.ui.ElectricStationActivity;

/**
 * The charging service profile (a Compose screen): a switched-off profile is switched on and then shows its debt and history,
 * the debt is paid with a card added on the way and a history entry's receipt opens; the offer is accepted on the way to an
 * active profile, which is then deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingProfileTest {
    /** Scrolls the first scrollable node down, so that a lazy list composes and shows its next items; false if none is. */
    private static boolean scrollDown(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getScrollBy())) {
            node.getConfig().get(SemanticsActions.INSTANCE.getScrollBy()).getAction().invoke(0f, 200f);
            return true;
        }
        return node.getChildren().stream().anyMatch(ChargingProfileTest::scrollDown);
    }

    /** Waits (scrolling down) for the text whole on screen in the window, and clicks it. */
    private static void click(View window, String text) {
        boolean[] tapped = {false};
        AppRun.settleUntil(() -> {
            tapped[0] = ComposeScreen.tap(window, text);
            if (!tapped[0] && ComposeScreen.root(window) != null) scrollDown(ComposeScreen.root(window));
            return tapped[0];
        });
        assertTrue(text + " is not on screen", tapped[0]);
    }

    /** The main screen after signing in from the launcher; the stand-in's charging service can then be set as a test's case needs. */
    private static Activity signedIn(Application app, String phone) throws Exception {
        Activity main = Rider.mainScreen(app);
        Rider.signIn(main, phone);
        return main;
    }

    /** The charging service tapped among the tickets tab's services; the offer dialog, if the service shows one, is confirmed. */
    private static Activity profile(Activity main, String text) throws Exception {
        Rider.tab(main, R.id.main___bottom_navigation__ticket);
        Activity tickets = Rider.follow(main.getApplication(), ru.garratra.feature__tickets.ui.activity.TicketsActivity.class).get();
        RecyclerView services = tickets.findViewById(R.id.all_services__rv);
        AppRun.settleUntil(() -> services.getChildCount() > 1);
        Dialog before = ShadowDialog.getLatestDialog();
        services.getChildAt(1).performClick();
        AppRun.settle(3000);
        if (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick();
        }
        ComposeScreen.letComposeRun();
        Activity activity = Rider.follow(main.getApplication(), ElectricStationActivity.class).get();
        AppRun.settleUntil(() -> ComposeScreen.texts(activity.getWindow().getDecorView()).contains(text));
        return activity;
    }

    /** The dialog shown after the given one. */
    private static Dialog dialogAfter(Dialog before) {
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOfferIsAcceptedToActivateTheProfileWhichOpensItsOfferAndIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = signedIn(app, "9161230010");
        JsonObject service = AppRun.backend.<JsonObject>store("electricStation").get("service");
        service.addProperty("was_user_subscribed_ever", false);
        service.addProperty("is_offer_accepted_by_user", false);
        Activity activity = profile(main, app.getString(R.string.electric_station_debt_title));
        View window = activity.getWindow().getDecorView();
        assertTrue(service.get("is_user_subscribed_now").getAsBoolean());

        click(window, "User agreement");
        assertTrue(AppRun.started(app, OffersAgreementActivity.class.getName()) != null);

        List<SemanticsNode> toggles = new ArrayList<>();
        ComposeScreen.walk(ComposeScreen.root(window), new ArrayList<>(), toggles);
        assertTrue(ComposeScreen.tap(window, toggles.get(toggles.size() - 1)));
        AppRun.settleUntil(() -> ComposeScreen.texts(window).contains(app.getString(R.string.echarger_service_disabled_title)));
        assertFalse(service.get("is_user_subscribed_now").getAsBoolean());
    }

    @Test
    public void switchingTheProfileOnShowsTheDebtWhichIsPaidOnlyOnceTheCardPaysAndAHistoryEntryOpensItsReceipt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = profile(signedIn(app, "9161230011"), app.getString(R.string.echarger_service_disabled_title));
        View window = activity.getWindow().getDecorView();
        assertFalse(ComposeScreen.texts(window).contains(app.getString(R.string.electric_station_debt_title)));
        List<SemanticsNode> toggles = new ArrayList<>();
        ComposeScreen.walk(ComposeScreen.root(window), new ArrayList<>(), toggles);
        assertTrue(ComposeScreen.tap(window, toggles.get(0)));
        AppRun.settleUntil(() -> ComposeScreen.texts(window).contains(app.getString(R.string.electric_station_debt_title)) && ComposeScreen.texts(window).contains("Park street, 1"));
        assertTrue(ComposeScreen.texts(window).contains(app.getString(R.string.electric_station_debt_title)) && ComposeScreen.texts(window).contains("Park street, 1"));

        Dialog before = ShadowDialog.getLatestDialog();
        click(window, app.getString(R.string.electric_station_debt_pay));
        Dialog payment = dialogAfter(before);
        click(payment.getWindow().getDecorView(), "Add"); // no card yet: the payment row opens the card panel
        Dialog panel = dialogAfter(payment);
        panel.findViewById(R.id.paymentCardListAddContainer).performClick();
        // The bank's card page, then its return link to the app, as PaymentCardsTest runs them.
        WebView page = PhoneSignIn.started(app, AddPaymentActivity.class).findViewById(R.id.paymentWebView);
        AppRun.settleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        AppRun.backend.<String>store("cardPages").put(Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("id"), "success"); // the bank adds the card
        PhoneSignIn.openLink(app, "https://moscowapp.mos.ru/payment/sberpay?id=" + Uri.parse(shadowOf(page).getLastLoadedUrl())
                .getQueryParameter("id") + "&operation=card&reference=1234", AddPaymentActivity.class);
        RecyclerView cards = panel.findViewById(R.id.paymentCardListRV);
        AppRun.settleUntil(() -> cards.getChildCount() > 0);
        ((EditText) panel.findViewById(R.id.editPaymentEmail)).setText("rider@example.com");
        panel.findViewById(R.id.paymentCardCheckButton).performClick();
        AppRun.settleUntil(() -> !panel.isShowing() && ComposeScreen.texts(payment.getWindow().getDecorView()).contains("***** 1234"));

        click(payment.getWindow().getDecorView(), "Pay debt");
        Dialog error = dialogAfter(payment);
        assertTrue(ComposeScreen.texts(window).contains(app.getString(R.string.electric_station_debt_title))); // the card was not charged
        String card = AppRun.backend.<Map<String, JsonObject>>store("cards").values().iterator().next().keySet().iterator().next();
        AppRun.backend.<String>store("chargeDebtPayments").put(card, "success"); // the bank pays, as only a test may make it
        error.findViewById(R.id.dialogConfirmButton).performClick(); // try again
        AppRun.settleUntil(() -> !ComposeScreen.texts(window).contains(app.getString(R.string.electric_station_debt_title)));
        assertFalse(ComposeScreen.texts(window).contains(app.getString(R.string.electric_station_debt_title)));

        click(window, "Park street, 1");
        click(window, app.getString(R.string.electric_session_history_open_cheque));
        assertEquals("https://receipts.example/s-1", AppRun.started(app, WebViewActivity.class.getName()).getStringExtra(WebViewActivity.WEB_VIEW_URL));
    }
}
