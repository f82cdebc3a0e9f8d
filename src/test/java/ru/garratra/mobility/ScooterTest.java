package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import com.google.gson.JsonObject;
import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.custom.view.PaymentMethodView;
import ru.garratra.feature__tutorial.ui.TutorialDialogFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.ui.payment.AddPaymentActivity;
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterRentActionBottomSheet;

/**
 * Scooters, the universal flow: the operator's nearby link opens its nearest scooter, whose card enables the service by
 * its offer and then rents it, with a card and an e-mail added on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class ScooterTest {
    @Test
    public void theNearbyLinkOpensTheNearestScooterWhoseCardEnablesTheServiceAndRentsIt() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000003");
        MainActivity below = MobilityRun.mainScreen(app);
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://nearby/scooters/kick")).setPackage(app.getPackageName()));
        MainActivity main = ServiceRun.toFront(app, below, ServiceRun.started(app, MainActivity.class.getName()));

        // The card of the nearest kick scooter offers to enable the service; its offer signed, the card offers the rent.
        AppRun.settleUntil(() -> buttons(main) != null && ServiceRun.tap(buttons(main), "Enable"));
        ServiceRun.acceptOffer();
        String user = MobilityRun.userId("9160000003");
        assertEquals("1", AppRun.backend.store("signedOffers").get(user + "/scooter/kick"));

        // The rent sheet asks for a card and an e-mail for receipts: the card page adds a card, the bank's return link comes back.
        AppRun.settleUntil(() -> ServiceRun.tap(buttons(main), "Rent"));
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterRentActionBottomSheet.class) != null
                && MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterRentActionBottomSheet.class).getView() != null);
        View sheet = MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterRentActionBottomSheet.class).requireView();
        ((PaymentMethodView) sheet.findViewById(R.id.scooterPaymentMethodView)).getBinding().selectedCardContainer.performClick();
        View panel = MobilityRun.sheet(main, "payment-list-panel");
        panel.findViewById(R.id.paymentCardListAddContainer).performClick();
        ShadowActivity.IntentForResult add = ServiceRun.startedForResult(main, AddPaymentActivity.class.getName());
        Activity page = AppRun.start(app, add.intent);
        WebView web = page.findViewById(R.id.paymentWebView);
        AppRun.settleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://moscowapp.mos.ru/payment/sberpay?operation=card&reference=1234&id="
                + Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("id"))).setPackage(app.getPackageName()));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(page, ServiceRun.started(app, AddPaymentActivity.class.getName()));
        AppRun.settleUntil(page::isFinishing);
        shadowOf(main).receiveResult(add.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        AppRun.settleUntil(() -> ServiceRun.shown(panel).contains("1234"));
        ((EditText) panel.findViewById(R.id.editPaymentEmail)).setText("rider@mail.example");
        panel.findViewById(R.id.paymentCardCheckButton).performClick();

        // The rent starts after its short tutorial, and the card of the running ride offers its end.
        AppRun.settleUntil(() -> sheet.findViewById(R.id.scooterBook).isEnabled());
        ServiceRun.tap(sheet, main.getString(R.string.universal_scooter_rent_start));
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), TutorialDialogFragment.class) != null
                && MobilityRun.find(main.getSupportFragmentManager(), TutorialDialogFragment.class).getView() != null);
        MobilityRun.find(main.getSupportFragmentManager(), TutorialDialogFragment.class).requireView().findViewById(R.id.tutorial___skip).performClick();
        AppRun.settleUntil(() -> ServiceRun.onScreen(main).contains("End ride"));
        JsonObject rent = (JsonObject) AppRun.backend.store("scooterRents").get(user + "/sc-1");
        assertTrue(rent.has("startedAt"));
        assertTrue(ServiceRun.onScreen(main), ServiceRun.onScreen(main).contains("End ride"));
    }

    private static View buttons(MainActivity main) {
        return main.findViewById(R.id.main__card__universal_scooter__button_container);
    }
}
