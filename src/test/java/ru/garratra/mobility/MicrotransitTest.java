package ru.garratra.mobility;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.microtransit.MicrotransitActivity;
import ru.garratra.microtransit.profile.MicrotransitProfileActivity;

/** Microtransit: its link signs a new user in and, after the offer, opens the profile, whose rent opens the departure with the seed's stations. */
@RunWith(RobolectricTestRunner.class)
public class MicrotransitTest {
    @Test
    public void theRentedBusesDepartureListsTheStationsItsSearchOffers() throws Exception {
        MGPApplication app = (MGPApplication) RuntimeEnvironment.getApplication();
        ServiceRun.mainScreen(app);
        Activity entry = AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://microtransit")).setPackage(app.getPackageName()));
        ServiceRun.signIn(app, entry, "9160000021");
        ServiceRun.acceptOffer();
        Activity profile = AppRun.start(app, ServiceRun.started(app, MicrotransitProfileActivity.class.getName()));

        profile.findViewById(R.id.rentMicrotransitButton).performClick();
        Activity transit = AppRun.start(app, ServiceRun.started(app, MicrotransitActivity.class.getName()));
        AppRun.settleUntil(() -> ServiceRun.shown(transit.getWindow().getDecorView()).contains("Okhotny Ryad metro"));
        assertTrue(ServiceRun.shown(transit.getWindow().getDecorView()), ServiceRun.shown(transit.getWindow().getDecorView()).contains("Okhotny Ryad metro"));

        transit.findViewById(R.id.searchContainer).performClick();
        Activity search = AppRun.start(app, ServiceRun.startedForResult(transit, "ru.garratra.microtransit.MicrotransitSearchActivity").intent);
        String stations = ServiceRun.shown(search.getWindow().getDecorView());
        assertTrue(stations, stations.contains("Okhotny Ryad metro") && stations.contains("Park gate"));
        assertTrue(AppRun.backend.<com.google.gson.JsonObject>store("users").values().stream() // the user that the link signed in
                .anyMatch(user -> user.has("phone") && user.get("phone").getAsString().replaceAll("\\D", "").endsWith("9160000021")));
    }
}
