package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MapTapTest;
import ru.garratra.map.card.carsharing.ui.CarsharingCardView;
import ru.garratra.profile.carsharing.redesign.organisations.CarsharingRedesignServiceListBottomSheetDialogFragment;
import ru.garratra.profile.carsharing.redesign.profile.ui.disabled_service.CarsharingRedesignProfileDisabledServiceFragment;
import ru.garratra.profile.carsharing.redesign.profile.ui.enabled_service.CarsharingRedesignProfileEnabledServiceFragment;
import ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.ride.CarsharingRedesignRideHistoryRidesPageFragment;
import ru.garratra.profile.carsharing.redesign.profile.ui.main.CarsharingRedesignProfileMainFragment;
import ru.garratra.utils.MapHelpersKit;

/**
 * Carsharing: the service list the main screen opens; an operator linked by token login opens its profile on its main page,
 * whose switch turns the service off and on and whose ride history opens; a car tapped on the map shows its card.
 */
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

        // The profile's navigation host opens the graph's main page, which shows the linked operator's page and stays open.
        AppCompatActivity screen = (AppCompatActivity) AppRun.start(app, profile);
        AppRun.settleUntil(() -> MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileEnabledServiceFragment.class) != null);
        MobilityRun.shown(screen, CarsharingRedesignProfileMainFragment.class);
        assertFalse(screen.isFinishing());

        // Its service switch turns the service off, and on again by the operator's offer; the profile then says so.
        MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileEnabledServiceFragment.class).requireView()
                .findViewById(R.id.fragmentCarsharingProfileEnabledServiceAccessibilitySwitch).performClick();
        AppRun.settleUntil(() -> MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileDisabledServiceFragment.class) != null
                && MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileDisabledServiceFragment.class).getView() != null);
        assertFalse(AppRun.backend.store("carsharingLinks").containsKey(MobilityRun.userId("9160000005") + "/citydrive"));
        MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileDisabledServiceFragment.class).requireView()
                .findViewById(R.id.fragmentCarsharingProfileDisabledServiceAccessibilitySwitch).performClick();
        ServiceRun.acceptOffer();
        AppRun.settleUntil(() -> MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileEnabledServiceFragment.class) != null
                && MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileEnabledServiceFragment.class).getView() != null);
        assertEquals("1", AppRun.backend.store("carsharingLinks").get(MobilityRun.userId("9160000005") + "/citydrive"));

        // Its ride history opens on the user's rides, whose page says there are none yet, and stays open.
        AppRun.settle(1000);
        MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignProfileEnabledServiceFragment.class).requireView()
                .findViewById(R.id.fragmentCarsharingProfileEnabledServiceRideHistoryNavigateIcon).performClick();
        AppRun.settleUntil(() -> MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignRideHistoryRidesPageFragment.class) != null
                && MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignRideHistoryRidesPageFragment.class).getView() != null);
        View none = MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignRideHistoryRidesPageFragment.class).requireView()
                .findViewById(R.id.fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert);
        AppRun.settleUntil(() -> OnScreen.whole(none) != null);
        assertNotNull(OnScreen.whole(AppRun.byWords(none, screen.getString(R.string.carsharing__ride_history__rides__empty))));
        AppRun.settle(3000);
        assertFalse(screen.isFinishing());
        assertNotNull(MobilityRun.find(screen.getSupportFragmentManager(), CarsharingRedesignRideHistoryRidesPageFragment.class));
    }

    @Test
    public void aTappedCarOpensItsCard() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000005");
        MainActivity main = MobilityRun.mainScreen(app);
        AppRun.settleUntil(() -> app.getMap().getStyle() != null && app.getMap().getStyle().getSource("carsharing-marker-source") != null
                && !((GeoJsonSource) app.getMap().getStyle().getSource("carsharing-marker-source")).querySourceFeatures(null).isEmpty());

        MapTapTest.tap(main, new LatLng(55.7559, 37.6172)); // the seed's Skoda Rapid at Manezhnaya Square
        AppRun.settleUntil(() -> MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf() instanceof CarsharingCardView
                && "Skoda Rapid".contentEquals(((TextView) ((View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf()).findViewById(R.id.main__carsharing_car___card_view__car_model)).getText()));
        View card = (View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        assertEquals("Skoda Rapid", ((TextView) card.findViewById(R.id.main__carsharing_car___card_view__car_model)).getText().toString());
        // The card comes up with the car's model whole on screen.
        assertNotNull(OnScreen.whole(card.findViewById(R.id.main__carsharing_car___card_view__car_model)));
        // Its parameters read the car's price a minute, from its offer (the seed's 12 roubles).
        TextView price = card.findViewById(R.id.mainCarsharingCarCardViewPriceBlockCost);
        assertEquals("12\u00A0\u20BD/" + main.getString(R.string.str_m), price.getText().toString());
        assertTrue(price.isShown());
    }
}
