/*
 * Signs a user in by phone, long-presses a place on the map and walks the favourite cards: the
 * type chooser, then the named-place card, whose check saves it. The card manager's current card
 * is polled between steps, and the favourite-marker source shows whether the map drew the saved
 * place.
 */
package ru.garratra.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.card.view.favorites.ChooseFavoriteTypeCardView;
import ru.garratra.card.view.favorites.FavoriteCardView;
import ru.garratra.profile.PhoneSignIn;
import ru.garratra.utils.MapHelpersKit;

/** A signed-in user keeps a pressed place of the map as a named place of a chosen type; the map shows it. */
@RunWith(RobolectricTestRunner.class)
public class SavedPlaceTest {
    @Test
    public void aPressedPlaceIsSavedUnderItsTypeAndNameAndShownOnTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        // The main screen is opened through the phone sign-in, so the user is signed in rather
        // than a guest.
        MainActivity main = PhoneSignIn.run(app, "+79161234567");
        MGPApplication mgp = (MGPApplication) app;
        // longPress waits for no style of its own, so the stops layer is awaited here first.
        AppRun.settleUntil(() -> mgp.getMap().getStyle() != null && mgp.getMap().getStyle().getLayer("stops") != null);
        MapTapTest.longPress(main, new LatLng(55.7620, 37.6100));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3); // Add to favourites
        AppRun.settleUntil(() -> card() instanceof ChooseFavoriteTypeCardView);
        ((View) card()).findViewById(R.id.otherButton).performClick();
        // The check is tapped only once it is clickable, after the named-place card has replaced
        // the chooser.
        AppRun.settleUntil(() -> card() instanceof FavoriteCardView && ((View) card()).findViewById(R.id.checkImage).isClickable());
        ((EditText) ((View) card()).findViewById(R.id.editPlaceText)).setText("Gym");
        ((View) card()).findViewById(R.id.checkImage).performClick();
        // Polls until the favourite-marker source holds a feature, the sign that the saved place
        // reached the map.
        AppRun.settleUntil(() -> !shown().isEmpty());

        assertEquals("Gym", MapHelpersKit.INSTANCE.favoriteLayerHelperOf().getFavoritePlaces().get(0).getName());
        // named by the seed's house nearest the pressed place, as the city's geocoder names it
        assertEquals("Tverskaya street, 12", MapHelpersKit.INSTANCE.favoriteLayerHelperOf().getFavoritePlaces().get(0).getAddress());
        assertEquals("default", shown().get(0).getStringProperty("favorite-marker-image"));
    }

    private static Object card() {
        return MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
    }

    /**
     * Empty while the style has no favourite-marker source, so the wait keeps polling instead of
     * failing.
     */
    private static List<Feature> shown() {
        GeoJsonSource source = (GeoJsonSource) ((MGPApplication) RuntimeEnvironment.getApplication()).getMap().getStyle()
                .getSource("favorite-marker-source");
        return source == null ? List.of() : source.querySourceFeatures(null);
    }
}
