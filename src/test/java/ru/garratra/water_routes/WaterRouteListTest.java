package ru.garratra.water_routes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;

/** The river routes list that the tickets screen opens by class name, filled from the backend. */
@RunWith(RobolectricTestRunner.class)
public class WaterRouteListTest {
    @Test
    public void riverRoutesListShowsTheBackendsRoutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);

        Activity list = AppRun.start(app, new Intent().setClassName(app, "ru.garratra.water_routes.ui.WaterRouteListActivity"));

        RecyclerView routes = list.findViewById(R.id.waterRouteList);
        assertEquals(AppRun.backend.seed.getAsJsonArray("waterRoutes").size(), routes.getAdapter().getItemCount());
    }
}
