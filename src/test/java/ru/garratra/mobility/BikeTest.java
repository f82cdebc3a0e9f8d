package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.databinding.ActivityBikeUserCreateBinding;
import ru.garratra.databinding.FragmentRideMainBinding;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MapTapTest;
import ru.garratra.main.onboarding.TutorialActivity;
import ru.garratra.profile.PhoneSignIn;
import ru.garratra.ui.favorites.FavoritesActivity;
import ru.garratra.ui.bike.buy_ticket.ticket_info.BikeTicketInfoActivity;
import ru.garratra.ui.bike.buy_ticket.ticket_list.BikeBuyTicketActivity;
import ru.garratra.ui.bike.buy_ticket.ticket_pay.BikeTicketPayActivity;
import ru.garratra.ui.bike.profile.BikeProfileActivity;
import ru.garratra.ui.bike.profile.history.BikeHistoryActivity;
import ru.garratra.ui.bike.start_ride.StartRideActivity;
import ru.garratra.ui.bike.user_create.BikeUserCreateActivity;
import standin.backend.BikeDock;

/**
 * Bikes: the bike profile link asks for the bike offer, leads a new rider through the sign-up and its tutorial, then shows the
 * profile, whose subscription leads through the contracts (where a promo code is tried) and one's terms to the bank's payment form; once paid, the map's
 * bike station card leads to the ride screen, a bike taken and docked at the station is shown riding and ended, and the
 * profile's ride history lists the ride. The station card's star keeps the station among the favourites and marks it on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeTest {
    @Test
    public void theBikeProfileLinkLeadsANewRiderThroughTheSignUpAndTheSubscriptionToARideFromTheMapsStationCardThatTheHistoryLists() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000004");
        MobilityRun.follow(app, "moscowtransport://profile/velobike");
        Activity signUp = AppRun.start(app, MobilityRun.acceptOfferTo(app, BikeUserCreateActivity.class));

        ViewGroup form = (ViewGroup) ((ViewGroup) signUp.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Ivan"); // first name, last name and e-mail: the form's fields in order
        ((EditText) form.getChildAt(2)).setText("Petrov");
        ((EditText) form.getChildAt(4)).setText("ivan@mail.example");
        DataBindingUtil.<ActivityBikeUserCreateBinding>findBinding(form).createProfileButton.performClick();
        AppRun.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().getComponent() != null
                && TutorialActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        JsonObject account = (JsonObject) AppRun.backend.store("bikeUsers").get(MobilityRun.userId("9160000004"));
        assertEquals("Petrov", account.get("last_name").getAsString());

        // The tutorial shows a dot a page, whole under its pages, the shown page's dot drawn apart from the others; Next turns
        // the page and marks its dot. It is skipped, and its result leads the sign-up on to the profile.
        Intent tutorialIntent = shadowOf(app).getNextStartedActivity();
        Activity tutorial = AppRun.start(app, tutorialIntent);
        AppRun.settleUntil(() -> OnScreen.whole(tutorial.findViewById(R.id.skip)) != null);
        ViewGroup dots = tutorial.findViewById(R.id.circles);
        ViewPager pages = tutorial.findViewById(R.id.pager);
        assertEquals(pages.getAdapter().getCount(), dots.getChildCount());
        for (int dot = 0; dot < dots.getChildCount(); dot++) {
            assertNotNull(OnScreen.whole(dots.getChildAt(dot)));
        }
        String marked = picture(dots.getChildAt(0));
        assertNotEquals(marked, picture(dots.getChildAt(1)));
        OnScreen.tap(tutorial.findViewById(R.id.next));
        AppRun.settle(1000);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(marked, picture(dots.getChildAt(1)));
        assertNotEquals(marked, picture(dots.getChildAt(0)));
        OnScreen.tap(tutorial.findViewById(R.id.skip));
        AppRun.settleUntil(tutorial::isDestroyed);
        Intent profileIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BikeProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        Activity profile = AppRun.start(app, profileIntent);
        AppRun.settleUntil(() -> ((TextView) profile.findViewById(R.id.rideLogin)).getText().length() > 0);

        assertEquals(account.get("login").getAsString(), ((TextView) profile.findViewById(R.id.rideLogin)).getText().toString());

        // The profile offers a subscription: the service's contracts, the terms of one, and the bank's payment form for it.
        AppRun.tap(profile.getWindow().getDecorView(), profile.getString(R.string.velobike_buy_title));
        Activity contracts = AppRun.start(app, AppRun.started(app, BikeBuyTicketActivity.class.getName()));
        // Its Promo code opens the code's entry over the list: a code the service doesn't know is not found, one it knows is applied.
        for (String code : new String[] {"NOSUCH1", "VELO2026"}) {
            AppRun.settleUntil(() -> OnScreen.whole(contracts.findViewById(R.id.promoCodeButton)) != null);
            OnScreen.tap(contracts.findViewById(R.id.promoCodeButton));
            AppRun.settleUntil(() -> contracts.findViewById(R.id.promoCodeTextEdit) != null && OnScreen.whole(contracts.findViewById(R.id.promoCodeTextEdit)) != null);
            assertNotNull(OnScreen.whole(contracts.findViewById(R.id.titleCustomBottomText)));
            ((EditText) contracts.findViewById(R.id.promoCodeTextEdit)).setText(code);
            OnScreen.tap(contracts.findViewById(R.id.successCustomBottomButton));
            AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            View answer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(contracts.getString(code.equals("VELO2026") ? R.string.velobike_promo_success_description : R.string.velobike_promo_code_not_found, code),
                    AppRun.shown(answer.findViewById(R.id.dialogDescription)).trim());
            OnScreen.tap(answer.findViewById(code.equals("VELO2026") ? R.id.dialogConfirmButton : R.id.dialogCancelButton));
        }
        AppRun.settleUntil(() -> AppRun.tap(contracts.findViewById(R.id.bikeTicketRV), "Month"));
        ShadowActivity.IntentForResult terms = ServiceRun.startedForResult(contracts, BikeTicketInfoActivity.class.getName());
        Activity info = AppRun.start(app, terms.intent);
        AppRun.settleUntil(() -> info.findViewById(R.id.bikePayTicket).isEnabled());
        AppRun.tap(info.getWindow().getDecorView(), info.getString(R.string.velobike_pay_ticket));
        Activity payment = AppRun.start(app, ServiceRun.startedForResult(info, BikeTicketPayActivity.class.getName()).intent);
        WebView page = payment.findViewById(R.id.payWebView);
        AppRun.settleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        String order = AppRun.backend.<JsonObject>store("bikePaymentOrders").keySet().iterator().next();
        assertEquals(2, AppRun.backend.<JsonObject>store("bikePaymentOrders").get(order).get("tariff").getAsInt());
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("velobike/pay/form/" + order));

        // The bank takes the payment (only a test's own call pays the stand-in's form). The map's bike station card offers
        // the rent: the ride screen shows the bike login, and its link sends the PIN by SMS.
        AppRun.backend.<String>store("bikePayments").put(order, "success");
        MainActivity main = MobilityRun.mainScreen(app);
        AppRun.backTo(main); // from the payment form back to the map
        MapTapTest.tap(main, new LatLng(55.7565, 37.6165));
        AppRun.settleUntil(() -> main.findViewById(R.id.stationNumber) != null && OnScreen.whole(main.findViewById(R.id.stationNumber)) != null);
        assertNotNull(OnScreen.whole(main.findViewById(R.id.stationNumber))); // the half-open card's head reads the station's number
        AppRun.drag(main.findViewById(R.id.stationNumber)); // drawn up, it shows its panel's Rent whole at the screen's foot
        assertNotNull(OnScreen.whole(AppRun.byWords(main, main.getString(R.string.common___rent))));
        // Its bike types read what they count, in reach.
        assertNotNull(OnScreen.scrolledTo(((ViewGroup) main.findViewById(R.id.bikeTypesRV)).getChildAt(0).findViewById(R.id.availableBikesTitle)));
        // Below them, the metro stations nearby are in reach: the row, tapped, lists them, its first station whole.
        OnScreen.scrolledTo(main.findViewById(R.id.nearSubwayStations));
        OnScreen.tap(main.findViewById(R.id.nearSubwayStations));
        ViewGroup nearMetro = main.findViewById(R.id.subwayListHidden);
        AppRun.settleUntil(() -> nearMetro.getChildCount() > 0);
        assertNotNull(OnScreen.scrolledTo(nearMetro.getChildAt(0)));
        AppRun.settleUntil(() -> AppRun.tap(main.getWindow().getDecorView(), main.getString(R.string.common___rent)));
        Activity ride = AppRun.start(app, AppRun.started(app, StartRideActivity.class.getName()));
        AppRun.settleUntil(() -> AppRun.tap(ride.findViewById(R.id.bottomPanelContainer), ride.getString(R.string.velobike_get_from_sms)));
        AppRun.settleUntil(() -> account.has("pin_code")); // the SMS
        FragmentRideMainBinding login = DataBindingUtil.findBinding(ride.findViewById(R.id.ridePin));
        assertEquals(account.get("login").getAsString(), login.rideLogin.getText().toString());

        // The app has no rent request: at the station's dock the rider types the login and PIN, takes a bike, and the ride
        // screen shows the running ride; docked again, the bike ends it, and the screen's End ride closes it.
        int bike = BikeDock.take(AppRun.backend, "bike-1", login.rideLogin.getText().toString(), account.get("pin_code").getAsString());
        AppRun.settleUntil(() -> ride.findViewById(R.id.rideActiveTimer) != null && ride.findViewById(R.id.rideActiveTimer).isShown());
        assertTrue(AppRun.shown(ride.findViewById(R.id.rideActiveCost)).contains("0 ₽"));
        assertTrue(BikeDock.put(AppRun.backend, "bike-1", bike));
        AppRun.settleUntil(() -> ride.findViewById(R.id.rideSetStopButton) != null && ride.findViewById(R.id.rideSetStopButton).isShown());
        assertEquals("End ride", AppRun.shown(ride.findViewById(R.id.rideSetStopButton)).trim());
        ride.findViewById(R.id.rideSetStopButton).performClick();
        AppRun.settleUntil(ride::isFinishing);
        assertTrue(ride.isFinishing());
        main.onBackPressed(); // the back key closes the station card

        // The bike profile's ride history lists the ride, from the station and back.
        Activity again = AppRun.start(app, MobilityRun.followTo(app, "moscowtransport://profile/velobike", BikeProfileActivity.class));
        AppRun.settleUntil(() -> again.findViewById(R.id.rideHistoryContainer) != null && again.findViewById(R.id.rideHistoryContainer).isShown());
        again.findViewById(R.id.rideHistoryContainer).performClick();
        Activity history = AppRun.start(app, AppRun.started(app, BikeHistoryActivity.class.getName()));
        RecyclerView rides = history.findViewById(R.id.bikeRideRV);
        AppRun.settleUntil(() -> rides.getChildCount() == 1);
        assertEquals("1", ((TextView) history.findViewById(R.id.rideCount)).getText().toString());
        assertTrue(AppRun.shown(rides), AppRun.shown(rides).contains("Okhotny Ryad, 2\n"));
    }

    @Test
    public void theStationCardsStarKeepsTheStationAmongTheFavouritesWhichListThemUntilItIsTappedAgain() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000024");
        MainActivity main = MobilityRun.mainScreen(app);
        MapTapTest.tap(main, new LatLng(55.7565, 37.6165));
        AppRun.settleUntil(() -> main.findViewById(R.id.bottomPanelFavoriteButtonContainer) != null
                && OnScreen.whole(main.findViewById(R.id.bottomPanelFavoriteButtonContainer)) != null);
        ImageView star = main.findViewById(R.id.bottomPanelFavoriteButtonContainer).findViewById(R.id.customImageBottomButton);
        String unmarked = picture(star);
        OnScreen.tap(star);
        String user = MobilityRun.userId("9160000024");
        AppRun.settleUntil(() -> !picture(star).equals(unmarked) && AppRun.backend.store("favouriteBikeStations").get(user) != null);
        assertEquals(java.util.Set.of("bike-1"), AppRun.backend.store("favouriteBikeStations").get(user));

        // The favourites' stops list the station by its address and number.
        PhoneSignIn.openLink(app, "moscowtransport://map/favorites", MainActivity.class); // the open main screen starts afresh for it
        MainActivity again = (MainActivity) PhoneSignIn.started(app, MainActivity.class);
        Activity favorites = PhoneSignIn.started(app, FavoritesActivity.class);
        AppRun.settleUntil(() -> AppRun.byWords(favorites, "Okhotny Ryad, 2") != null);
        assertNotNull(OnScreen.whole(AppRun.byWords(favorites, "\u2116 0101")));

        // The station's card, opened again, shows the star marked; tapped, the station leaves the favourites.
        AppRun.backTo(again);
        MapTapTest.tap(again, new LatLng(55.7565, 37.6165));
        AppRun.settleUntil(() -> again.findViewById(R.id.bottomPanelFavoriteButtonContainer) != null && OnScreen.whole(again.findViewById(R.id.bottomPanelFavoriteButtonContainer)) != null
                && !picture(again.findViewById(R.id.bottomPanelFavoriteButtonContainer).findViewById(R.id.customImageBottomButton)).equals(unmarked));
        OnScreen.tap(again.findViewById(R.id.bottomPanelFavoriteButtonContainer).findViewById(R.id.customImageBottomButton));
        AppRun.settleUntil(() -> ((java.util.Set<?>) AppRun.backend.store("favouriteBikeStations").get(user)).isEmpty());
    }

    @Test
    public void aStationStarredOnItsCardIsMarkedAmongTheMapsFavourites() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000025");
        MainActivity main = MobilityRun.mainScreen(app);
        MapTapTest.tap(main, new LatLng(55.7565, 37.6165));
        AppRun.settleUntil(() -> main.findViewById(R.id.bottomPanelFavoriteButtonContainer) != null
                && OnScreen.whole(main.findViewById(R.id.bottomPanelFavoriteButtonContainer)) != null);
        OnScreen.tap(main.findViewById(R.id.bottomPanelFavoriteButtonContainer).findViewById(R.id.customImageBottomButton));
        AppRun.settleUntil(() -> markedBikeStations(app) > 0);
        assertEquals(1, markedBikeStations(app));
    }

    /** How many bike stations the map's favourites layer marks. */
    private static int markedBikeStations(MGPApplication app) {
        Style style = app.getMap().getStyle();
        GeoJsonSource source = style == null ? null : (GeoJsonSource) style.getSource("favorite-stops-source");
        int bikes = 0;
        for (Feature feature : source == null ? java.util.List.<Feature>of() : source.querySourceFeatures(null)) {
            if ("bike".equals(feature.getStringProperty("type"))) {
                bikes++;
            }
        }
        return bikes;
    }

    /** The picture a tutorial dot shows: the file its drawable is drawn from. */
    private static String picture(View dot) {
        TypedValue file = new TypedValue();
        dot.getResources().getValue(shadowOf(((ImageView) dot).getDrawable()).getCreatedFromResId(), file, true);
        return String.valueOf(file.string);
    }
}
