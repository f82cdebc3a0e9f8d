/*
 * Drives the main screen's view model to show three cards in turn on one MainActivity: a
 * public-transport vehicle, a bike box and a river ship. For the vehicle, it taps the crowding
 * vote, picks the low option, and reads the vote back from the local backend's "congestionVotes"
 * store. It then checks that the vote button leaves the card. The shown helper finds a card by
 * scanning every fragment the activity's fragment manager holds. shipName reads the card manager's
 * current card instead, because the ship card is checked there rather than among those fragments.
 */
package ru.garratra.feature__main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.base.data.model.PublicTransportId;
import ru.garratra.base.data.model.VeloboxId;
import ru.garratra.feature__main.ui.common.MainCongestionVoteFragment;
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardFragment;
import ru.garratra.feature__main.ui.velobox.MainVeloboxCardFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.main.data.CardType;
import ru.garratra.utils.MapHelpersKit;

/** The cards of a vehicle (with its crowding vote), a bike box and a river ship, opened as a tap on the map opens them. */
@RunWith(RobolectricTestRunner.class)
public class VehicleCardTest {
    @Test
    public void aVehicleTakesTheUsersCrowdingVoteAndABikeBoxAndAShipShowWhatTheyAre() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        // The id restored from "bus-15-1" is the same string the stored vote's entity_id must
        // equal later, so the two literals have to change together.
        main.get_viewModel().showCard(new CardType.PublicTransportCard(PublicTransportId.Companion.restore("bus-15-1"), null), null, null, true);
        // The vote button answers once the vehicle has come and its crowding is shown.
        AppRun.settleUntil(() -> shown(main, MainPublicTransportCardFragment.class, R.id.main__public_transport_card___short_content__congestion__title)
                && ((TextView) MainCards.card(main, MainPublicTransportCardFragment.class).getView()
                        .findViewById(R.id.main__public_transport_card___short_content__congestion__title)).length() > 0);

        // The vote button is clicked only after the crowding title has non-empty text; the wait
        // before this checks both visibility and length, since a visible but empty title is not
        // enough.
        MainCards.card(main, MainPublicTransportCardFragment.class).getView()
                .findViewById(R.id.main__public_transport_card___short_content__congestion__vote).performClick();
        // The vote fragment opens as a separate fragment, so shown searches for
        // MainCongestionVoteFragment, not the card that was clicked.
        AppRun.settleUntil(() -> shown(main, MainCongestionVoteFragment.class, R.id.common___congestion_vote__low));
        MainCards.card(main, MainCongestionVoteFragment.class).getView().findViewById(R.id.common___congestion_vote__low).performClick();
        AppRun.settleUntil(() -> !AppRun.backend.store("congestionVotes").isEmpty());

        // The store maps keys to lists of JSON votes; the keys themselves are not checked.
        Map<String, List<JsonObject>> votes = AppRun.backend.store("congestionVotes");
        // Takes the first list in the map's iteration order and its first vote; this only pins
        // down one vote while the store holds a single key.
        JsonObject vote = votes.values().iterator().next().get(0);
        assertEquals("bus-15-1", vote.get("entity_id").getAsString());
        // Rating 0 is what the "low" button, tapped above, is expected to send.
        assertEquals(0, vote.get("rating").getAsInt());
        // A counted vote takes the vote button away.
        AppRun.settleUntil(() -> !shown(main, MainPublicTransportCardFragment.class, R.id.main__public_transport_card___short_content__congestion__vote));
        assertFalse(shown(main, MainPublicTransportCardFragment.class, R.id.main__public_transport_card___short_content__congestion__vote));

        // A new showCard call with showing set to true replaces the vehicle card on the same
        // activity; no new activity is started.
        main.get_viewModel().showCard(new CardType.VeloboxCard(VeloboxId.Companion.restore("box-1")), null, null, true);
        // The wait requires both a visible address view and the text "Арбат", so it cannot pass on
        // a recycled view still holding another box's text.
        AppRun.settleUntil(() -> shown(main, MainVeloboxCardFragment.class, R.id.main__velobox_card___content__address)
                && "Арбат".contentEquals(((TextView) MainCards.card(main, MainVeloboxCardFragment.class).getView()
                        .findViewById(R.id.main__velobox_card___content__address)).getText()));
        TextView address = MainCards.card(main, MainVeloboxCardFragment.class).getView().findViewById(R.id.main__velobox_card___content__address);
        assertEquals("Арбат", address.getText().toString());
        // Below its address the box's places show whole on the screen.
        assertTrue(OnScreen.whole(MainCards.card(main, MainVeloboxCardFragment.class).getView().findViewById(R.id.main__velobox_card___content__parking_space)) != null);

        // Unlike the other two cards, the water ship card is built with a string id and the
        // activity itself.
        main.get_viewModel().showCard(new CardType.WaterShipCard("ship-1", main), null, null, true);
        // shipName is called twice, so each read re-queries the card manager; the null check keeps
        // the text read from failing while no ship card is current.
        AppRun.settleUntil(() -> shipName() != null && "River tram 1".contentEquals(shipName().getText()));
        assertEquals("River tram 1", shipName().getText().toString());
    }

    /** The name on the river ship card the main screen shows, if it shows one. */
    private static TextView shipName() {
        // currentCardOf is typed Object, so the result is narrowed before any view lookup.
        Object shown = MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        // Gives null both when the current card is not a View and when the View has no ship-name
        // child, so callers need only one null check.
        return shown instanceof View ? ((View) shown).findViewById(R.id.main__card__water_ship__title_data_container__name) : null;
    }

    /** Whether a card of the type shows the view, visible. */
    private static boolean shown(MainActivity main, Class<? extends Fragment> type, int id) {
        // Scans every attached fragment and does not stop at the first of the type, so a hidden or
        // view-less instance does not hide a visible one.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // getView is checked before findViewById, and isShown also requires every ancestor to
            // be visible, not just the view itself.
            if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().findViewById(id) != null
                    && fragment.getView().findViewById(id).isShown()) {
                return true;
            }
        }
        return false;
    }
}
