/*
 * Exercises the bridge the taxi page reaches as goPlatformNativeApi, in the taxi activity
 * TaxiRun.firstTaxiApp opens. call posts a message under promise id p1 and returns the last script
 * the WebView evaluated, read as the native reply. One test covers the namespace injection after
 * page load and the token, user and user-id calls; the other covers push payloads handed in
 * through onNewIntent and held until the page reports ready.
 */
package ru.garratra.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.deeplink.JobHolder;
import com.yandex.go.platform.web_api.NativeApiBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.ui.yandex_taxi.ui.activity.YaTaxiTurboAppActivity;

/** The page's calls through the JS bridge, as the page makes them (goPlatformNativeApi.postMessage), and what the native side sends in. */
@RunWith(RobolectricTestRunner.class)
public class TaxiBridgeTest {
    /** Calls the bridge like the page does and returns the script the native side answers with. */
    static String call(WebView page, String function, String params) {
        ((NativeApiBridge) shadowOf(page).getJavascriptInterface("goPlatformNativeApi")).postMessage("p1", function, params);
        // The reply is read only after this settle has run.
        AppRun.settle(300);
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void aFinishedPageGetsTheNamespacesOnceAndTheHostsSignInAndItsUserIdComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebView page = TaxiRun.firstTaxiApp("9160000012");

        NativeApiBridge bridge = (NativeApiBridge) shadowOf(page).getJavascriptInterface("goPlatformNativeApi");
        bridge.onPageFinished(page.getUrl());
        assertEquals("window.goPlatformPromises", shadowOf(page).getLastEvaluatedJavascript());
        // Answering the probe with "null" makes the native side evaluate the script that creates
        // the namespaces.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script.contains("window.goPlatformPromises = {}"));
        assertTrue(script.contains("getToken: function() { return goPlatformCall(\"goplatform.auth.getToken\""));
        assertTrue(script.contains("storeUserId: function() { return goPlatformCall(\"goplatform.private.portalAuth.storeUserId\""));
        bridge.onPageFinished(page.getUrl());
        // When the probe answers "{}", the probe stays the last script: the namespaces are not
        // injected twice.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("{}");
        assertEquals("window.goPlatformPromises", shadowOf(page).getLastEvaluatedJavascript());

        // Replies take the form handlePromiseResult(id, result JSON, error), with null as the
        // error on success.
        assertEquals("handlePromiseResult(\"p1\", {\"authToken\":\"" + TaxiRun.YANDEX_TOKEN + "\"}, null)", call(page, "goplatform.auth.getToken", "[]"));
        assertTrue(call(page, "goplatform.auth.getUser", "[]").startsWith("handlePromiseResult(\"p1\", {\"userId\":"));
        call(page, "goplatform.private.portalAuth.storeUserId", "[\"u42\"]");
        // The id stored through the bridge is the one getYandexUserId reads back for the
        // application.
        assertEquals("u42", YaTaxiTurboAppActivity.Companion.getYandexUserId(app));
    }

    @Test
    public void aPushPayloadTheOpenScreenIsCalledWithReachesThePageOnceItIsReady() throws Exception {
        // Earlier tests' taxi screens are never destroyed, so their subscription would stay; a new process has none.
        JobHolder.INSTANCE.release();
        WebView page = TaxiRun.firstTaxiApp("9160000013");
        Activity taxi = (Activity) page.getContext();
        // A payload that isn't the page's JSON is passed over; the next push is still handled.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(taxi,
                new Intent(taxi, YaTaxiTurboAppActivity.class).putExtra("payload", "order o7"));
        AppRun.settle(300);
        // The system hands the tapped push's payload to the open taxi screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(taxi,
                new Intent(taxi, YaTaxiTurboAppActivity.class).putExtra("payload", "{\"data\":{\"order\":\"o7\"}}"));
        AppRun.settle(300);
        // Neither push has reached the page yet: no script mentioning externalNavigation has been
        // evaluated.
        assertFalse(String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("externalNavigation"));

        String script = call(page, "goplatform.app.ready", "[]");
        // Drops the "window.externalNavigation(JSON.parse(" prefix and the closing "))", leaving a
        // quoted JSON string; wrapped as a one-item array, JSONArray unquotes it into an object
        // with type push and a payload string whose order is o7.
        String quoted = script.substring("window.externalNavigation(JSON.parse(".length(), script.length() - 2);
        JSONObject navigation = new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
        assertEquals("push o7", navigation.getString("type") + " " + new JSONObject(navigation.getString("payload")).getString("order"));
    }
}
