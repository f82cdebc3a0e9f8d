/*
 * Checks how the taxi web app's page client handles link taps. Dial and mail links go to other
 * apps as intents. A link to another site adds a second WebView, which back removes before a
 * further back finishes the screen. The page comes from TaxiRun.firstTaxiApp, and each tap is a
 * request built here.
 */
package ru.garratra.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;

/** Links of the page: tel: and mailto: leave for the phone and mail apps, another site opens on the stack, back closes it. */
@RunWith(RobolectricTestRunner.class)
public class TaxiNavigationTest {
    /** A link the user taps on the page. */
    static WebResourceRequest tap(String url) {
        // The request acts like a user's tap: a main-frame GET with a gesture and no redirect,
        // which the client sees as a navigation the user started.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void phoneAndMailLinksLeaveAndAnotherSiteStacksUntilBack() throws Exception {
        WebView page = TaxiRun.firstTaxiApp("9160000017");
        Activity taxi = (Activity) page.getContext();
        WebViewClient client = shadowOf(page).getWebViewClient();

        // True means the client took the URL itself instead of letting the WebView load it, so the
        // dial intent waits in the activity's started-activity queue.
        assertTrue(client.shouldOverrideUrlLoading(page, tap("tel:+74950000000")));
        Intent dial = shadowOf(taxi).getNextStartedActivity();
        // Joining action and data gives one assertion that shows both when it fails.
        assertEquals(Intent.ACTION_DIAL + " tel:+74950000000", dial.getAction() + " " + dial.getData());
        assertTrue(client.shouldOverrideUrlLoading(page, tap("mailto:help@taxi.example")));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(taxi).getNextStartedActivity().getAction());

        // The client also takes this link, but it stays in the app rather than starting another
        // activity.
        assertTrue(client.shouldOverrideUrlLoading(page, tap("https://help.example/faq")));
        AppRun.settle(500);
        // Two WebViews: the first page plus the one stacked for the other site.
        assertEquals(2, TaxiAppTest.webViews(taxi.getWindow().getDecorView()));
        // The first back closes the stacked page, and the longer settle lets its removal finish
        // before the count.
        taxi.onBackPressed();
        AppRun.settle(1000);
        assertEquals(1, TaxiAppTest.webViews(taxi.getWindow().getDecorView()));
        // With only the first page left, back finishes the screen.
        taxi.onBackPressed();
        assertTrue(taxi.isFinishing());
    }
}
