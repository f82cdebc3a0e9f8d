/*
 * Follows the adding of a payment card through links handed to the app. The payment link makes
 * AddPaymentActivity load a card page whose id query parameter names it. A second link, carrying
 * that id, operation=card and a reference, is the return from the bank. The backend's cardPages
 * store, keyed by that id, holds what the return's check is answered with. With success the return
 * stores a card and finishes with RESULT_OK. With no entry, or with html, it finishes with
 * RESULT_CANCELED and adds no card.
 */
package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.ui.payment.AddPaymentActivity;

/** Payment cards: the payment link opens the card page, the bank's return link adds the card. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCardsTest {
    @Test
    public void theBanksReturnLinkAddsTheCardOfThePageTheLinkOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneSignIn.run(app, "9165550105");

        Activity page = PhoneSignIn.openLink(app, "https://moscowapp.mos.ru/payment/sberpay", AddPaymentActivity.class);
        WebView web = page.findViewById(R.id.paymentWebView);
        AppRun.settleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        Uri link = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The loaded page is recognised by its path ending in /b2p, and its id parameter is
        // carried into the return link below.
        assertTrue(link.getPath().endsWith("/b2p"));

        // Storing success under the page's id before the return link is opened is what makes the
        // app's check succeed and add the card.
        AppRun.backend.<String>store("cardPages").put(link.getQueryParameter("id"), "success"); // the bank adds the card
        Activity back = PhoneSignIn.openLink(app, "https://moscowapp.mos.ru/payment/sberpay?id=" + link.getQueryParameter("id")
                + "&operation=card&reference=1234", AddPaymentActivity.class);
        AppRun.settleUntil(back::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        Map<String, Map<String, JsonObject>> cards = AppRun.backend.store("cards");
        // The stored pan is four stars followed by the link's reference, 1234, so the masked
        // digits come from the reference parameter. The chained iterators read the first card of
        // the first user in the store.
        assertEquals("**** 1234", cards.values().iterator().next().values().iterator().next().get("pan").getAsString());
    }

    /** The bank's card page is served; when the bank refuses the card, its return link closes the page with no card. */
    @Test
    public void aCardTheBankRefusesIsNotAdded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneSignIn.run(app, "9165550106");

        Activity page = PhoneSignIn.openLink(app, "https://moscowapp.mos.ru/payment/sberpay", AddPaymentActivity.class);
        WebView web = page.findViewById(R.id.paymentWebView);
        AppRun.settleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Fetching the loaded URL over HTTP checks that the backend serves the card page, not only
        // that the WebView was told to load it.
        assertEquals(200, ((HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection()).getResponseCode());

        // No cardPages entry is stored for this id, so the return link's check is refused.
        Activity back = PhoneSignIn.openLink(app, "https://moscowapp.mos.ru/payment/sberpay?id="
                + Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("id") + "&operation=card&reference=4321", AddPaymentActivity.class);
        AppRun.settleUntil(back::isFinishing);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        Map<String, Map<String, JsonObject>> cards = AppRun.backend.store("cards");
        // Every user's cards are scanned, not just the first user's, to confirm that none ends
        // with the refused reference 4321.
        assertTrue(cards.values().stream().flatMap(each -> each.values().stream()).noneMatch(card -> card.get("pan").getAsString().endsWith("4321")));
    }

    /** The return link's check is answered with a page that is not JSON: the card page closes with no card. */
    @Test
    public void aReturnLinkAnsweredWithAPageInsteadOfTheCardClosesWithNoCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneSignIn.run(app, "9165550107");

        // No card page is opened here. The id page-7 is put straight into the store with html, so
        // the return link's check gets an answer that is not JSON.
        AppRun.backend.<String>store("cardPages").put("page-7", "html");
        Activity back = PhoneSignIn.openLink(app, "https://moscowapp.mos.ru/payment/sberpay?id=page-7&operation=card&reference=7777",
                AddPaymentActivity.class);
        AppRun.settleUntil(back::isFinishing);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }
}
