package ru.garratra.feature__main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.base.data.model.ElectricStationId;
import ru.garratra.feature__main.data.model.electric_station.ElectricStation;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardAction;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardFragment;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardState;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardViewModel;
import ru.garratra.feature__main.ui.electric_station.booking.ElectricStationBookingCardFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.main.data.CardType;

/** The charging station card: the station from the backend, and reserving a free connector opens the reservation card. */
@RunWith(RobolectricTestRunner.class)
public class ElectricStationCardTest {
    @Test
    public void reservingAConnectorOpensTheReservationCard() throws Exception {
        MainActivity main = MainCards.openMainScreenAt(55.7600, 37.6185);
        main.get_viewModel().showCard(new CardType.ElectricStationInfo(new ElectricStationId("es-1")), null, null, true);
        MainElectricStationCardViewModel card = null;
        for (int waited = 0; waited < 60 && !(card != null && card.getState().getValue() instanceof MainElectricStationCardState.Main); waited++) {
            AppRun.settle(500);
            card = new ViewModelProvider(MainCards.card(main, MainElectricStationCardFragment.class)).get(MainElectricStationCardViewModel.class);
        }
        AppRun.settle(3000);
        ElectricStation station = ((MainElectricStationCardState.Main) card.getState().getValue()).getStationData();
        assertEquals("Park street, 1", station.getStationName());

        card.dispatchAction(new MainElectricStationCardAction.BookConnectorWithoutPayment(station, station.getConnectors().get(0)));
        AppRun.settleUntil(() -> !AppRun.backend.store("electricSessions").isEmpty() && main.getSupportFragmentManager().getFragments()
                .stream().anyMatch(ElectricStationBookingCardFragment.class::isInstance));

        MainCards.card(main, ElectricStationBookingCardFragment.class);
        JsonObject reservation = AppRun.backend.<JsonObject>store("electricSessions").values().iterator().next();
        assertTrue(reservation.toString(), reservation.get("connector_id").getAsString().equals("c-1")
                && reservation.get("status").getAsString().equals("reserved"));
    }
}
