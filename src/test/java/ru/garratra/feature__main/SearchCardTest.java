package ru.garratra.feature__main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.feature__main.ui.facility.MainFacilitiesListFragment;
import ru.garratra.feature__main.ui.facility.MainFacilityCardFragment;
import ru.garratra.feature__main.ui.search_result.MainSearchResultCardFragment;
import ru.garratra.main.MainActivity;

/** The search card: what the user types is looked up on the backend and the matches are listed. */
@RunWith(RobolectricTestRunner.class)
public class SearchCardTest {
    @Test
    public void typingAPlaceNameListsTheMatchingPlaces() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        View card = MainCards.search(main, "", null);
        // A new user's card says, whole, that there is no search history yet.
        AppRun.settleUntil(() -> AppRun.byWords(card, "No searches yet") != null);
        assertNotNull(OnScreen.whole(AppRun.byWords(card, "No searches yet")));
        ((EditText) card.findViewById(R.id.main__search_card__short_content__text_input)).setText("teatral");
        AppRun.settleUntil(() -> AppRun.listed(card).contains("Teatralnaya Square"));

        String items = AppRun.listed(card);
        assertTrue(items, items.contains("Teatralnaya Square"));
        assertFalse(items.contains("Far Depot"));
        // The match leads with its name and says under it in words what it is, both whole on screen.
        AppRun.settleUntil(() -> AppRun.byWords(card, "Bus stop") != null);
        Rect name = OnScreen.whole(AppRun.byWords(card, "Teatralnaya Square"));
        Rect description = OnScreen.whole(AppRun.byWords(card, "Bus stop"));
        assertNotNull(name);
        assertNotNull(description);
        assertTrue(name + " above " + description, name.bottom <= description.top);
        // Before the name, the picture of its kind of place, loaded from the answer's icon, whole.
        ImageView icon = ((View) AppRun.byWords(card, "Teatralnaya Square").getParent()).findViewById(R.id.main__search_card___result_item__icon);
        AppRun.settleUntil(() -> icon.getDrawable() != null);
        Rect pictured = OnScreen.whole(icon);
        assertTrue(pictured + " " + icon.getDrawable(), pictured != null && icon.getDrawable() != null && pictured.right <= name.left);
        // The field the user types in stands whole beside the back arrow.
        Rect back = OnScreen.whole(card.findViewById(R.id.main__search_card__short_content__arrow_back));
        Rect field = OnScreen.whole(card.findViewById(R.id.main__search_card__short_content__text_input));
        assertTrue(back + " " + field, back != null && field != null && field.left >= back.right);
    }

    @Test
    public void pickedOrganisationListsItsBranchesAndPickedHouseOpensTheResultCard() throws Exception {
        MainActivity main = MainCards.openMainScreen();

        MainCards.search(main, "blue cup", "Blue Cup");
        String branches = AppRun.listed(MainCards.showing(main, MainFacilitiesListFragment.class, "Blue Cup Riverside").getView());
        assertTrue(branches, branches.contains("Tverskaya 9") && branches.contains("Naberezhnaya 2"));
        MainCards.closeCards(main);
        MainCards.search(main, "tverskaya", "Tverskaya 9");
        MainCards.showing(main, MainSearchResultCardFragment.class, "Tverskaya 9");
    }

    /** A picked place is kept in the user's search history, which the next search card shows before anything is typed. */
    @Test
    public void aPickedPlaceComesBackInTheSearchHistory() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        MainCards.search(main, "tverskaya", "Tverskaya 9");
        MainSearchResultCardFragment result = MainCards.showing(main, MainSearchResultCardFragment.class, "Tverskaya 9");
        AppRun.settle(3000); // the card comes to rest before it is left
        result.getDialog().onBackPressed();
        AppRun.settle(2000);

        View card = MainCards.search(main, "", null);
        AppRun.settleUntil(() -> AppRun.listed(card).contains("Tverskaya 9"));
        assertTrue(AppRun.listed(card), AppRun.listed(card).contains("Tverskaya 9"));
        // Its row is a finger's target, whole on screen.
        AppRun.settleUntil(() -> AppRun.byWords(card, "Tverskaya 9") != null);
        Rect row = OnScreen.whole(AppRun.clickable(AppRun.byWords(card, "Tverskaya 9")));
        assertTrue(row + "", row != null && row.height() >= 48 * card.getResources().getDisplayMetrics().density);
    }

    /** A branch's card names the nearest metro station and the walk to it: Park, 188 m, under three minutes. */
    @Test
    public void aFacilityCardShowsTheWalkToTheNearestMetro() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        MainCards.search(main, "blue cup", "Blue Cup");
        View branches = MainCards.showing(main, MainFacilitiesListFragment.class, "Blue Cup Cafe").getView();
        AppRun.settle(3000); // the list comes to rest before it is left
        // The branch's row in the list (the card's title reads the first branch's name too).
        AppRun.settleUntil(() -> AppRun.tap(branches.findViewById(R.id.mainFacilitiesListCardList), "Blue Cup Cafe"));

        String shown = AppRun.shown(MainCards.showing(main, MainFacilityCardFragment.class, "Park").getView());
        assertTrue(shown, shown.contains("Park") && shown.contains("2 min"));
    }
}
