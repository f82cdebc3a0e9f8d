/*
 * Drives the app under Robolectric through carsharing flows: each test signs a user in, opens the
 * main screen, then acts only by tapping views, finding fragments in fragment managers, or tapping
 * map coordinates. Results are checked both on screen and in the test backend's stores, such as
 * carsharingLinks keyed by user id plus "/" plus operator slug, carsharingRides per user, and
 * carsharingBirthdays. Each step waits through AppRun.settleUntil on a condition describing the
 * state the previous action should reach, so reads never race the app. The helper operatorList
 * opens the service list and returns its RecyclerView once it holds enough rows for the caller to
 * index into.
 */
package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Calendar;
import java.util.Locale;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.custom.view.PaymentMethodView;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MapTapTest;
import ru.garratra.map.card.carsharing.ui.CarsharingCardView;
import ru.garratra.map.card.carsharing.ui.carsharing_pay.CarsharingPayBottomSheet;
import ru.garratra.profile.carsharing.redesign.auth.CarsharingBirthdayDateSelectionBottomSheetFragment;
import ru.garratra.profile.carsharing.redesign.organisations.CarsharingRedesignServiceListBottomSheetDialogFragment;
import ru.garratra.profile.carsharing.redesign.profile.ui.disabled_service.CarsharingRedesignProfileDisabledServiceFragment;
import ru.garratra.profile.carsharing.redesign.profile.ui.enabled_service.CarsharingRedesignProfileEnabledServiceFragment;
import ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.ride.CarsharingRedesignRideHistoryRidesPageFragment;
import ru.garratra.profile.carsharing.redesign.profile.ui.main.CarsharingRedesignProfileMainFragment;
import ru.garratra.ui.common_custom_views.ProgressButtonView;
import ru.garratra.utils.MapHelpersKit;

/**
 * Carsharing: the service list the main screen opens; an operator linked by token login opens its profile on its main page,
 * whose switch turns the service off and on and whose ride history opens; a car tapped on the map shows its card, whose
 * Book, by a linked card on the pay sheet, books the car, and whose Cancel ends the booking with its total.
 */
@RunWith(RobolectricTestRunner.class)
public class CarsharingTest {
    /**
     * Links the first listed operator, then checks its profile: the switch unlinks and relinks it,
     * and the ride history must open and stay open.
     */
    @Test
    public void anOperatorLinkedByTokenLoginOpensItsProfile() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000005");
        MainActivity main = MobilityRun.mainScreen(app);
        // At least one row is awaited so getChildAt(0) below is never null.
        RecyclerView operators = operatorList(app, main, 1);
        assertEquals("City Drive", ((TextView) operators.getChildAt(0).findViewById(R.id.carsharingServiceListOperatorItemName)).getText().toString());

