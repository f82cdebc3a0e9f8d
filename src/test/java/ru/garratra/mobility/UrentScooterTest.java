package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.new_profile.NewProfileActivity;
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity;
import ru.garratra.ui.scooters.urent.profile.history.UrentHistoryFragmentsHostActivity;
import ru.garratra.ui.taxi.ui.profile.TaxiProfileActivity;
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.UniversalScooterProfile;

/** Scooters, the older single-operator flow the server switches on: its link asks for its offer, then opens its loaded profile. */
@RunWith(RobolectricTestRunner.class)
public class UrentScooterTest {
    @Test
    public void theUrentLinkOpensTheUrentProfileOnceItsOfferIsSigned() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000002");

        MobilityRun.follow(app, "moscowtransport://dashboard/urent");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick();
        AppRun.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent profile = null; // the profile, and its tutorial after it
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.hasExtra(UniversalScooterProfile.SCOOTER_ALIAS)) profile = next;
        }
        assertEquals(UniversalScooterProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("urent", profile.getStringExtra(UniversalScooterProfile.SCOOTER_ALIAS));
        String user = MobilityRun.userId("9160000002");
        AppRun.settleUntil(() -> AppRun.backend.store("signedOffers").keySet().stream().anyMatch(offer -> offer.startsWith(user + "/")));
        assertTrue(AppRun.backend.store("signedOffers").keySet().stream().anyMatch(offer -> offer.startsWith(user + "/")));

        Activity screen = AppRun.start(app, profile);
        TextView register = screen.findViewById(R.id.universal__scooter__profile__register);
        AppRun.settleUntil(() -> register.getText().toString().contains("Urent"));
        assertTrue(register.getText().toString(), register.getText().toString().endsWith(" Urent"));
    }

    /**
     * A guest who follows the link signs in first and gets the older flow's own profile; a past ride of its history,
     * shown on the map and closed, opens the user's profile, whose taxi banner opens the taxi profile once its offer is
     * signed.
     */
    @Test
    public void aGuestReachesTheTaxiProfileThroughTheOlderFlowsRideHistory() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        MobilityRun.mainScreen(app);
        Activity entry = AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://dashboard/urent")).setPackage(app.getPackageName()));
        ServiceRun.signIn(app, entry, "9160000023");
        ServiceRun.acceptOffer();
        Activity urent = AppRun.start(app, AppRun.started(app, ScooterUrentProfileActivity.class.getName()));
        AppRun.settleUntil(() -> AppRun.tap(urent.getWindow().getDecorView(), "Ride history"));

        Activity history = AppRun.start(app, AppRun.started(app, UrentHistoryFragmentsHostActivity.class.getName()));
        AppRun.settleUntil(() -> AppRun.shown(history.getWindow().getDecorView()).contains("Okhotny Ryad 2"));
        history.findViewById(R.id.goToRouteOnMapButton).performClick();
        // The main screen below comes to the front with the ride, and starts itself anew for it.
        AppRun.start(app, AppRun.started(app, MainActivity.class.getName()));
        MainActivity map = (MainActivity) AppRun.start(app, AppRun.started(app, MainActivity.class.getName()));
        AppRun.settleUntil(() -> ServiceRun.onScreen(map).contains("200002"));
        map.findViewById(R.id.btnTopLeft).performClick();

        // The profile opens the older flow's history over itself, which the user leaves.
        Activity profile = AppRun.start(app, ServiceRun.startedForResult(map, NewProfileActivity.class.getName()).intent);
        shadowOf(app).clearNextStartedActivities();
        profile.findViewById(R.id.taxiProfileBanner).performClick();
        ServiceRun.acceptOffer();
        Activity taxi = AppRun.start(app, AppRun.started(app, TaxiProfileActivity.class.getName()));
        CompoundButton access = taxi.findViewById(R.id.accessTaxiSwitcher);
        AppRun.settleUntil(() -> access.isChecked() && taxi.findViewById(R.id.profileOnEnable).isShown());
        assertTrue(AppRun.shown(taxi.getWindow().getDecorView()), access.isChecked());

        // Switched off there, the taxi access is off at the stand-in too.
        access.performClick();
        String key = MobilityRun.userId("9160000023") + "/" + TaxiProfileActivity.CITYMOBIL;
        AppRun.settleUntil(() -> Boolean.FALSE.equals(AppRun.backend.store("taxiSettings").get(key)));
        assertEquals(Boolean.FALSE, AppRun.backend.store("taxiSettings").get(key));
        assertTrue(taxi.findViewById(R.id.profileOffEnable).isShown());
    }
}
