/*
 * Drives the profile's info section to its QR scanner and checks that a scanned receipt code
 * becomes a loaded page. The test signs in through ProfileTest.openProfile, opens the info
 * container and taps the QR button twice. The first tap only raises the camera permission request,
 * which AppRun.answerPermissions grants. The second tap, made with the started-activity queue
 * cleared, starts QRCodeActivity.
 */
package ru.garratra.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.ui.info.QRCodeActivity;

/** Info screens. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    @Test
    public void aScannedReceiptOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = ProfileTest.openProfile(app);
        profile.findViewById(R.id.infoContainer).performClick();
        AppRun.settle(500);
        profile.findViewById(R.id.qr_btn).performClick(); // asks for the camera
        AppRun.answerPermissions(profile, true); // the user allows it
        // Drops whatever the first tap queued, so that next returns the screen started by the
        // second tap.
        shadowOf(app).clearNextStartedActivities();
        profile.findViewById(R.id.qr_btn).performClick();
        QRCodeActivity scanner = (QRCodeActivity) PhoneSignIn.next(app);

        // handleResult is called directly with a built zxing Result, so no camera frame is needed;
        // only the text and the QR_CODE format are set.
        scanner.handleResult(new Result("t=20240101T1200&s=100.00&fn=9281&i=55&fp=3377&n=1", null, null, BarcodeFormat.QR_CODE));
        AppRun.settleUntil(() -> shadowOf((WebView) scanner.findViewById(R.id.qrWebView)).getLastLoadData() != null);

        WebView page = scanner.findViewById(R.id.qrWebView);
        // Only the fn, i and fp fields of the code are checked. The & separators appear as &amp;
        // because the link sits inside the HTML data given to the WebView.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("receipt?fn=9281&amp;i=55&amp;fp=3377"));
    }
}
