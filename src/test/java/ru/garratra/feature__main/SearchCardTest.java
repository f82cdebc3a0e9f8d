package ru.garratra.feature__main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.feature__main.ui.facility.MainFacilitiesListFragment;
import ru.garratra.feature__main.ui.search.MainSearchFragment;
import ru.garratra.feature__main.ui.search_result.MainSearchResultCardFragment;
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

    @Test
    public void pickedOrganisationListsItsBranchesAndPickedHouseOpensTheResultCard() throws Exception {
        MainActivity main = MainCards.openMainScreenAt(55.7600, 37.6185);

        search(main, "blue cup", "Blue Cup");
        String branches = MainCards.listed(MainCards.showing(main, MainFacilitiesListFragment.class, "Blue Cup Riverside").getView());
        assertTrue(branches, branches.contains("Tverskaya 9") && branches.contains("Naberezhnaya 2"));
        search(main, "tverskaya", "Tverskaya 9");
        MainCards.showing(main, MainSearchResultCardFragment.class, "Tverskaya 9");
    }

    /** Opens a new search card; earlier ones stay kept by the main screen. */
    private static MainSearchFragment openSearch(MainActivity main) {
        java.util.List<Fragment> before = new java.util.ArrayList<>(main.getSupportFragmentManager().getFragments());
        main.get_viewModel().showCard(new CardType.SearchCard(false), null, null, true);
        AppRun.settleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof MainSearchFragment && !before.contains(fragment) && fragment.getView() != null));
        return MainCards.card(main, MainSearchFragment.class);
    }

    /** Types the query on a new search card and picks the match that shows the name. */
    private static void search(MainActivity main, String query, String name) {
        MainSearchFragment card = openSearch(main);
        ((EditText) card.getView().findViewById(R.id.main__search_card__short_content__text_input)).setText(query);
        AppRun.settleUntil(() -> MainCards.tap(card.getView().findViewById(R.id.main__search_card___search_results), name));
    }
}
