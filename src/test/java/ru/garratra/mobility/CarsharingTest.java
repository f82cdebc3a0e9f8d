package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.profile.carsharing.redesign.organisations.CarsharingRedesignServiceListBottomSheetDialogFragment;
import ru.garratra.profile.carsharing.redesign.profile.ui.main.CarsharingRedesignProfileMainFragment;

/** Carsharing: the service list the main screen opens; an operator linked by token login opens its profile on its main page. */
@RunWith(RobolectricTestRunner.class)
public class CarsharingTest {
    @Test
    public void anOperatorLinkedByTokenLoginOpensItsProfile() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000005");
        MainActivity main = MobilityRun.mainScreen(app);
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
        assertEquals("1", AppRun.backend.store("carsharingLinks").get(MobilityRun.userId("9160000005") + "/citydrive"));

        // The profile's navigation host opens the graph's main page.
        AppCompatActivity screen = (AppCompatActivity) AppRun.start(app, profile);
        AppRun.settleUntil(() -> MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileMainFragment.class) != null);
        MobilityRun.shown(screen, CarsharingRedesignProfileMainFragment.class);
    }
}
