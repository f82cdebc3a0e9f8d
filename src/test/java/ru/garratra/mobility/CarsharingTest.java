package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mapbox.mapboxsdk.geometry.LatLng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.profile.PhoneSignIn;
import ru.garratra.profile.carsharing.redesign.organisations.CarsharingRedesignServiceListBottomSheetDialogFragment;

/** Carsharing: the service list the main screen opens; an operator linked by token login opens its profile. */
@RunWith(RobolectricTestRunner.class)
public class CarsharingTest {
    @Test
    public void anOperatorLinkedByTokenLoginOpensItsProfile() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        PhoneSignIn.run(app, "9160000005");
        MainActivity main = MobilityRun.mainScreen(app);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        app.setCurrentLocation(new LatLng(55.75, 37.61)); // the fix LocationHelper keeps
        MobilityRun.router(app).openCarsharingService(main);
        AppRun.settleUntil(() -> {
            CarsharingRedesignServiceListBottomSheetDialogFragment sheet = MobilityRun.find(main.getSupportFragmentManager(), CarsharingRedesignServiceListBottomSheetDialogFragment.class);
            return sheet != null && sheet.getView() != null
                    && ((RecyclerView) sheet.getView().findViewById(R.id.carsharingServiceListOperatorsRv)).getChildCount() > 0;
        });
        RecyclerView operators = MobilityRun.shown(main, CarsharingRedesignServiceListBottomSheetDialogFragment.class)
                .requireView().findViewById(R.id.carsharingServiceListOperatorsRv);
        assertEquals("City Drive", ((TextView) operators.getChildAt(0).findViewById(R.id.carsharingServiceListOperatorItemName)).getText().toString());

        operators.getChildAt(0).performClick();
        AppRun.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().getComponent() != null
                && "ru.garratra.profile.carsharing.redesign.profile.ui.CarsharingRedesignProfileActivity".equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));

        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals("ru.garratra.profile.carsharing.redesign.profile.ui.CarsharingRedesignProfileActivity", profile.getComponent().getClassName());
    }
}
