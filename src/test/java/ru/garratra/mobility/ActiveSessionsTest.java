package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.main.MainActivity;

/** Active sessions: a parking started from a zone on the map is listed on the main screen, and its row opens its card. */
@RunWith(RobolectricTestRunner.class)
public class ActiveSessionsTest {
    @Test
    public void aRunningParkingIsListedAndItsRowOpensItsCard() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000010");
        MobilityRun.parkingSignIn(app, "9160000010");
        MainActivity main = MobilityRun.mainScreen(app);
        MobilityRun.startParking(app, main, "9160000010", "A123BC77");

        View row = MobilityRun.sessionRow(main);
        // The rent button, shown for the running parking, sits in the layers row, in reach and beside the layers button.
        View rent = main.findViewById(R.id.rentButtonMap);
        AppRun.settleUntil(() -> rent.isShown() && rent.getWidth() > 0);
        assertTrue(rent.isShown());
        assertTrue(onScreen(rent).top >= 0 && !Rect.intersects(onScreen(rent), onScreen(main.findViewById(R.id.layersLayout))));
        assertTrue(((TextView) row.findViewById(R.id.activeSessionFullText)).getText().toString().contains("A123BC77"));

        row.performClick();
        AppRun.settleUntil(() -> main.findViewById(R.id.activeParkingTitle) != null && main.findViewById(R.id.activeParkingTitle).isShown());
        assertEquals(main.getString(R.string.parking_active_parking_number, "\u2116 3101"),
                ((TextView) main.findViewById(R.id.activeParkingTitle)).getText().toString());
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
