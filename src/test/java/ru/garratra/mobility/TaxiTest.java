package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.taxi.TaxiRun;

/** Taxi: a nearby stop's route offers taxi fares; a service's tariff opens that service's app on the drive, by the link its backend gives. */
@RunWith(RobolectricTestRunner.class)
public class TaxiTest {
    @Test
    public void aStopsRouteOffersTaxiFaresWhoseTariffOpensTheServicesApp() throws Exception {
        MainActivity main = TaxiRun.mainScreen();
        Fragment taxi = TaxiRun.taxiCard(main);
        assertTrue(ServiceRun.shown(taxi.requireView()), ServiceRun.shown(taxi.requireView()).contains("Comfort"));

        ServiceRun.tap(taxi.requireView(), "Economy");
        AppRun.settle(500);
        taxi.requireView().findViewById(R.id.main__taxi_route_card___button_layout__trip).performClick();
        Intent[] app = new Intent[1];
        AppRun.settleUntil(() -> (app[0] = org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(app[0].getAction()));
        Uri link = app[0].getData();
        assertEquals("citytaxi economy", link.getScheme() + " " + link.getQueryParameter("tariff"));
    }
}
