package ru.garratra.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.card.view.DefaultBaseCardView;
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

    /** The user taps the bar's star, counted from one, on the screen. */
    private static void tapStar(MainActivity main, RatingBar stars, int star) {
        int[] at = new int[2];
        stars.getLocationInWindow(at);
        int room = stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight();
        float x = at[0] + stars.getPaddingLeft() + room * (star - 0.25f) / stars.getNumStars();
        float y = at[1] + stars.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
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
        // The card comes to rest collapsed at the screen's foot with its stars; the user taps the fourth, then Send.
        RatingBar stars = card.findViewById(R.id.ratingBar);
        AppRun.settleUntil(() -> OnScreen.whole(stars) != null
                && ((DefaultBaseCardView) card).getBehaviorState() == DefaultBaseCardView.COLLAPSED);
        assertNotNull(OnScreen.whole(stars));
        tapStar(main, stars, 4);
        AppRun.settleUntil(() -> OnScreen.whole(card.findViewById(R.id.rateSend)) != null);
        OnScreen.tap(card.findViewById(R.id.rateSend));
        // The rating may reach the stand-in before the screen has laid the thanks out: wait for both.
        AppRun.settleUntil(() -> AppRun.backend.store("vehicleRatings").size() == 1
                && OnScreen.whole(card.findViewById(R.id.ratingDesc)) != null);

        Map<String, JsonObject> ratings = AppRun.backend.store("vehicleRatings");
        assertEquals(1, ratings.size());
        JsonObject sent = ratings.values().iterator().next();
        assertEquals("v-03125", sent.get("vehicleId").getAsString());
        assertEquals("4.0", sent.get("rating").getAsString());
        assertNotNull(OnScreen.whole(card.findViewById(R.id.ratingDesc))); // the thanks
    }

    @Test
    public void aBusSeenWhileTheScreenIsCoveredIsNamedABusInItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);
        // Another window covers the main screen; the bus's access point is seen by two scans.
        AppRun.controller(main).pause();
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(List.of(
                ShadowScanResult.newInstance("MT_FREE", "00:11:22:33:44:55", "", -50, 2412)));
        scanned(main);
        scanned(main);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AppRun.settleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.local_push_vehicle_rate_description, "m1", "bus"),
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
