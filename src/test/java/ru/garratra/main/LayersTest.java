package ru.garratra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import ru.garratra.AppRun;
import ru.garratra.R;

/** The map's layers button opens the layer choice; the choice comes back to the map's layer helpers. */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {
    @Test
    public void layerChoiceIsKeptAndHandedBackToTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);

        main.findViewById(R.id.main__map___layers).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LayersActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity layers = AppRun.start(app, request.intent);
        layers.findViewById(R.id.subway_switch).performClick();
        Intent choice = shadowOf(layers).getResultIntent();

        assertFalse(choice.getBooleanExtra(LayersActivity.SHOW_SUBWAY_LINES, true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(LayersActivity.SHOW_SUBWAY_LINES, true));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, choice);
        AppRun.settle(500);
    }
}
