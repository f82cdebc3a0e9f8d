package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.feature__tutorial.ui.TutorialDialogFragment;
import ru.garratra.main.MainActivity;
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

        // The rent sheet asks for a card and an e-mail for receipts.
        AppRun.settleUntil(() -> ServiceRun.tap(buttons(main), "Rent"));
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterRentActionBottomSheet.class) != null
                && MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterRentActionBottomSheet.class).getView() != null);
        View sheet = MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterRentActionBottomSheet.class).requireView();
        MobilityRun.payBy(main, sheet.findViewById(R.id.scooterPaymentMethodView), "rider@mail.example");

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
