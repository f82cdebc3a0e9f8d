package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.profile.PhoneSignIn;
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.UniversalScooterProfile;

/** Scooters, the older single-operator flow: shown when the server's functions switch it on; its link asks for its offer, then opens its profile. */
@RunWith(RobolectricTestRunner.class)
public class UrentScooterTest {
    @Test
    public void theUrentLinkOpensTheUrentProfileOnceTheServerSwitchesItOnAndItsOfferIsSigned() throws Exception {
        Application start = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(start);
        AppRun.backend.seed.getAsJsonObject("functions").addProperty("urentRentIsAvailable", true);
        MGPApplication app = MobilityRun.signedIn();
        PhoneSignIn.run(app, "9160000002");

        shadowOf(app).clearNextStartedActivities();
        MobilityRun.follow(app, "moscowtransport://dashboard/urent");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick();
        AppRun.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent profile = null; // the profile, and its tutorial after it
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.hasExtra(UniversalScooterProfile.SCOOTER_ALIAS)) profile = next;
        }
        assertEquals(UniversalScooterProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("urent", profile.getStringExtra(UniversalScooterProfile.SCOOTER_ALIAS));
    }
}
