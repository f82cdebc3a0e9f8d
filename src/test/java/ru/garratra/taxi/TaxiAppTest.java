package ru.garratra.taxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.base.data.model.yandex_taxi.YaTaxiInfo;
import ru.garratra.ui.yandex_taxi.ui.activity.YaTaxiTurboAppActivity;

/** Job 1: the taxi web app opens with a preset route and tariff, or on the ride history. */
@RunWith(RobolectricTestRunner.class)
public class TaxiAppTest {
    /** The taxi screen as the app opens it (YaTaxiHelper's success action), and the web view it shows. */
    static WebView open(YaTaxiInfo route, boolean history) {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        YaTaxiTurboAppActivity.startActivityForResult(host, 1012, history, route);
        return open(shadowOf(host).getNextStartedActivity());
    }

    static WebView open(Intent intent) {
        Activity taxi = Robolectric.buildActivity(YaTaxiTurboAppActivity.class, intent).setup().get();
        AppRun.settleUntil(() -> find(taxi.getWindow().getDecorView()) != null);
        return find(taxi.getWindow().getDecorView());
    }

    private static WebView find(android.view.View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static int webViews(android.view.View view) {
        int count = view instanceof WebView ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) count += webViews(group.getChildAt(i));
        }
        return count;
    }

    @Test
    public void aPresetRouteAndTariffReachThePage() {
        WebView page = open(new YaTaxiInfo(new Pair<>(55.75, 37.61), new Pair<>(55.76, 37.62), "econom"), false);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("/taxi/ 55.75,37.61 55.76,37.62 econom",
                url.getPath() + " " + url.getQueryParameter("gfrom") + " " + url.getQueryParameter("gto") + " " + url.getQueryParameter("tariff"));
    }

    @Test
    public void theHistoryModeOpensTheRides() {
        WebView page = open(null, true);
        assertEquals("history", Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("show"));
    }
}
