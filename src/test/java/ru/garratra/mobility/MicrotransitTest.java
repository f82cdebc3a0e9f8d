package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.microtransit.MicrotransitActivity;
import ru.garratra.microtransit.alert.MicrotransitInfoAlertDialog;
import ru.garratra.microtransit.fragments.MicroArrivalFragment;
import ru.garratra.microtransit.fragments.MicroDepartureFragment;
import ru.garratra.microtransit.fragments.MicroRouteSelectionFragment;
import ru.garratra.microtransit.profile.MicrotransitProfileActivity;

/**
 * Microtransit: its link signs a new user in and, after the offer, opens the profile, whose rent opens the departure;
 * the stations its search lists are picked as the ends of the ride, whose variants the service offers.
 */
@RunWith(RobolectricTestRunner.class)
public class MicrotransitTest {
    @Test
    public void theStationsPickedInTheRentedBusesSearchGetTheServicesVariants() throws Exception {
        MGPApplication app = (MGPApplication) RuntimeEnvironment.getApplication();
        ServiceRun.mainScreen(app);
        Activity entry = AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://microtransit")).setPackage(app.getPackageName()));
        ServiceRun.signIn(app, entry, "9160000021");
        ServiceRun.acceptOffer();
        Activity profile = AppRun.start(app, ServiceRun.started(app, MicrotransitProfileActivity.class.getName()));

        profile.findViewById(R.id.rentMicrotransitButton).performClick();
        AppCompatActivity transit = (AppCompatActivity) AppRun.start(app, ServiceRun.started(app, MicrotransitActivity.class.getName()));
        pick(transit, MicroDepartureFragment.class, "Park gate");
        pick(transit, MicroArrivalFragment.class, "Okhotny Ryad metro");

        // The first search explains the service first; its button starts the search.
        AppRun.settleUntil(() -> MobilityRun.find(transit.getSupportFragmentManager(), MicrotransitInfoAlertDialog.class) != null);
        MobilityRun.shown(transit, MicrotransitInfoAlertDialog.class).requireView().findViewById(R.id.alertDialogTrueButton).performClick();
        // The variants: the seed's van for a seat's price.
        AppRun.settleUntil(() -> ServiceRun.onScreen(transit).contains("60"));
        assertTrue(ServiceRun.onScreen(transit), MobilityRun.find(transit.getSupportFragmentManager(), MicroRouteSelectionFragment.class) != null
                && ServiceRun.onScreen(transit).contains("60"));
        JsonObject offered = AppRun.backend.<JsonObject>store("microtransitOffers").values().iterator().next();
        // Park gate (55.75) to Okhotny Ryad metro (55.7576), the picked stations' places.
        assertEquals("55.75 55.7576", offered.getAsJsonObject("boardingPoint").get("lat").getAsString()
                + " " + offered.getAsJsonObject("dropoffPoint").get("lat").getAsString());
    }

    /** On the panel of the type: its search, the station tapped among those it lists, then the panel's button. */
    private static void pick(AppCompatActivity transit, Class<? extends Fragment> panel, String station) throws Exception {
        AppRun.settleUntil(() -> MobilityRun.find(transit.getSupportFragmentManager(), panel) != null);
        View view = MobilityRun.find(transit.getSupportFragmentManager(), panel).requireView();
        view.findViewById(R.id.searchContainer).performClick();
        ShadowActivity.IntentForResult opened = ServiceRun.startedForResult(transit, "ru.garratra.microtransit.MicrotransitSearchActivity");
        Activity search = AppRun.start(transit.getApplication(), opened.intent);
        String stations = ServiceRun.shown(search.getWindow().getDecorView());
        assertTrue(stations, stations.contains("Okhotny Ryad metro") && stations.contains("Park gate"));
        ServiceRun.tap(search.getWindow().getDecorView(), station);
        AppRun.settleUntil(search::isFinishing);
        shadowOf(transit).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The map goes to the station, whose place the panel's button takes once the map has come to rest there.
        AppRun.settle(1000);
        AppRun.settleUntil(() -> view.findViewById(R.id.departureButton).isEnabled());
        view.findViewById(R.id.departureButton).performClick();
    }
}
