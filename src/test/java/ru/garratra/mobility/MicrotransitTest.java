package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.microtransit.MicrotransitActivity;
import ru.garratra.microtransit.MicrotransitQRCodeActivity;
import ru.garratra.microtransit.alert.MicrotransitCancelRouteAlertDialog;
import ru.garratra.microtransit.alert.MicrotransitInfoAlertDialog;
import ru.garratra.microtransit.fragments.MicroArrivalFragment;
import ru.garratra.microtransit.fragments.MicroArrivedFragment;
import ru.garratra.microtransit.fragments.MicroBoardedFragment;
import ru.garratra.microtransit.fragments.MicroDepartureFragment;
import ru.garratra.microtransit.fragments.MicroRouteFragment;
import ru.garratra.microtransit.fragments.MicroRouteSelectionFragment;
import ru.garratra.microtransit.fragments.MicrotransitFinishedFragment;
import ru.garratra.microtransit.fragments.MicrotransitRateFragment;
import ru.garratra.microtransit.profile.MicrotransitProfileActivity;

/**
 * Microtransit: its link signs a new user in and, after the offer, opens the profile, whose rent opens the departure;
 * the stations its search lists are picked as the ends of the ride, whose variants the service offers. The booking
 * asks for a card and an e-mail; a booked van on its way is cancelled with a reason, a van waiting at the station is
 * booked, boarded by the code on its door, and its ride, looked up again as the current trip, is rated.
 */
