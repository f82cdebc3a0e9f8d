package ru.garratra.feature__main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.base.data.model.StopId;
import ru.garratra.feature__main.ui.stop.MainStopCardFragment;
import ru.garratra.feature__main.ui.stop.MainStopCardIconDescriptionFragment;
import ru.garratra.feature__main.ui.stop_schedule.MainStopScheduleCardFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.main.data.CardType;

/** The stop card: the stop's routes from the backend, sharing it by a short link, its icons' legend, keeping it and its schedule. */
@RunWith(RobolectricTestRunner.class)
public class StopCardTest {
    @Test
    public void stopCardListsItsRoutesAndSharesAShortLink() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        main.get_viewModel().showCard(new CardType.StopCard(new StopId("stop-1"), null, null, null, false), null, null, true);
        AppRun.settleUntil(() -> MainCards.listedOn(main, MainStopCardFragment.class).contains("Northern Terminus"));

        MainStopCardFragment card = MainCards.card(main, MainStopCardFragment.class);
        assertTrue(AppRun.listed(card.getView()).contains("Northern Terminus"));
        // At rest, the five buttons stand in one row under the card's title, each whole on screen once the row is scrolled to it.
        AppRun.settle(3000);
        android.graphics.Rect title = OnScreen.whole(card.getView().findViewById(R.id.common___cards_bottom_sheet__title));
        // The route's row reads whole between the title and the buttons.
        android.graphics.Rect row = OnScreen.whole(((RecyclerView) card.getView().findViewById(R.id.main__stop_card___routes_list)).getChildAt(0));
        android.graphics.Rect buttons = OnScreen.whole(card.getView().findViewById(R.id.main__stop_card___favorite));
        assertTrue(title + " " + row + " " + buttons, title != null && row != null && buttons != null
                && row.top >= title.bottom && row.bottom <= buttons.top);
        // A bus of the route is on its way (the backend's telemetry): its first arrival reads whole in the online colour.
        android.widget.TextView arrival = ((RecyclerView) card.getView().findViewById(R.id.main__stop_card___routes_list)).getChildAt(0)
                .findViewById(R.id.main__stop_card___routes__item__first_arrival);
        assertTrue(arrival.getText() + " " + OnScreen.whole(arrival), arrival.length() > 0 && OnScreen.whole(arrival) != null);
        assertEquals(card.requireContext().getColor(R.color.common___online_data), arrival.getCurrentTextColor());
        for (int id : new int[] {R.id.main__stop_card___favorite, R.id.main__stop_card___report, R.id.main__stop_card___route,
                R.id.main__stop_card___schedule, R.id.main__stop_card___share}) {
            android.view.View button = card.getView().findViewById(id);
            button.requestRectangleOnScreen(new android.graphics.Rect(0, 0, button.getWidth(), button.getHeight()), true);
            android.graphics.Rect seen = OnScreen.whole(button);
            assertTrue(title + " " + seen, title != null && seen != null && seen.top >= title.bottom);
        }
        OnScreen.tap(card.getView().findViewById(R.id.main__stop_card___share));
        AppRun.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT) != null);

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String code = shared.substring(shared.lastIndexOf('/') + 1);
        assertEquals("https://transitapp.example/stop?id=stop-1", AppRun.backend.store("shortLinks").get(code));

        // Under the routes, "What the icons mean": drawn up, the card shows it whole above its buttons, and it opens the sheet
        // that names each icon beside it.
        AppRun.drawUp(card.getView());
        android.view.View legend = AppRun.byWords(card.getView(), card.getString(R.string.main__stop_card___icons_description));
        android.graphics.Rect seenLegend = legend == null ? null : OnScreen.whole(legend);
        android.graphics.Rect bar = OnScreen.whole(card.getView().findViewById(R.id.main__stop_card___buttons__container));
        assertTrue(seenLegend + " " + bar, seenLegend != null && bar != null && seenLegend.bottom <= bar.top);
        OnScreen.tap(legend);
        AppRun.settleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(shown -> shown instanceof MainStopCardIconDescriptionFragment && shown.getView() != null));
        android.view.View legendSheet = MainCards.card(main, MainStopCardIconDescriptionFragment.class).getView();
        assertNotNull(OnScreen.whole(legendSheet.findViewById(R.id.main__stop_card___icons_description__night_icon)));
        assertNotNull(OnScreen.whole(AppRun.byWords(legendSheet, card.getString(R.string.night))));
    }

    @Test
    public void theKeptStopOpensItsScheduleWithTheDaysDepartures() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        MainCards.signIn(main);
        main.get_viewModel().showCard(new CardType.StopCard(new StopId("stop-1"), null, null, null, false), null, null, true);
        AppRun.settleUntil(() -> MainCards.listedOn(main, MainStopCardFragment.class).contains("Northern Terminus"));

        MainStopCardFragment card = MainCards.card(main, MainStopCardFragment.class);
        card.getView().findViewById(R.id.main__stop_card___favorite).performClick();
        AppRun.settleUntil(() -> AppRun.backend.<Set<String>>store("favouriteStops").toString().contains("stop-1"));
        assertTrue(AppRun.backend.<Set<String>>store("favouriteStops").toString().contains("stop-1"));

        card.getView().findViewById(R.id.main__stop_card___schedule).performClick();
        // The seed's path runs every 12 minutes from the stop, the first at 00:00.
        AppRun.settleUntil(() -> MainCards.listedOn(main, MainStopScheduleCardFragment.class).contains("hour=23, minutes=[0, 12, 24, 36, 48]"));
        String items = AppRun.listed(MainCards.card(main, MainStopScheduleCardFragment.class).getView());
        assertTrue(items, items.contains("hour=0, minutes=[0, 12, 24, 36, 48]") && items.contains("hour=23, minutes=[0, 12, 24, 36, 48]"));
    }

    @Test
    public void aTrainStepsScheduleListsTheNextRunsBetweenItsStations() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        // As the bridge opens it for a train step of a single route: the runs from one station to the next.
        main.get_viewModel().showCard(new CardType.StopSchedule(null, "kaz", "Kazansky", "lyu", null, LocalDateTime.now(),
                List.of("train"), false), null, null, true);
        AppRun.settleUntil(() -> trains(main) != null && trains(main).getAdapter() != null);

        // The departure station's title row, then the seed line's next three runs.
        assertEquals(4, trains(main).getAdapter().getItemCount());
    }

    private static RecyclerView trains(MainActivity main) {
        for (androidx.fragment.app.Fragment card : main.getSupportFragmentManager().getFragments()) {
            if (card instanceof MainStopScheduleCardFragment && card.getView() != null) {
                return card.getView().findViewById(R.id.main__schedule_card___short_content__trains);
            }
        }
        return null;
    }
}
