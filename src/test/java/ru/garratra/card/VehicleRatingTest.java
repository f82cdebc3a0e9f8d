package ru.garratra.card;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.RatingBar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MainScreenTest;
import ru.garratra.main.helpers.RateVehicleHelper;
import ru.garratra.utils.MapHelpersKit;

/** The vehicle rating card: the vehicle at a Wi-Fi access point, its complaint categories and the sent rating. */
@RunWith(RobolectricTestRunner.class)
public class VehicleRatingTest {
    @Test
    public void ratingCardLoadsTheFormAndSendsTheRating() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_show", true).commit();
        MainActivity main = MainScreenTest.openMainScreen(app);

        new RateVehicleHelper().getRatePush(main, "00:11:22:33:44:55");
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
