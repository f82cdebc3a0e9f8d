package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.ui.universal_scooter.scooter_card.ui.dialog.UniversalScooterOrganizationDialogFragment;
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.UniversalScooterProfile;

/** Scooters, multi-operator flow: the operator list the main screen opens, the operator's offer, then its profile. */
@RunWith(RobolectricTestRunner.class)
public class ScooterTest {
    @Test
    public void anOperatorOpensItsProfileOnceItsOfferIsSigned() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000003");
        MainActivity main = MobilityRun.mainScreen(app);
        MobilityRun.router(app).openScooterService(main, null);
        AppRun.settleUntil(() -> {
            UniversalScooterOrganizationDialogFragment sheet = MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterOrganizationDialogFragment.class);
            return sheet != null && sheet.getView() != null
                    && ((RecyclerView) sheet.getView().findViewById(R.id.main___universal_scooter__fragment__organization_rv)).getChildCount() > 0;
        });
        RecyclerView operators = MobilityRun.shown(main, UniversalScooterOrganizationDialogFragment.class)
                .requireView().findViewById(R.id.main___universal_scooter__fragment__organization_rv);

        operators.getChildAt(0).performClick();
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton) != null);
        assertTrue(MobilityRun.acceptOffer(app).isEmpty());
        operators.getChildAt(0).performClick();

        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UniversalScooterProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("kick", profile.getStringExtra(UniversalScooterProfile.SCOOTER_ALIAS));
    }
}
