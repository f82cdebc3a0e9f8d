package ru.garratra.feature__main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.feature__main.ui.route_report.ReportInaccuraciesActivity;
import ru.garratra.feature__main.ui.route_report.SuccessfullyReportedFragment;

/** Reporting a wrong route, as the route cards open it with the route's two ends. */
@RunWith(RobolectricTestRunner.class)
public class ReportRouteTest {
    @Test
    public void aReportReachesTheBackendWithTheRouteEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Activity report = AppRun.start(app, new Intent(app, ReportInaccuraciesActivity.class).putExtra("point_a", "Tverskaya 7")
                .putExtra("point_b", "Arbat 1").putExtra("geometry", "polyline").putExtra("data", "route-data"));

        ((EditText) report.findViewById(R.id.fragment__report_inaccuracies__report_input)).setText("The bus no longer stops here");
        report.findViewById(R.id.fragment__report_inaccuracies__btn).performClick();
        AppRun.settleUntil(() -> !((List<?>) AppRun.backend.state.get("badRoutes")).isEmpty() && ((FragmentActivity) report).getSupportFragmentManager()
                .findFragmentById(R.id.activity__report_inaccuracies__content_container) instanceof SuccessfullyReportedFragment);

        @SuppressWarnings("unchecked")
        JsonObject sent = ((List<JsonObject>) AppRun.backend.state.get("badRoutes")).get(0);
        assertEquals("The bus no longer stops here", sent.get("message").getAsString());
        assertEquals("Tverskaya 7", sent.get("startPoint").getAsString());
        assertEquals("Arbat 1", sent.get("finishPoint").getAsString());
        assertTrue(((FragmentActivity) report).getSupportFragmentManager()
                .findFragmentById(R.id.activity__report_inaccuracies__content_container) instanceof SuccessfullyReportedFragment);
    }
}
