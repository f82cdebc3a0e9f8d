/*
 * Checks the taxi WebView's file chooser and the bridge's permissions.query. input builds the
 * chooser parameters of a multi-file image input, with or without capture. Without capture, the
 * chooser starts ACTION_GET_CONTENT and the picked URI reaches the callback; with capture, after
 * camera permission is granted, it starts ACTION_IMAGE_CAPTURE with an output URI, and the
 * callback gets that same URI once the test has written bytes to the matching file.
 */
package ru.garratra.taxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;

/** A page's file input gets the picked files or a camera shot; the page asks which permissions it has. */
@RunWith(RobolectricTestRunner.class)
public class TaxiFilesAndPermissionsTest {
    /** A page's &lt;input type=file accept=image/*&gt;, with or without capture. */
    static WebChromeClient.FileChooserParams input(boolean capture) {
        // Only mode, accept types and capture carry values; title, filename hint and createIntent
        // all return null.
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN_MULTIPLE; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return capture; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    @Test
    public void theFileInputGetsThePickedFile() throws Exception {
        WebView page = TaxiRun.firstTaxiApp("9160000014");
        Activity taxi = (Activity) page.getContext();
        List<Uri> got = new ArrayList<>();
        // The callback keeps only the first URI of each delivery.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> got.add(uris[0]), input(false));
        AppRun.settle(300);

        Intent picker = shadowOf(taxi).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", picker.getAction() + " " + picker.getType());
        shadowOf(taxi).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        AppRun.settle(300);
        assertEquals(Uri.parse("content://media/1"), got.get(0));
    }

    @Test
    public void thePageSeesTheCameraOnceGrantedAndACaptureInputGetsItsShot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebView page = TaxiRun.firstTaxiApp("9160000015");
        Activity taxi = (Activity) page.getContext();

        // The same query answers "prompt" before CAMERA is granted through the application shadow
        // and "granted" after.
        assertEquals("handlePromiseResult(\"p1\", \"prompt\", null)", TaxiBridgeTest.call(page, "goplatform.permissions.query", "[\"camera\"]"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("handlePromiseResult(\"p1\", \"granted\", null)", TaxiBridgeTest.call(page, "goplatform.permissions.query", "[\"camera\"]"));

        List<Uri> got = new ArrayList<>();
        // This callback records null instead of failing when it is called without an array.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> got.add(uris == null ? null : uris[0]), input(true));
        AppRun.settle(300);
        Intent camera = shadowOf(taxi).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes its shot into the file behind the uri
        java.nio.file.Files.write(new java.io.File(taxi.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES),
                shot.getLastPathSegment()).toPath(), new byte[] {1, 2, 3});
        // The camera result carries no data intent; the shot is known only through the
        // EXTRA_OUTPUT URI given when the camera was started.
        shadowOf(taxi).receiveResult(camera, Activity.RESULT_OK, null);
        AppRun.settle(300);
        assertEquals(shot, got.get(0));
    }
}
