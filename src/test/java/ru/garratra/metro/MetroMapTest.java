package ru.garratra.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.metro_old.ui.metro_activity.MetroActivity;
import ru.garratra.metro_old.ui.metro_activity.metro_map.JavaScriptInterface;

/** The metro map: the downloaded map shown in its page with the JS bridge, and a station tapped on it. */
@RunWith(RobolectricTestRunner.class)
public class MetroMapTest {
    @Test
    public void downloadedMapIsShownAndATappedStationOpensItsCard() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Activity activity = Robolectric.buildActivity(MetroActivity.class, new Intent(app, MetroActivity.class)).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webv));
        AppRun.settleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        String page = web.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("data-station=\"st-2\"") && page.contains("function setRoute"));
        ((JavaScriptInterface) web.getJavascriptInterface("AndroidInterface")).selectStation("st-2");
        AppRun.settleUntil(() -> activity.findViewById(R.id.subwayInfoStationName) != null);

        assertEquals("Park", ((TextView) activity.findViewById(R.id.subwayInfoStationName)).getText().toString());
    }
}
