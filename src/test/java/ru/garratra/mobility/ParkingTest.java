package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.MGPApplication;
import ru.garratra.ui.parking.profile.ParkingProfileActivity;

/** Parking: the app's parking link leads a signed-in user to the parking profile the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
    @Test
    public void theParkingLinkOpensTheParkingProfile() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PARKING_TUTORIAL_FROM_DEEPLINK_KEY", false).commit();

        Intent next = MobilityRun.follow(app, "moscowtransport://dashboard/parking");

        assertEquals(ParkingProfileActivity.class.getName(), next.getComponent().getClassName());
    }
}
