package ru.garratra.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.RatingBar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowScanResult;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MainScreenTest;
import ru.garratra.utils.MapHelpersKit;

/** The vehicle rating card: a vehicle's Wi-Fi seen by two scans on the main screen brings its card, and the vote reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class VehicleRatingTest {
    /** Android hands a scan result to the receivers a screen registered, with the screen as their context. */
    private static void scanned(MainActivity main) {
        Intent result = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        for (ShadowApplication.Wrapper registered : shadowOf(main.getApplication()).getRegisteredReceivers()) {
            if (registered.intentFilter.hasAction(result.getAction())) {
                registered.broadcastReceiver.onReceive(main, result);
            }
        }
    }

    @Test
    public void aVehiclesWifiBringsItsRatingCardAndTheRatingIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);

        // The device's scans find the vehicle's access point; the first one only remembers it.
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(List.of(
                ShadowScanResult.newInstance("MT_FREE", "00:11:22:33:44:55", "", -50, 2412)));
        scanned(main);
        scanned(main);
        AppRun.settleUntil(() -> {
            Object shown = MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
            RecyclerView dislikes = shown instanceof View ? ((View) shown).findViewById(R.id.dislikeRecyclerView) : null;
            return dislikes != null && dislikes.getAdapter() != null && dislikes.getAdapter().getItemCount() == 2;
        });
        View card = (View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        assertEquals(2, ((RecyclerView) card.findViewById(R.id.dislikeRecyclerView)).getAdapter().getItemCount());
        ((RatingBar) card.findViewById(R.id.ratingBar)).setRating(4f);
        card.findViewById(R.id.rateSend).performClick();
        AppRun.settleUntil(() -> AppRun.backend.store("vehicleRatings").size() == 1);

        Map<String, JsonObject> ratings = AppRun.backend.store("vehicleRatings");
        assertEquals(1, ratings.size());
        JsonObject sent = ratings.values().iterator().next();
        assertEquals("v-03125", sent.get("vehicleId").getAsString());
        assertEquals("4.0", sent.get("rating").getAsString());
    }
}
