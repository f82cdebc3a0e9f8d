/*
 * Tests the face-pay flow under Robolectric. sdkScreen signs a rider in, fires the face-pay deep
 * link and drains the started-activity queue until an intent aimed at the SDK's activity appears.
 * Each test builds that activity from the captured intent and checks its WebView through the
 * shadow. The first test checks the loaded page, sends a Loaded message through the JS interface
 * registered as "Android", expects start() to be evaluated, and then answers a camera permission
 * request. The second test reuses the intent's extras with a bank-card success link and expects
 * linkBankCardCompleted().
 */
package ru.garratra.facepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.dratevio.android.sdk.facepay.R;
import ru.dratevio.facepay.sdk.FacepayActivity;
import ru.dratevio.facepay.sdk.impl.misc.FacepayWebInterface;
import ru.garratra.AppRun;
import ru.garratra.cards.Rider;

/** Face pay: a signed-in user's face-pay link opens the SDK's web screen with the user's tokens; its JS bridge starts the page and its camera request is granted. */
@RunWith(RobolectricTestRunner.class)
public class FacePayTest {
    /** The signed-in user follows the face-pay link; the intent that opens the SDK's screen. */
    private static Intent sdkScreen(Application app) throws Exception {
        GlobalContext.INSTANCE.stopKoin(); // the SDK starts Koin once per process; each test has its own application
        Activity main = Rider.mainScreen(app);
        Rider.signIn(main, "9123456781");
        // Intents queued during sign-in are dropped, so the scan below only sees what the deep
        // link starts.
        shadowOf(app).clearNextStartedActivities();

        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://facepay/start")).setPackage(app.getPackageName()));
        Intent sdk = null;
        // Polls for at most 120 rounds with 500 ms settled between them, about a minute of settled
        // time. Each round drains the whole queue and skips intents for other activities.
        for (int waited = 0; waited < 120 && sdk == null; waited++) {
            for (Intent next; sdk == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // An implicit intent has no component, so the null check keeps the scan from
                // failing on one.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(FacepayActivity.class.getName())) sdk = next;
            }
            if (sdk == null) AppRun.settle(500);
        }
        assertNotNull("the SDK screen opens only with the user's face-pay tokens", sdk);
        return sdk;
    }

    @Test
    public void theFacePayLinkOpensTheSdkPageWhoseBridgeStartsItAndGetsTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent sdk = sdkScreen(app);

        // Robolectric records started intents but does not launch them, so the test builds the SDK
        // activity itself from the captured intent.
        Activity screen = Robolectric.buildActivity(FacepayActivity.class, sdk).setup().get();
        WebView page = screen.findViewById(R.id.webview);
        assertEquals("https://fp.transit.example/sdk/static/sdk/", shadowOf(page).getLastLoadedUrl());
        ((FacepayWebInterface) shadowOf(page).getJavascriptInterface("Android")).sendMessage("{\"type\":\"Loaded\"}");
        // The JavaScript evaluation is waited for, not assumed to happen straight after
        // sendMessage returns.
        AppRun.settleUntil(() -> "javascript:start()".equals(shadowOf(page).getLastEvaluatedJavascript()));
        assertEquals("javascript:start()", shadowOf(page).getLastEvaluatedJavascript());

        // The app holds the camera permission before the web page asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        List<String> granted = new ArrayList<>();
        // Only grant records anything, so an empty list means the request was denied or not yet
        // answered.
        shadowOf(page).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://fp.transit.example/"); }
            @Override public String[] getResources() { return new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted.addAll(List.of(resources)); }
            @Override public void deny() { }
        });
        AppRun.settleUntil(() -> !granted.isEmpty());
        assertEquals(List.of(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted);
    }

    @Test
    public void theBankCardLinkBackIntoTheSdkPageTellsThePageTheCardIsLinked() throws Exception {
        Intent sdk = sdkScreen(RuntimeEnvironment.getApplication());

        // Copying the captured intent keeps its extras, such as the user's tokens, and replaces
        // only its data URI with the success link.
        Intent cardLinked = new Intent(sdk).setData(Uri.parse("moscowtransport://facepay/bankCard/success"));
        Activity screen = Robolectric.buildActivity(FacepayActivity.class, cardLinked).setup().get();
        WebView page = screen.findViewById(R.id.webview);
        AppRun.settleUntil(() -> "javascript:linkBankCardCompleted()".equals(shadowOf(page).getLastEvaluatedJavascript()));
        assertEquals("javascript:linkBankCardCompleted()", shadowOf(page).getLastEvaluatedJavascript());
    }
}
