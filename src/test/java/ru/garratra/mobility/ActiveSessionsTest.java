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
import androidx.lifecycle.ViewModelProvider;
import ru.garratra.data.parking.AddParkingCar;
import ru.garratra.data.parking.ParkingCarItem;
import ru.garratra.data.parking.ParkingRequestBody;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MainViewModel;
import ru.garratra.main.data.CardType;
import ru.garratra.main.data.MainCardsState;
import ru.garratra.profile.PhoneSignIn;

/** Active sessions: a running parking shows in the main screen's session list, and its row asks for the parking card. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class ActiveSessionsTest {
    @Test
    public void aRunningParkingIsListedAndItsRowAsksForItsCard() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        PhoneSignIn.run(app, "9160000010");
        // What the parking screens send: a car, then a session on it.
        ParkingCarItem car = app.getDefaultRequestService().parkingAddCar(new AddParkingCar("A123BC77", "ru", null, "car")).execute().body();
        app.getDefaultRequestService().parkingStart(new ParkingRequestBody(car.getId(), "line-1", 60, null, null, null, null)).execute();
        MainActivity main = MobilityRun.mainScreen(app);

        RecyclerView sessions = main.findViewById(R.id.main__map___active_sessions);
        AppRun.settleUntil(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() == 1);
        RecyclerView.Adapter adapter = sessions.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // The list shows over the dashboard card, which waits for a location fix: its row is bound here as the list binds it.
        RecyclerView.ViewHolder row = adapter.createViewHolder(sessions, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertTrue(((TextView) row.itemView.findViewById(R.id.activeSessionFullText)).getText().toString().contains("A123BC77"));
        row.itemView.performClick();
        AppRun.settleUntil(() -> new ViewModelProvider(main).get(MainViewModel.class).getCardsState().getValue() instanceof MainCardsState.ShowCard
                && ((MainCardsState.ShowCard) new ViewModelProvider(main).get(MainViewModel.class).getCardsState().getValue()).getCardType() instanceof CardType.ActiveParking);

        MainCardsState shown = new ViewModelProvider(main).get(MainViewModel.class).getCardsState().getValue();
        assertTrue(((MainCardsState.ShowCard) shown).getCardType() instanceof CardType.ActiveParking);
    }
}
