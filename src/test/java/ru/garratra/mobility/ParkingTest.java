package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.card.view.parking.ChangeParkingBottomSheetFragment;
import ru.garratra.card.view.parking.CongestionParkingFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.main.onboarding.TutorialActivity;
import ru.garratra.ui.parking.profile.ParkingProfileActivity;
import ru.garratra.ui.parking.profile.history.EditParkingFragment;
import ru.garratra.ui.parking.profile.history.ParkingProfileHistoryActivity;
import ru.garratra.ui.parking.profile.history.SearchParkingFragment;
import ru.garratra.ui.payment.AddPaymentActivity;
import ru.garratra.utils.TimePickerDialogFragment;

/**
 * Parking: the parking link asks a new parking user for the parking SMS sign-in, then opens the profile, where a car is
 * added; a running parking is extended and stopped on its card, and the history lists it; a zone card shows the zone's
 * congestion, now or at a picked time; a running parking's Change finds another zone by its words and moves the parking
 * there for the sum asked.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
    @Test
    public void theParkingLinkSignsInToParkingByCodeThenOpensTheProfileWhereACarIsAdded() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000001");

        MobilityRun.parkingSignIn(app, "9160000001");
        assertTrue(AppRun.backend.store("parkingLogins").containsKey(MobilityRun.userId("9160000001")));

        // The link shows the parking tutorial once, then opens the profile.
        MobilityRun.followTo(app, "moscowtransport://dashboard/parking", TutorialActivity.class);
        Intent next = MobilityRun.followTo(app, "moscowtransport://dashboard/parking", ParkingProfileActivity.class);
        ParkingProfileActivity profile = (ParkingProfileActivity) AppRun.start(app, next);
        OnScreen.tap(profile.findViewById(R.id.parkingCarContainer));
        AppRun.settleUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("AddCarBottomSheetFragment") != null
                && profile.getSupportFragmentManager().findFragmentByTag("AddCarBottomSheetFragment").getView() != null);
        View sheet = ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("AddCarBottomSheetFragment")).requireView();
        OnScreen.tap(sheet.findViewById(R.id.addParkingCarCustomNumberFormatSwitcherContainer));
        AppRun.settle(500);
        EditText number = sheet.findViewById(R.id.addParkingCustomCarNumber);
        OnScreen.tap(number);
        // A number with a space shows why under the field, whole on screen, until it is typed again.
        number.setText("AB 1234");
        AppRun.settle(300);
        TextView numberError = sheet.findViewById(R.id.addParkingCarNumberValidationError);
        assertNotNull(OnScreen.whole(numberError));
        assertEquals(profile.getString(R.string.parking_new_error_spaces_not_allowed), numberError.getText().toString());
        number.setText("AB1234");
        assertFalse(numberError.isShown());
        EditText label = sheet.findViewById(R.id.addParkingCarLabel);
        OnScreen.tap(label);
        // A name with a sign in it is refused, and the error under it says so.
        label.setText("Work car!");
        OnScreen.tap(sheet.findViewById(R.id.addParkingCarButton));
        AppRun.settle(300);
        assertNotNull(OnScreen.whole(sheet.findViewById(R.id.addParkingCarLabelValidationError)));
        label.setText("Work car");
        OnScreen.tap(sheet.findViewById(R.id.addParkingCarButton));
        AppRun.settleUntil(() -> "Work car".contentEquals(((TextView) profile.findViewById(R.id.parkingCarSelected)).getText()));

        // The profile names the added car by its label.
        assertEquals("Work car", ((TextView) profile.findViewById(R.id.parkingCarSelected)).getText().toString());
        JsonObject cars = (JsonObject) AppRun.backend.store("parkingCars").get(MobilityRun.userId("9160000001"));
        JsonObject car = cars.entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("AB1234 Work car", car.get("number").getAsString() + " " + car.get("label").getAsString());
        // The active profile shows its rows, the notifications last, as far down as the user scrolls, and not the switch that enables the service.
        for (int row : new int[] {R.id.parkingDisableSwitcherContainer, R.id.parkingHistoryContainer, R.id.parkingInstructionContainer, R.id.parkingOfferContainer, R.id.parkingPushSwitcherContainer}) {
            assertNotNull(profile.getResources().getResourceEntryName(row), OnScreen.scrolledTo(profile.findViewById(row)));
        }
        assertFalse(profile.findViewById(R.id.parkingEnableSwitcherContainer).isShown());

        // The support row shows its arrow and the support text with the number to call; a tap on the row hides the text.
        View support = profile.findViewById(R.id.disclosureView);
        TextView supportText = profile.findViewById(R.id.parkingProfileTextInfo);
        assertNotNull(OnScreen.scrolledTo(supportText));
        assertTrue(supportText.getText().toString(), supportText.getText().toString().endsWith("3210"));
        assertNotNull(OnScreen.scrolledTo(support));
        assertNotNull(OnScreen.whole(support.findViewById(R.id.animatedArrow)));
        OnScreen.tap(support);
        AppRun.settle(300);
        assertFalse(supportText.isShown());

        // The payment block: with no card yet, its add-card entry stands whole and opens the card page.
        View addCard = profile.findViewById(R.id.paymentAddCard);
        assertNotNull(OnScreen.scrolledTo(addCard));
        OnScreen.tap(addCard);
        assertNotNull(AppRun.started(app, AddPaymentActivity.class.getName()));
    }

    @Test
    public void aRunningParkingIsExtendedAndStoppedOnItsCardThenListedInTheHistory() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000011");
        MobilityRun.parkingSignIn(app, "9160000011");
        MainActivity main = MobilityRun.mainScreen(app);
        MobilityRun.startParking(app, main, "9160000011", "B456CD77");
        JsonObject session = ((JsonObject) AppRun.backend.store("parkingSessions").get(MobilityRun.userId("9160000011")))
                .entrySet().iterator().next().getValue().getAsJsonObject();
        long end = session.get("finishedAt").getAsLong();

        // The running parking's card opens half way up and reads, whole on screen, the zone, the time left, the price and
        // its two 48dp buttons with words.
        OnScreen.tap(MobilityRun.sessionRow(main));
        AppRun.settleUntil(() -> main.findViewById(R.id.activeParkingExtendButton) != null && OnScreen.whole(main.findViewById(R.id.activeParkingStop)) != null
                && !((TextView) main.findViewById(R.id.activeParkingTimer)).getText().toString().isEmpty());
        String zone = main.getString(R.string.parking_active_parking_number, "\u2116 3101");
        String[][] rows = {{"activeParkingTitle", zone}, {"activeParkingTimerDescription", main.getString(R.string.parking_active_time_left)},
                {"activeParkingCost", "200 \u20BD"}, {"activeParkingExtendButton", main.getString(R.string.parking_active_extend)},
                {"activeParkingStop", main.getString(R.string.parking__finish)}};
        for (String[] row : rows) {
            TextView view = main.findViewById(main.getResources().getIdentifier(row[0], "id", main.getPackageName()));
            assertNotNull(row[0] + " is not whole on screen", OnScreen.whole(view));
            assertEquals(row[1], view.getText().toString());
        }
        assertTrue(((TextView) main.findViewById(R.id.activeParkingTimer)).getText().toString().matches("\\d+:\\d\\d(:\\d\\d)?"));
        assertNotNull(OnScreen.whole(main.findViewById(R.id.activeParkingTimer)));
        float dp = main.getResources().getDisplayMetrics().density;
        assertTrue(main.findViewById(R.id.activeParkingExtendButton).getHeight() >= 48 * dp && main.findViewById(R.id.activeParkingStop).getHeight() >= 48 * dp);

        // Extend draws the card up to its full height, where the toolbar names the zone; the picker's hour is added at the stand-in.
        OnScreen.tap(main.findViewById(R.id.activeParkingExtendButton));
        TextView toolbarTitle = main.findViewById(R.id.cardToolbarTitle);
        AppRun.settleUntil(() -> OnScreen.whole(toolbarTitle) != null && main.findViewById(R.id.parkingExtensionSuccessButton).isEnabled());
        assertEquals(zone, toolbarTitle.getText().toString());
        assertTrue(toolbarTitle.getTextSize() >= 18 * main.getResources().getDisplayMetrics().scaledDensity);
        assertNotNull(OnScreen.scrolledTo(main.findViewById(R.id.parkingExtensionSuccessButton)));
        OnScreen.tap(main.findViewById(R.id.parkingExtensionSuccessButton));
        // The hour's price is paid on the sheet that opens, by the card the parking was paid with.
        View pay = MobilityRun.sheet(main, "ExtendParkingBottomSheetFragment");
        TextView toPay = pay.findViewById(R.id.payParkingFinalCost);
        AppRun.settleUntil(() -> "200\u00A0\u20BD".contentEquals(toPay.getText()));
        AppRun.drawUp(pay);
        assertNotNull(OnScreen.scrolledTo(toPay));
        assertEquals("200\u00A0\u20BD", toPay.getText().toString());
        AppRun.settleUntil(() -> OnScreen.scrolledTo(pay.findViewById(R.id.payParkingSuccess)) != null);
        OnScreen.tap(pay.findViewById(R.id.payParkingSuccess));
        AppRun.settleUntil(() -> session.get("extended").getAsBoolean());
        assertEquals(end + 3600, session.get("finishedAt").getAsLong());

        // The extended card folds down; drawn up again, it is stopped once its end is confirmed, and the finished card
        // leads to the history, which lists it.
        AppRun.settleUntil(() -> OnScreen.whole(main.findViewById(R.id.activeParkingTitle)) != null);
        AppRun.drag(main.findViewById(R.id.activeParkingTitle));
        AppRun.settleUntil(() -> OnScreen.whole(main.findViewById(R.id.activeParkingStop)) != null);
        OnScreen.tap(main.findViewById(R.id.activeParkingStop));
        ServiceRun.acceptOffer();
        AppRun.settleUntil(() -> "finished".equals(session.get("status").getAsString()) && OnScreen.scrolledTo(main.findViewById(R.id.activeParkingHistory)) != null);
        OnScreen.tap(main.findViewById(R.id.activeParkingHistory));
        Activity history = AppRun.start(app, AppRun.started(app, ParkingProfileHistoryActivity.class.getName()));
        RecyclerView listed = history.findViewById(R.id.parkingHistoryRV);
        AppRun.settleUntil(() -> listed.getChildCount() == 1);
        assertEquals("B456CD77", ((TextView) listed.getChildAt(0).findViewById(R.id.parkingHistoryItemCarNumber)).getText().toString());
    }

    @Test
    public void theZoneCardsCongestionReadsTheZonesLevelAtTheHourShownAndDrawsItsHours() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        MainActivity main = MobilityRun.mainScreen(app);
        MobilityRun.zoneCard(app, main);

        // The card drawn up, its Congestion row, tapped, opens the zone's congestion: the level of today's line at the hour
        // it names, over the diagram of its hours.
        AppRun.settleUntil(() -> main.findViewById(R.id.congestTitle) != null && main.findViewById(R.id.congestTitle).isShown());
        AppRun.drag(main.findViewById(R.id.parkingNumber));
        assertNotNull(OnScreen.scrolledTo(main.findViewById(R.id.congestTitle)));
        OnScreen.tap(main.findViewById(R.id.congestTitle));
        TextView level = main.findViewById(R.id.congestionTime);
        AppRun.settleUntil(() -> level.getText().toString().contains(":") && OnScreen.scrolledTo(level) != null);
        assertNotNull(OnScreen.scrolledTo(level));
        String[] words = level.getText().toString().split(" at ");
        int hour = Integer.parseInt(words[1].substring(0, 2));
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, hour);
        assertEquals(levelAt(main, now), words[0]);
        ImageView diagram = main.findViewById(R.id.diagramView);
        AppRun.settleUntil(() -> diagram.getDrawable() != null && OnScreen.scrolledTo(diagram) != null); // drawn at its next refresh
        assertNotNull(OnScreen.scrolledTo(diagram));
        assertNotNull(diagram.getDrawable());

        // The date button reads Today; a day and hour picked there show that day's level at that hour under its date, and
        // they stay when the refresh for now comes due.
        TextView date = main.findViewById(R.id.datePickerButton);
        assertNotNull(OnScreen.scrolledTo(date));
        assertEquals(main.getString(R.string.tab_menu_today), date.getText().toString());
        OnScreen.tap(date);
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), TimePickerDialogFragment.class) != null);
        AppRun.settle(300); // the picker first turns its wheels to now
        Dialog picker = MobilityRun.find(main.getSupportFragmentManager(), TimePickerDialogFragment.class).requireDialog();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_YEAR, 1);
        at.set(Calendar.HOUR_OF_DAY, (hour + 12) % 24);
        at.set(Calendar.MINUTE, 0);
        ((SingleDateAndTimePicker) picker.findViewById(R.id.singleDateTimePicker)).selectDate(at);
        OnScreen.tap(picker.findViewById(R.id.successButton));
        String picked = levelAt(main, at) + " " + main.getString(R.string.congestion_time_on, String.format(Locale.ROOT, "%02d:00", at.get(Calendar.HOUR_OF_DAY)));
        AppRun.settleUntil(() -> picked.contentEquals(level.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CongestionParkingFragment.PARKING_CONGESTION_UPDATE_PERIOD));
        AppRun.settle(1000);
        assertEquals(picked, level.getText().toString());
        assertEquals(new SimpleDateFormat("dd.MM").format(at.getTime()), date.getText().toString());
    }

    /** Zone 3101's congestion at the hour of the day, in the words the app shows, from the seed's weekday or weekend hours. */
    private static String levelAt(Activity screen, Calendar at) {
        int day = at.get(Calendar.DAY_OF_WEEK);
        int ball = AppRun.backend.seed.getAsJsonArray("parkingZones").get(0).getAsJsonObject().getAsJsonObject("congestion")
                .getAsJsonArray(day == Calendar.SATURDAY || day == Calendar.SUNDAY ? "weekend" : "weekday").get(at.get(Calendar.HOUR_OF_DAY)).getAsInt();
        return screen.getString(new int[] {R.string.application___low, R.string.application___middle, R.string.application___high}[ball]);
    }

    @Test
    public void aRunningParkingsChangeFindsAnotherZoneByItsWordsAndMovesTheParkingThere() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000021");
        MobilityRun.parkingSignIn(app, "9160000021");
        MainActivity main = MobilityRun.mainScreen(app);
        MobilityRun.startParking(app, main, "9160000021", "C789EF77");
        JsonObject session = ((JsonObject) AppRun.backend.store("parkingSessions").get(MobilityRun.userId("9160000021")))
                .entrySet().iterator().next().getValue().getAsJsonObject();

        // The parking profile's history lists the running parking with its Change.
        MobilityRun.followTo(app, "moscowtransport://dashboard/parking", TutorialActivity.class);
        ParkingProfileActivity profile = (ParkingProfileActivity) AppRun.start(app,
                MobilityRun.followTo(app, "moscowtransport://dashboard/parking", ParkingProfileActivity.class));
        AppRun.settleUntil(() -> OnScreen.scrolledTo(profile.findViewById(R.id.parkingHistoryContainer)) != null);
        OnScreen.tap(profile.findViewById(R.id.parkingHistoryContainer));
        ParkingProfileHistoryActivity history = (ParkingProfileHistoryActivity) AppRun.start(app, AppRun.started(app, ParkingProfileHistoryActivity.class.getName()));
        RecyclerView listed = history.findViewById(R.id.parkingHistoryRV);
        AppRun.settleUntil(() -> listed.getChildCount() == 1 && listed.getChildAt(0).findViewById(R.id.parkingHistoryItemParkingEdit).isShown());
        OnScreen.tap(listed.getChildAt(0).findViewById(R.id.parkingHistoryItemParkingEdit));

        // The change sheet comes up whole and names the zone; tapped, it opens the search, which lists the zones
        // nearest the parking's first, then those that hold the words typed, or says that none does.
        AppRun.settleUntil(() -> MobilityRun.find(history.getSupportFragmentManager(), EditParkingFragment.class) != null);
        EditParkingFragment edit = MobilityRun.shown(history, EditParkingFragment.class);
        AppRun.settleUntil(() -> edit.getView() != null && edit.requireView().isShown());
        AppRun.settleUntil(() -> OnScreen.whole(edit.requireView().findViewById(R.id.parkingHistoryEditSave)) != null);
        OnScreen.tap(edit.requireView().findViewById(R.id.parkingHistoryEditParkingNumber));
        AppRun.settleUntil(() -> MobilityRun.find(history.getSupportFragmentManager(), SearchParkingFragment.class) != null);
        SearchParkingFragment search = MobilityRun.shown(history, SearchParkingFragment.class);
        AppRun.settleUntil(() -> search.getView() != null);
        RecyclerView found = search.requireView().findViewById(R.id.parkingHistorySearchParkingList);
        AppRun.settleUntil(() -> found.getChildCount() == 3);
        assertEquals("3101", ((TextView) found.getChildAt(0).findViewById(R.id.parkingHistorySearchParkingItemName)).getText().toString());
        EditText words = search.requireView().findViewById(R.id.parkingHistorySearchParkingInput);
        OnScreen.tap(words);
        words.setText("nowhere street");
        ViewGroup nothing = search.requireView().findViewById(R.id.parkingHistoryNotFound);
        AppRun.settleUntil(() -> OnScreen.whole(nothing) != null);
        assertNotNull(OnScreen.whole(nothing));
        assertEquals(history.getString(R.string.search_nothing), ((TextView) nothing.getChildAt(0)).getText().toString());
        words.setText("znamenka");
        AppRun.settleUntil(() -> found.getChildCount() == 1 && "3103".contentEquals(((TextView) found.getChildAt(0).findViewById(R.id.parkingHistorySearchParkingItemName)).getText()));
        assertFalse(nothing.isShown());
        View row = found.getChildAt(0);
        assertNotNull(OnScreen.whole(row.findViewById(R.id.parkingHistorySearchParkingItemName)));
        assertEquals("Znamenka 5", ((TextView) row.findViewById(R.id.parkingHistorySearchParkingItemAddress)).getText().toString());
        OnScreen.tap(row);

        // The chosen zone goes on to the sheet, whose Save asks the zone's hour on the pay sheet; paid by the parking's
        // card and confirmed, the parking moves there, and its history row reads its cost with the sum paid.
        AppRun.settleUntil(() -> "3103".contentEquals(((TextView) edit.requireView().findViewById(R.id.parkingHistoryEditParkingNumber)).getText()));
        OnScreen.tap(edit.requireView().findViewById(R.id.parkingHistoryEditSave));
        AppRun.settleUntil(() -> MobilityRun.find(history.getSupportFragmentManager(), ChangeParkingBottomSheetFragment.class) != null
                && MobilityRun.find(history.getSupportFragmentManager(), ChangeParkingBottomSheetFragment.class).getView() != null);
        View pay = MobilityRun.shown(history, ChangeParkingBottomSheetFragment.class).requireView();
        AppRun.drawUp(pay);
        TextView toPay = pay.findViewById(R.id.payParkingFinalCost);
        assertNotNull(OnScreen.scrolledTo(toPay));
        assertEquals("200\u00A0\u20BD", toPay.getText().toString());
        AppRun.settleUntil(() -> OnScreen.scrolledTo(pay.findViewById(R.id.payParkingSuccess)) != null);
        OnScreen.tap(pay.findViewById(R.id.payParkingSuccess));
        ServiceRun.acceptOffer();
        AppRun.settleUntil(() -> session.get("edited").getAsBoolean());
        assertEquals("p-3103", session.getAsJsonObject("line").get("id").getAsString());
        AppRun.settleUntil(() -> listed.getChildCount() == 1 && "3103".contentEquals(((TextView) listed.getChildAt(0).findViewById(R.id.parkingHistoryItemName)).getText()));
        assertEquals("400\u00A0\u20BD", ((TextView) listed.getChildAt(0).findViewById(R.id.parkingHistoryItemCost)).getText().toString());
    }
}