@RunWith(RobolectricTestRunner.class)
public class MicrotransitTest {
    @Test
    public void aRentedBusIsBookedCancelledThenBookedBoardedByItsCodeAndRated() throws Exception {
        MGPApplication app = (MGPApplication) RuntimeEnvironment.getApplication();
        ServiceRun.mainScreen(app);
        Activity entry = AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://microtransit")).setPackage(app.getPackageName()));
        ServiceRun.signIn(app, entry, "9160000021");
        ServiceRun.acceptOffer();
        Activity profile = AppRun.start(app, AppRun.started(app, MicrotransitProfileActivity.class.getName()));

        profile.findViewById(R.id.rentMicrotransitButton).performClick();
        AppCompatActivity transit = (AppCompatActivity) AppRun.start(app, AppRun.started(app, MicrotransitActivity.class.getName()));
        pick(transit, MicroDepartureFragment.class, "Park gate");
        pick(transit, MicroArrivalFragment.class, "Okhotny Ryad metro");

        // The first search explains the service first; its button starts the search.
        AppRun.settleUntil(() -> MobilityRun.find(transit.getSupportFragmentManager(), MicrotransitInfoAlertDialog.class) != null);
        MobilityRun.shown(transit, MicrotransitInfoAlertDialog.class).requireView().findViewById(R.id.alertDialogTrueButton).performClick();
        // The variants: the seed's van for a seat's price.
        AppRun.settleUntil(() -> ServiceRun.onScreen(transit).contains("60"));
        assertTrue(ServiceRun.onScreen(transit), panel(transit, MicroRouteSelectionFragment.class) != null
                && ServiceRun.onScreen(transit).contains("60"));
        JsonObject offered = AppRun.backend.<JsonObject>store("microtransitOffers").values().iterator().next();
        // Park gate (55.75) to Okhotny Ryad metro (55.7576), the picked stations' places.
        assertEquals("55.75 55.7576", offered.getAsJsonObject("boardingPoint").get("lat").getAsString()
                + " " + offered.getAsJsonObject("dropoffPoint").get("lat").getAsString());

        // The booking asks for a card and an e-mail for receipts first; the service then searches again with the card.
        MobilityRun.payBy(transit, panel(transit, MicroRouteSelectionFragment.class).findViewById(R.id.paymentMethodView), "rider@mail.example");
        String user = MobilityRun.userId("9160000021");
        View waiting = book(transit);
        JsonObject trip = AppRun.backend.<JsonObject>store("microtransitTrips").get(user);
        assertEquals("ASSIGNED Card", trip.get("status").getAsString() + " " + trip.get("paymentMethod").getAsString());
        // The van drives about 3 minutes from the metro to the park gate.
        assertTrue(AppRun.shown(waiting), AppRun.shown(waiting).contains("Bus van-7") && AppRun.shown(waiting).contains("Arrives in 2 min"));

        // Cancelled while the van is on its way, for a reason from the service's list.
        AppRun.tap(waiting, app.getString(R.string.cancel));
        AppRun.settleUntil(() -> panel(transit, MicrotransitCancelRouteAlertDialog.class) != null);
        View cancel = panel(transit, MicrotransitCancelRouteAlertDialog.class);
        AppRun.tap(cancel, app.getString(R.string.microtransit_cancel_confirm));
        AppRun.settleUntil(() -> AppRun.tap(cancel, "Waiting too long"));
        AppRun.tap(cancel, app.getString(R.string.microtransit_cancel_reason_send));
        AppRun.settleUntil(() -> cancel.findViewById(R.id.successButton).isShown());
        assertEquals("CANCELED 2", trip.get("status").getAsString() + " " + trip.getAsJsonObject("cancellationReason").get("reasonId").getAsString());
        AppRun.tap(cancel, app.getString(R.string.close));

        // Booked again from the metro, where the van stands, to Manege square: the van comes at once.
        pick(transit, MicroDepartureFragment.class, "Okhotny Ryad metro");
        pick(transit, MicroArrivalFragment.class, "Manege square");
        book(transit);
        assertEquals("Manege square", AppRun.backend.<JsonObject>store("microtransitTrips").get(user).getAsJsonObject("dropoffPoint").get("address").getAsString());

        // The current trip, opened again from the profile: the van waits, and its door's code boards it.
        AppCompatActivity current = again(transit, profile);
        AppRun.settleUntil(() -> panel(current, MicroArrivedFragment.class) != null);
        View arrived = panel(current, MicroArrivedFragment.class);
        assertTrue(AppRun.shown(arrived), AppRun.shown(arrived).contains("Bus van-7 is waiting for you"));
        AppRun.tap(arrived, app.getString(R.string.scan_code));
        AppRun.answerPermissions(current, true); // the camera, which the scan asks for
        AppRun.tap(arrived, app.getString(R.string.scan_code));
        Activity scanner = AppRun.start(app, AppRun.started(app, MicrotransitQRCodeActivity.class.getName()));
        // Another van's code is refused with the service's reason, and the scan is tried again.
        read(scanner, "van-3");
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View refused = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRun.shown(refused), AppRun.shown(refused).contains("This is not the van of your trip"));
        AppRun.tap(refused, app.getString(R.string.microtransit_try_again));
        read(scanner, "van-7");
        AppRun.settleUntil(scanner::isFinishing);
        AppRun.settleUntil(() -> panel(current, MicroBoardedFragment.class) != null);
        assertEquals("BOARDED", AppRun.backend.<JsonObject>store("microtransitTrips").get(user).get("status").getAsString());

