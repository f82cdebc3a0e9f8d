/*
 * Walks from the profile's information page through the escort request screen: the support phones
 * panel, then name and phone, a time, two stations, a description and a meeting place. It ends by
 * reading the request from the backend's escortBids store. The steps are strictly ordered because
 * each continue button moves the same activity on to its next section, and AppRun.settle pauses
 * let posted UI work run between clicks. pickStation drives the station search screen started for
 * result and waits until that screen is destroyed. Its pick is therefore handed back before the
 * next field is touched.
 */
package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.utils.TimePickerDialogFragment;

/** Escort at a metro station: from the profile's information page to a sent request. */
@RunWith(RobolectricTestRunner.class)
public class EscortTest {
    @Test
    public void aRequestFilledInByTapsReachesTheServiceWithItsMeetingPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = ProfileTest.openProfile(app);
        profile.findViewById(R.id.infoContainer).performClick();
        AppRun.settle(500);
        // The information page is opened and given a pause first, so that its escort button exists
        // to be clicked.
        profile.findViewById(R.id.escort_btn2).performClick();
        // Robolectric records startActivity instead of running the screen, so the escort intent is
        // dequeued and started by hand.
        Activity escort = AppRun.start(app, shadowOf(app).getNextStartedActivity());

        OnScreen.tap(escort.findViewById(R.id.activity__escort__show_call_list_button));
        // The phones list and its adapter exist only once the panel has opened, so both are waited
        // for.
        AppRun.settleUntil(() -> escort.findViewById(R.id.escort__support_phones__list) != null
                && ((ListView) escort.findViewById(R.id.escort__support_phones__list)).getAdapter() != null);
        ListView phones = escort.findViewById(R.id.escort__support_phones__list);
        // The adapter's items are the number strings themselves; position 1 is the second phone.
        assertEquals("+7 495 000-00-02", phones.getAdapter().getItem(1));
        // The second phone is a whole 48dp row on the panel; tapping it opens the dialler with its number.
        AppRun.settleUntil(() -> phones.getChildCount() > 1 && OnScreen.whole(phones.getChildAt(1)) != null);
        View second = phones.getChildAt(1);
        // 48 dp is converted to pixels with the display density: at density 2.0 the row must be at
        // least 96 px high. OnScreen.whole must also give it a rect.
        assertTrue(OnScreen.whole(second) != null && second.getHeight() >= 48 * app.getResources().getDisplayMetrics().density);
        // performItemClick passes the row, its position and its id, as a real tap would, to the
        // list's item listener.
        phones.performItemClick(second, 1, phones.getAdapter().getItemId(1));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI keeps the number's spaces exactly as the list shows them.
        assertEquals("tel:+7 495 000-00-02", dial.getDataString());
        // The panel is closed before the form is filled.
        OnScreen.tap(escort.findViewById(R.id.escort__support_phones__close_button));

        ((EditText) escort.findViewById(R.id.escort__fio__input_layout__edit_text)).setText("Anna Petrova");
        ((EditText) escort.findViewById(R.id.escort__phone__input_layout__edit_text)).setText("9151234567");
        // Name and phone are submitted together; only then does the date-and-time field take
        // clicks.
        escort.findViewById(R.id.escort__fio__continue_button).performClick();
        AppRun.settle(500);
        // This field opens a TimePickerDialogFragment, which the statement after the pause
        // confirms with its successButton, keeping whatever time it offers.
        escort.findViewById(R.id.escort__data_time__input_layout__edit_text).performClick();
        AppRun.settle(500);
        ((AppCompatActivity) escort).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TimePickerDialogFragment).map(DialogFragment.class::cast).findFirst().get()
                .getDialog().findViewById(R.id.successButton).performClick();
        // From-station first, then to-station; each call consumes its own for-result intent.
        pickStation(app, escort, R.id.escort__from_station__input_layout__edit_text);
        pickStation(app, escort, R.id.escort__to_station__input_layout__edit_text);
        escort.findViewById(R.id.escort__route__continue_button).performClick();
        AppRun.settle(500);

        TextView policy = escort.findViewById(R.id.escort__request__policy_text);
        assertTrue(policy.getText().toString().contains("terms of service provision"));
        EditText description = escort.findViewById(R.id.escort__request__description_container__input_layout__edit_text);
        // The field is focused before the text is set, as a tap would do. The following pause lets
        // the screen react before the place is chosen.
        description.requestFocus();
        description.setText("Help with the stairs");
        AppRun.settle(1000);
        escort.findViewById(R.id.escort__request__place_selector__radio_button__platform).performClick();
        escort.findViewById(R.id.escort__request__continue_button).performClick();
        // The screen finishing itself is the sign that the request was accepted.
        AppRun.settleUntil(escort::isFinishing);

        // The first value in the escortBids store is taken as this request.
        JsonObject bid = AppRun.backend.<JsonObject>store("escortBids").values().iterator().next();
        assertEquals("Platform", bid.get("venue").getAsString());
        assertEquals("st-1", bid.get("departureStationId").getAsString());
        assertEquals("st-2", bid.get("arrivalStationId").getAsString());
        // The success screen is the next activity started after the escort screen closes.
        assertEquals("ru.garratra.ui.escort.ui.SuccessEscortActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a station field, then the first station the search screen lists, which it hands back. */
    private static void pickStation(Application app, Activity escort, int field) throws Exception {
        escort.findViewById(field).performClick();
        // peek leaves the intent queued, so the next line can still take it.
        AppRun.settleUntil(() -> shadowOf(escort).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult search = shadowOf(escort).getNextStartedActivityForResult();
        Activity stations = AppRun.start(app, search.intent);
        ((RecyclerView) stations.findViewById(R.id.searchStationRV)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waiting until the screen is destroyed ensures its result has gone back to the escort
        // screen before the next field.
        AppRun.settleUntil(stations::isDestroyed);
    }
}