        operators.getChildAt(0).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // step still receives the same profile intent; the null checks cover started intents with
        // no component.
        AppRun.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().getComponent() != null
                && "ru.garratra.profile.carsharing.redesign.profile.ui.CarsharingRedesignProfileActivity".equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));

        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals("ru.garratra.profile.carsharing.redesign.profile.ui.CarsharingRedesignProfileActivity", profile.getComponent().getClassName());
        // Linking is already recorded before the profile starts, under the user id joined to the
        // operator slug with the value "1".
        assertEquals("1", AppRun.backend.store("carsharingLinks").get(MobilityRun.userId("9160000005") + "/citydrive"));

        // The profile's navigation host opens the graph's main page, which shows the linked operator's page and stays open.
        AppCompatActivity screen = (AppCompatActivity) AppRun.start(app, profile);
        // Waiting on the enabled-service fragment, not only the main page, makes sure the linked
        // operator's page has been placed inside the profile before anything is read.
        AppRun.settleUntil(() -> MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileEnabledServiceFragment.class) != null);
        MobilityRun.shown(screen, CarsharingRedesignProfileMainFragment.class);
        // The profile must not close itself once its first page shows.
        assertFalse(screen.isFinishing());

        // Its service switch, reading on, turns the service off, and on again by the operator's offer; the profile then says so.
        View off = MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileEnabledServiceFragment.class).requireView()
                .findViewById(R.id.fragmentCarsharingProfileEnabledServiceAccessibilitySwitch);
        AppRun.settleUntil(() -> OnScreen.whole(off) != null);
        // The switch starts checked because the operator is linked.
        assertTrue(((CompoundButton) off).isChecked());
        OnScreen.tap(off);
        // Turning the switch off swaps in the disabled-service fragment; both the fragment and its
        // view are awaited so requireView below cannot throw.
        AppRun.settleUntil(() -> MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileDisabledServiceFragment.class) != null
                && MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileDisabledServiceFragment.class).getView() != null);
        // Unlinking removes the key outright rather than storing another value.
        assertFalse(AppRun.backend.store("carsharingLinks").containsKey(MobilityRun.userId("9160000005") + "/citydrive"));
        View on = MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileDisabledServiceFragment.class).requireView()
                .findViewById(R.id.fragmentCarsharingProfileDisabledServiceAccessibilitySwitch);
        AppRun.settleUntil(() -> OnScreen.whole(on) != null);
        OnScreen.tap(on);
        // Turning on goes through the operator's offer dialog; accepting it is what relinks.
        ServiceRun.acceptOffer();
        AppRun.settleUntil(() -> MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileEnabledServiceFragment.class) != null
                && MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileEnabledServiceFragment.class).getView() != null);
        // The relink writes the same "1" that the token login wrote.
        assertEquals("1", AppRun.backend.store("carsharingLinks").get(MobilityRun.userId("9160000005") + "/citydrive"));

        // Its ride history opens on the user's rides, whose page says there are none yet, and stays open.
        AppRun.settle(1000);
        // The fragment is looked up again from the manager because the switch swapped fragments,
        // and the earlier settle lets the new one finish laying out.
        View history = MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileEnabledServiceFragment.class).requireView()
                .findViewById(R.id.fragmentCarsharingProfileEnabledServiceRideHistoryNavigateIcon);
        // The history icon can lie below the fold, so it is scrolled into view before the tap.
        assertNotNull(OnScreen.scrolledTo(history));
        OnScreen.tap(history);
        AppRun.settleUntil(() -> MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignRideHistoryRidesPageFragment.class) != null
                && MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignRideHistoryRidesPageFragment.class).getView() != null);
        View none = MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignRideHistoryRidesPageFragment.class).requireView()
                .findViewById(R.id.fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert);
        AppRun.settleUntil(() -> OnScreen.whole(none) != null);
        // The empty-state text is matched through its string resource, so the check holds in any
        // locale.
        assertNotNull(OnScreen.whole(AppRun.byWords(none, screen.getString(R.string.carsharing__ride_history__rides__empty))));
        // Three more seconds confirm that a late load neither closes the screen nor drops the
        // rides page.
        AppRun.settle(3000);
        assertFalse(screen.isFinishing());
        assertNotNull(MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignRideHistoryRidesPageFragment.class));
    }

    @Test
    public void aTappedCarOpensItsCard() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000005");
        MainActivity main = MobilityRun.mainScreen(app);
        // The car marker source must exist and hold features before the tap, otherwise tapping the
        // car's coordinates could hit an empty map.
        AppRun.settleUntil(() -> app.getMap().getStyle() != null && app.getMap().getStyle().getSource("carsharing-marker-source") != null
                && !((GeoJsonSource) app.getMap().getStyle().getSource("carsharing-marker-source")).querySourceFeatures(null).isEmpty());

        MapTapTest.tap(main, new LatLng(55.7559, 37.6172)); // the seed's Skoda Rapid at Manezhnaya Square
        // Both the card type and its model text are awaited, so the assertions below read a card
        // already bound to the tapped car.
        AppRun.settleUntil(() -> MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf() instanceof CarsharingCardView
                && "Skoda Rapid".contentEquals(((TextView) ((View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf()).findViewById(R.id.main__carsharing_car___card_view__car_model)).getText()));
        View card = (View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        assertEquals("Skoda Rapid", ((TextView) card.findViewById(R.id.main__carsharing_car___card_view__car_model)).getText().toString());
        // The card comes up with the car's model whole on screen.
        assertNotNull(OnScreen.whole(card.findViewById(R.id.main__carsharing_car___card_view__car_model)));
        // Its parameters read the car's price a minute, from its offer (the seed's 12 roubles).
        TextView price = card.findViewById(R.id.mainCarsharingCarCardViewPriceBlockCost);
        // Expected text: the number, a non-breaking space, the rouble sign, a slash and the
        // localized minute abbreviation from str_m.
        assertEquals("12\u00A0\u20BD/" + main.getString(R.string.str_m), price.getText().toString());
        assertTrue(price.isShown());
    }

    @Test
    public void aBookedCarWaitsFreeUntilCanceledWithItsTotal() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000005");
        MainActivity main = MobilityRun.mainScreen(app);
        AppRun.settleUntil(() -> app.getMap().getStyle() != null && app.getMap().getStyle().getSource("carsharing-marker-source") != null
                && !((GeoJsonSource) app.getMap().getStyle().getSource("carsharing-marker-source")).querySourceFeatures(null).isEmpty());
        MapTapTest.tap(main, new LatLng(55.7559, 37.6172)); // the seed's Skoda Rapid
        AppRun.settleUntil(() -> MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf() instanceof CarsharingCardView
                && OnScreen.whole(((ProgressButtonView) ((View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf())
                .findViewById(R.id.main__carsharing_car___card_view__button__book)).getBinding().progressButton) != null);
        View card = (View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        // ProgressButtonView wraps its button; taps are aimed at the binding's inner
        // progressButton.
        View book = ((ProgressButtonView) card.findViewById(R.id.main__carsharing_car___card_view__button__book)).getBinding().progressButton;

        // Book first asks to accept the operator's offer, which links the service; Book then opens the pay sheet.
        OnScreen.tap(book);
        ServiceRun.acceptOffer();
        String user = MobilityRun.userId("9160000005");
        // Accepting the offer links the operator; the backend key is awaited before Book is tapped
        // a second time.
        AppRun.settleUntil(() -> AppRun.backend.store("carsharingLinks").containsKey(user + "/citydrive"));
        // Book has to be whole on screen again after the offer dialog closes, or the second tap
        // could miss.
        AppRun.settleUntil(() -> OnScreen.whole(book) != null);
        OnScreen.tap(book);
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), CarsharingPayBottomSheet.class) != null
                && MobilityRun.find(main.getSupportFragmentManager(), CarsharingPayBottomSheet.class).getView() != null);
        View sheet = MobilityRun.find(main.getSupportFragmentManager(), CarsharingPayBottomSheet.class).requireView();
        // A card added on the bank's page: back on the map, the card reloads its car and closes the sheet; Book opens it
        // again with the card chosen.
        MobilityRun.payBy(main, sheet.findViewById(R.id.carsharingPaymentMethodView), "driver@mail.example");
        // The sheet being gone while Book shows again marks the end of the card's reload after a
        // payment card was added.
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), CarsharingPayBottomSheet.class) == null
                && OnScreen.whole(book) != null);
        OnScreen.tap(book);
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), CarsharingPayBottomSheet.class) != null
                && MobilityRun.find(main.getSupportFragmentManager(), CarsharingPayBottomSheet.class).getView() != null);
        View paySheet = MobilityRun.find(main.getSupportFragmentManager(), CarsharingPayBottomSheet.class).requireView();
        // selectedCardAdd is the line that shows the chosen card once one exists.
        TextView method = ((PaymentMethodView) paySheet.findViewById(R.id.carsharingPaymentMethodView)).getBinding().selectedCardAdd;
        View pay = ((ProgressButtonView) paySheet.findViewById(R.id.carsharingBook)).getBinding().progressButton;
        // Waiting for the pay button to be enabled and visible makes the tap land on a live
        // button.
        AppRun.settleUntil(() -> pay.isEnabled() && OnScreen.whole(pay) != null);
        // Expected: a leading space, a bullet, four asterisks and the card ending 1234.
        assertEquals(" \u2022 **** 1234", method.getText().toString());
        assertNotNull(OnScreen.whole(method));
        OnScreen.tap(pay);

        // The booking waits free for the offer's 20 minutes, counting down on the card.
        TextView title = card.findViewById(R.id.main__carsharing_car___card_view__status_block__title_text);
        TextView timer = card.findViewById(R.id.main__carsharing_car___card_view__status_block__timer);
        // The free-wait title together with a visible timer means the card has reached the waiting
        // state.
        AppRun.settleUntil(() -> main.getString(R.string.main__card_view__carsharing_car__free_wait).contentEquals(title.getText())
                && OnScreen.whole(timer) != null);
        // The countdown from 20 minutes may already have ticked, so 20:00 or any 19:xx is
        // accepted; the failure message shows the actual text.
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("(19:\\d\\d|20:00)"));
        assertNotNull(OnScreen.whole(title));
        // Later checks reuse this same JsonObject, so they see status changes only because the
        // backend updates the stored object in place.
        JsonObject ride = AppRun.backend.<JsonArray>store("carsharingRides").get(user).get(0).getAsJsonObject();
        assertEquals("waiting", ride.get("status").getAsString());

        // Cancel ends it inside the free time: the card reads Canceled and the ride's total, and the ride is marked seen.
        View cancel = ((ProgressButtonView) card.findViewById(R.id.main__carsharing_car___card_view__bottom_button__scroll__cancel)).getBinding().progressButton;
        OnScreen.tap(cancel);
        // The Canceled title with the timer visible means the card has switched the timer slot to
        // the ride's total.
        AppRun.settleUntil(() -> main.getString(R.string.main__card_view__carsharing_car__canceled).contentEquals(title.getText())
                && OnScreen.whole(timer) != null);
        // Canceled inside the free time, the total is zero roubles, written with the same
        // non-breaking space and rouble sign as the price.
        assertEquals("0\u00A0\u20BD", timer.getText().toString());
        assertNotNull(OnScreen.whole(title));
        assertEquals("canceled", ride.get("status").getAsString());
        // The seen mark can arrive after the canceled status, so it is awaited separately.
        AppRun.settleUntil(() -> ride.has("marked"));
    }

    @Test
    public void anOperatorLinkedByABirthdayPickedInPersianDigits() throws Exception {
        Locale before = Locale.getDefault();
        // A Persian default locale makes the app format the date in Persian digits; the old locale
        // is restored in finally so later tests in the same JVM keep theirs.
        Locale.setDefault(new Locale("fa"));
        try {
            MGPApplication app = MobilityRun.signedIn("9160000005");
            MainActivity main = MobilityRun.mainScreen(app);
            // Two rows are awaited because the second operator is the one used.
            RecyclerView operators = operatorList(app, main, 2);
            assertEquals("Town Cars", ((TextView) operators.getChildAt(1).findViewById(R.id.carsharingServiceListOperatorItemName)).getText().toString());
            operators.getChildAt(1).performClick();

            // The operator links by birthday: its sheet's date opens the picker, where the user picks 2 March 1990 and confirms.
            AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), CarsharingBirthdayDateSelectionBottomSheetFragment.class) != null
                    && MobilityRun.find(main.getSupportFragmentManager(), CarsharingBirthdayDateSelectionBottomSheetFragment.class).getView() != null);
            View birthday = MobilityRun.find(main.getSupportFragmentManager(), CarsharingBirthdayDateSelectionBottomSheetFragment.class).requireView();
            View date = birthday.findViewById(R.id.birthdaySelectorDateInputContainer);
            AppRun.settleUntil(() -> OnScreen.whole(date) != null);
            OnScreen.tap(date);
            // The latest dialog is polled until it is the date picker the tap opened.
            AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // updateDate sets the picker directly, and the positive button then hands the date to
            // the app's date-set listener.
            picker.updateDate(1990, Calendar.MARCH, 2);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A short settle lets the picked date reach the sheet before the confirm button is
            // checked.
            AppRun.settle(500);
            View confirm = birthday.findViewById(R.id.birthdaySelectorDateInputConfirmButton);
            // Confirm is awaited until enabled, which it becomes once a date is set.
            AppRun.settleUntil(() -> confirm.isEnabled() && OnScreen.whole(confirm) != null);
            OnScreen.tap(confirm);

            String user = MobilityRun.userId("9160000005");
            AppRun.settleUntil(() -> AppRun.backend.store("carsharingLinks").containsKey(user + "/towncars"));
            assertEquals("1", AppRun.backend.store("carsharingLinks").get(user + "/towncars"));
            // Despite the Persian locale, the stored birthday uses Latin digits in year-month-day
            // order.
            assertEquals("1990-03-02", AppRun.backend.store("carsharingBirthdays").get(user + "/towncars"));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The main screen opens the carsharing service list, which is read once it shows {@code count} operators. */
    private static RecyclerView operatorList(MGPApplication app, MainActivity main, int count) throws Exception {
        // The list is opened through the app's router directly rather than by tapping the main
        // screen.
        MobilityRun.router(app).openCarsharingService(main);
        AppRun.settleUntil(() -> {
            CarsharingRedesignServiceListBottomSheetDialogFragment sheet = MobilityRun.find(main.getSupportFragmentManager(), CarsharingRedesignServiceListBottomSheetDialogFragment.class);
            // Using at least count rows, not exactly count, lets callers index up to count minus
            // one whatever else the list holds.
            return sheet != null && sheet.getView() != null
                    && ((RecyclerView) sheet.getView().findViewById(R.id.carsharingServiceListOperatorsRv)).getChildCount() >= count;
        });
        // MobilityRun.shown yields the sheet, whose operators list is returned as the RecyclerView
        // the callers click into.
        return MobilityRun.shown(main, CarsharingRedesignServiceListBottomSheetDialogFragment.class)
                .requireView().findViewById(R.id.carsharingServiceListOperatorsRv);
    }
}
