package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Property;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.main.MainActivity;

/**
 * Parking sessions: the map's parking layer shows the zones; a zone's card starts a session on a car added on the way,
 * and the main screen's session list shows it.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class ActiveSessionsTest {
    @Test
    public void aParkingStartedFromAZoneOnTheMapIsListedAsRunning() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000010");
        MobilityRun.parkingSignIn(app, "9160000010");
        MainActivity main = MobilityRun.mainScreen(app);

        // The layers screen switches the parking layer on.
        main.findViewById(R.id.main__map___layers).performClick();
        Intent layersIntent = shadowOf(app).getNextStartedActivity();
        Activity layers = AppRun.start(app, layersIntent);
        ((CompoundButton) layers.findViewById(R.id.parkings_switch)).setChecked(true);
        layers.onBackPressed();
        shadowOf(main).receiveResult(layersIntent, shadowOf(layers).getResultCode(), shadowOf(layers).getResultIntent());
        AppRun.settle(500);
        if (Property.NONE.equals(app.getMap().getStyle().getLayer("parking-polygons").getVisibility().getValue())) {
            main.findViewById(R.id.btnParking).performClick(); // the map's parking button, which the layer brings up
        }
        assertEquals(Property.VISIBLE, app.getMap().getStyle().getLayer("parking-polygons").getVisibility().getValue());

        // A tap on the free zone 3102 opens its card, whose button starts a parking: a car is added on the way.
        PointF point = app.getMap().getProjection().toScreenLocation(new LatLng(55.7555, 37.6170));
        View mapView = main.findViewById(R.id.mapView);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        String start = main.getString(R.string.start_parking);
        AppRun.settleUntil(() -> MobilityRun.tapText(main.getWindow().getDecorView(), start));
        AppRun.settleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("AddCarBottomSheetFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("AddCarBottomSheetFragment").getView() != null);
        View addCar = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AddCarBottomSheetFragment")).requireView();
        addCar.findViewById(R.id.addParkingCarCustomNumberFormatSwitcherContainer).performClick();
        ((EditText) addCar.findViewById(R.id.addParkingCustomCarNumber)).setText("A123BC77");
        addCar.findViewById(R.id.addParkingCarButton).performClick();
        AppRun.settleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SelectParkingTimeBottomSheetFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("SelectParkingTimeBottomSheetFragment").getView() != null);
        View time = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SelectParkingTimeBottomSheetFragment")).requireView();
        AppRun.settle(1000); // the price of the picked time
        time.findViewById(R.id.timeParkingSuccess).performClick();
        AppRun.settleUntil(() -> time.findViewById(R.id.payParkingSuccess).isShown());
        time.findViewById(R.id.payParkingSuccess).performClick();

        String user = MobilityRun.userId("9160000010");
        AppRun.settleUntil(() -> AppRun.backend.store("parkingSessions").get(user) != null);
        JsonObject session = ((JsonObject) AppRun.backend.store("parkingSessions").get(user)).entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("p-3102", session.getAsJsonObject("line").get("id").getAsString());
        assertEquals("A123BC77", session.getAsJsonObject("car").get("number").getAsString());

        RecyclerView sessions = main.findViewById(R.id.main__map___active_sessions);
        AppRun.settleUntil(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() == 1);
        RecyclerView.Adapter adapter = sessions.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(sessions, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertTrue(((TextView) row.itemView.findViewById(R.id.activeSessionFullText)).getText().toString().contains("A123BC77"));
    }
}
