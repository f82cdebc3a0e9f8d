package ru.garratra.profile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.ui.favorites.FavoriteRoutesFragment;
import ru.garratra.ui.favorites.FavoritesActivity;

/** Favourites (issue 8, job 9). */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @Test
    public void theRoutesTabListsTheRoutesAddedToFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        ((MGPApplication) app).getDefaultRequestService().addRouteToFavorites("route-15").execute();

        AppCompatActivity favorites = (AppCompatActivity) AppRun.start(app,
                new Intent(app, FavoritesActivity.class).putExtra("selected_tab", 1));

        Fragment routes = favorites.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FavoriteRoutesFragment).findFirst().get();
        RecyclerView list = routes.getView().findViewById(R.id.favoriteStopsRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