        // After the ride (about 20 seconds), the current trip asks for a rating, which the service keeps.
        long dropoff = AppRun.backend.<JsonObject>store("microtransitTrips").get(user).get("dropoffAt").getAsLong();
        AppRun.settleUntil(() -> System.currentTimeMillis() / 1000 > dropoff);
        AppCompatActivity ended = again(current, profile);
        AppRun.settleUntil(() -> panel(ended, MicrotransitRateFragment.class) != null);
        View rate = panel(ended, MicrotransitRateFragment.class);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        AppRun.tap(rate, app.getString(R.string.microtransit_rate_send));
        AppRun.settleUntil(() -> panel(ended, MicrotransitFinishedFragment.class) != null && AppRun.backend.store("microtransitTrips").get(user) == null);
        assertTrue(AppRun.shown(panel(ended, MicrotransitFinishedFragment.class)).contains("60 ₽"));
        JsonArray past = AppRun.backend.<JsonArray>store("microtransitHistory").get(user);
        assertEquals("CANCELED FINISHED 5", past.get(0).getAsJsonObject().get("status").getAsString() + " "
                + past.get(1).getAsJsonObject().get("status").getAsString() + " " + past.get(1).getAsJsonObject().get("rating").getAsString());
    }

    /** The view of the ride card's panel (or overlay) of the type that the screen shows, or null. */
    private static View panel(AppCompatActivity transit, Class<? extends Fragment> type) {
        Fragment shown = MobilityRun.find(transit.getSupportFragmentManager(), type);
        return shown == null || shown.getView() == null || !shown.isAdded() ? null : shown.getView();
    }

    /** Books the offered variant once the search has found it: the van's on its way (its panel, once shown). */
    private static View book(AppCompatActivity transit) {
        AppRun.settleUntil(() -> panel(transit, MicroRouteSelectionFragment.class) != null
                && panel(transit, MicroRouteSelectionFragment.class).findViewById(R.id.routeRecycler).isShown()
                && panel(transit, MicroRouteSelectionFragment.class).findViewById(R.id.departureButton).isEnabled());
        // The offer is bookable for 300 s; its bar counts that time in 100 ms ticks, so it starts near 3000.
        int ticks = ((ProgressBar) panel(transit, MicroRouteSelectionFragment.class).findViewById(R.id.loadProgressBar)).getMax();
        assertTrue("ticks " + ticks, ticks > 2000);
        AppRun.tap(panel(transit, MicroRouteSelectionFragment.class), transit.getString(R.string.book));
        AppRun.settleUntil(() -> panel(transit, MicroRouteFragment.class) != null);
        return panel(transit, MicroRouteFragment.class);
    }

    /** Back to the profile, which the ride screen's back leaves (the system closes it), and its rent opens the current trip. */
    private static AppCompatActivity again(AppCompatActivity transit, Activity profile) throws Exception {
        AppRun.tap(transit.getWindow().getDecorView(), "Back");
        AppRun.settleUntil(transit::isDestroyed);
        profile.findViewById(R.id.rentMicrotransitButton).performClick();
        return (AppCompatActivity) AppRun.start(transit.getApplication(), AppRun.started(transit.getApplication(), MicrotransitActivity.class.getName()));
    }

    /** The camera sees the code: the reader hands its text to the scanner's listener. */
    private static void read(Activity scanner, String code) throws Exception {
        Field listener = QRCodeReaderView.class.getDeclaredField("mOnQRCodeReadListener");
        listener.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) listener.get(scanner.findViewById(R.id.qrdecoderview))).onQRCodeRead(code, new PointF[0]);
    }

    /** On the panel of the type: its search, the station tapped among those it lists, then the panel's button. */
    private static void pick(AppCompatActivity transit, Class<? extends Fragment> panel, String station) throws Exception {
        AppRun.settleUntil(() -> MobilityRun.find(transit.getSupportFragmentManager(), panel) != null);
        View view = MobilityRun.find(transit.getSupportFragmentManager(), panel).requireView();
        view.findViewById(R.id.searchContainer).performClick();
        ShadowActivity.IntentForResult opened = ServiceRun.startedForResult(transit, "ru.garratra.microtransit.MicrotransitSearchActivity");
        Activity search = AppRun.start(transit.getApplication(), opened.intent);
        String stations = AppRun.shown(search.getWindow().getDecorView());
        assertTrue(stations, stations.contains("Okhotny Ryad metro") && stations.contains("Park gate"));
        // The station to pick lies whole on the screen, in reach of a tap.
        assertTrue(stations, OnScreen.whole(AppRun.byWords(search.getWindow().getDecorView(), station)) != null);
        AppRun.tap(search.getWindow().getDecorView(), station);
        AppRun.settleUntil(search::isDestroyed);
        // The map goes to the station, whose place the panel's button takes once the map has come to rest there.
        AppRun.settle(1000);
        AppRun.settleUntil(() -> view.findViewById(R.id.departureButton).isEnabled());
        assertEquals("Next", AppRun.shown(view.findViewById(R.id.departureButton)).trim());
        view.findViewById(R.id.departureButton).performClick();
    }
}
