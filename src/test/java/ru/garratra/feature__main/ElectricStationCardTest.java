package ru.garratra.feature__main;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.ComposeScreen;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardFragment;
import ru.garratra.main.MainActivity;

/** The charging station card, as a user finds a station: the search card's Charge opens the nearest one. */
@RunWith(RobolectricTestRunner.class)
public class ElectricStationCardTest {
    @Test
    public void chargeOpensTheNearestStationsCardWithItsConnector() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        View search = MainCards.search(main, "", null);
        AppRun.settleUntil(() -> MainCards.tap(search, "Charge"));
        AppRun.settleUntil(() -> composed(main).contains("Park street, 1") && composed(main).contains("Mennekes"));

        String card = composed(main);
        assertTrue(card, card.contains("Park street, 1") && card.contains("Mennekes"));
    }

    /** The texts that the station card's Compose views show, one a line, or "" while it is not shown. */
    private static String composed(MainActivity main) {
        StringBuilder texts = new StringBuilder();
        main.getSupportFragmentManager().getFragments().stream().filter(fragment -> fragment instanceof MainElectricStationCardFragment
                && fragment.getView() != null).forEach(card -> ComposeScreen.texts(card.getView().getRootView()).forEach(text -> texts.append(text).append('\n')));
        return texts.toString();
    }
}
