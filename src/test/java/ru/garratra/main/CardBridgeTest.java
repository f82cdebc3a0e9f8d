package ru.garratra.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.feature__main.ui.search.MainSearchFragment;

/** The newer cards open inside the main screen through MainNewCardBridgeFragment. */
@RunWith(RobolectricTestRunner.class)
public class CardBridgeTest {
    @Test
    public void theSearchFieldOpensTheSearchCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_show", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // the bridge opens once the user answers
        MainActivity main = MainScreenTest.openMainScreen(app);

        RecyclerView bar = main.findViewById(R.id.main__map___search_and_favorites);
        bar.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.settle(1000);

        boolean shown = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof MainSearchFragment && fragment.isAdded();
        }
        assertTrue(shown);
    }
}
