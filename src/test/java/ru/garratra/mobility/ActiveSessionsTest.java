package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.card.view.parking.ActiveParkingCardView;
import ru.garratra.data.parking.AddParkingCar;
import ru.garratra.data.parking.ParkingCarItem;
import ru.garratra.data.parking.ParkingRequestBody;
import ru.garratra.main.MainActivity;
import ru.garratra.profile.PhoneSignIn;
import ru.garratra.utils.MapHelpersKit;

/** Active sessions: a running parking shows in the main screen's session list, and its row opens the parking card. */
@RunWith(RobolectricTestRunner.class)
public class ActiveSessionsTest {
    @Test
    public void aRunningParkingIsListedAndItsRowOpensItsCard() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        PhoneSignIn.run(app, "9160000010");
        // What the parking screens send: a car, then a session on it.
        ParkingCarItem car = app.getDefaultRequestService().parkingAddCar(new AddParkingCar("A123BC77", "ru", null, "car")).execute().body();
        app.getDefaultRequestService().parkingStart(new ParkingRequestBody(car.getId(), "line-1", 60, null, null, null, null)).execute();
        MainActivity main = MobilityRun.mainScreen(app);

        RecyclerView sessions = main.findViewById(R.id.main__map___active_sessions);
        assertEquals(1, sessions.getAdapter().getItemCount());
        assertTrue(((TextView) sessions.getChildAt(0).findViewById(R.id.activeSessionFullText)).getText().toString().contains("A123BC77"));
        sessions.getChildAt(0).performClick();
        AppRun.settle(1000);

        assertTrue(MapHelpersKit.INSTANCE.getCardManager().getCurrentCard() instanceof ActiveParkingCardView);
    }
}
