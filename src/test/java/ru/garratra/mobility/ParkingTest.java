package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.main.onboarding.TutorialActivity;
import ru.garratra.ui.parking.profile.ParkingProfileActivity;

/** Parking: the parking link asks a new parking user for the parking SMS sign-in, then opens the profile, where a car is added. */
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
        profile.findViewById(R.id.parkingCarContainer).performClick();
        AppRun.settleUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("AddCarBottomSheetFragment") != null
                && profile.getSupportFragmentManager().findFragmentByTag("AddCarBottomSheetFragment").getView() != null);
        View sheet = ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("AddCarBottomSheetFragment")).requireView();
        sheet.findViewById(R.id.addParkingCarCustomNumberFormatSwitcherContainer).performClick();
        ((EditText) sheet.findViewById(R.id.addParkingCustomCarNumber)).setText("AB1234");
        sheet.findViewById(R.id.addParkingCarButton).performClick();
        AppRun.settleUntil(() -> "AB1234".contentEquals(((TextView) profile.findViewById(R.id.parkingCarSelected)).getText()));

        assertEquals("AB1234", ((TextView) profile.findViewById(R.id.parkingCarSelected)).getText().toString());
        JsonObject cars = (JsonObject) AppRun.backend.store("parkingCars").get(MobilityRun.userId("9160000001"));
        assertEquals("AB1234", cars.entrySet().iterator().next().getValue().getAsJsonObject().get("number").getAsString());
    }
}
