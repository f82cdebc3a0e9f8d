package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.UniversalScooterProfile;

/** Scooters, the older single-operator flow the server switches on: its link asks for its offer, then opens its loaded profile. */
@RunWith(RobolectricTestRunner.class)
public class UrentScooterTest {
    @Test
    public void theUrentLinkOpensTheUrentProfileOnceItsOfferIsSigned() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000002");

        MobilityRun.follow(app, "moscowtransport://dashboard/urent");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick();
        AppRun.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent profile = null; // the profile, and its tutorial after it
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.hasExtra(UniversalScooterProfile.SCOOTER_ALIAS)) profile = next;
        }
        assertEquals(UniversalScooterProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("urent", profile.getStringExtra(UniversalScooterProfile.SCOOTER_ALIAS));
        String user = MobilityRun.userId("9160000002");
        AppRun.settleUntil(() -> AppRun.backend.store("signedOffers").keySet().stream().anyMatch(offer -> offer.startsWith(user + "/")));
        assertTrue(AppRun.backend.store("signedOffers").keySet().stream().anyMatch(offer -> offer.startsWith(user + "/")));

        Activity screen = AppRun.start(app, profile);
        TextView register = screen.findViewById(R.id.universal__scooter__profile__register);
        AppRun.settleUntil(() -> register.getText().toString().contains("Urent"));
        assertTrue(register.getText().toString(), register.getText().toString().endsWith(" Urent"));
    }
}
