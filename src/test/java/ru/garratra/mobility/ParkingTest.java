package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.ui.parking.profile.ParkingProfileActivity;

/** Parking: the app's parking link leads a signed-in user to the parking profile, where a car is added. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
    @Test
    public void theParkingLinkOpensTheParkingProfileWhereACarIsAdded() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PARKING_TUTORIAL_FROM_DEEPLINK_KEY", false).commit();

        Intent next = MobilityRun.follow(app, "moscowtransport://dashboard/parking");
        assertEquals(ParkingProfileActivity.class.getName(), next.getComponent().getClassName());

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
    }
}
