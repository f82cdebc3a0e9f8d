package ru.garratra.feature__main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.feature__main.ui.search.MainSearchFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.main.data.CardType;

/** The search card: what the user types is looked up on the backend and the matches are listed. */
@RunWith(RobolectricTestRunner.class)
public class SearchCardTest {
    @Test
    public void typingAPlaceNameListsTheMatchingPlaces() throws Exception {
        MainActivity main = MainCards.openMainScreenAt(55.7600, 37.6185);
        main.get_viewModel().showCard(new CardType.SearchCard(false), null, null, true);
        AppRun.settle(2000);

        MainSearchFragment card = MainCards.card(main, MainSearchFragment.class);
        ((EditText) card.getView().findViewById(R.id.main__search_card__short_content__text_input)).setText("teatral");
        AppRun.settleUntil(() -> MainCards.listed(card.getView()).contains("Teatralnaya Square"));

        String items = MainCards.listed(card.getView());
        assertTrue(items, items.contains("Teatralnaya Square"));
        assertFalse(items.contains("Far Depot"));
    }
}
