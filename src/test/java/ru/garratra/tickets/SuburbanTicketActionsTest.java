/*
 * Drives the suburban ticket's details screen from TicketDetailsTest.suburbanTicket. The first
 * test gives the device a camera and feeds a decoded QR body straight to the reader's listener. It
 * then checks that the backend stores record the activation and the barcode, that the drawn image
 * decodes as PDF417 to the validator's output, and that the status reads active. The second test
 * sends HTTPS to the local backend and checks the download request queued for the ticket's PDF.
 */
package ru.garratra.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;
import io.itforces.cppkvalidator.CppkValidator;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import ru.garratra.AppRun;
import ru.garratra.feature__tickets.R;

/** A suburban-train ticket's own actions: activation by the station's QR code, and its PDF. */
@RunWith(RobolectricTestRunner.class)
public class SuburbanTicketActionsTest {
    @Test
    public void scanningTheStationQrActivatesTheTicketAndDrawsItsBarcode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device gets a camera feature and its permission before the screen opens, so the
        // scanner dialog awaited below has both.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = TicketDetailsTest.suburbanTicket();
        AppRun.byWords(activity, "Activate the ticket").performClick();
        // The wait goes on until a dialog is up and it holds the camera view.
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tickets__cppk__ticket_qr__camera_view) != null);
        // The camera is a device: the reader hands its listener what it decoded from a frame.
        QRCodeReaderView reader = ShadowDialog.getLatestDialog().findViewById(R.id.tickets__cppk__ticket_qr__camera_view);
        // The listener field is private, so reflection reads the one the app registered. Calling
        // it runs the app's own handling of a decoded code. If the library renames the field, this
        // throws NoSuchFieldException.
        Field listener = QRCodeReaderView.class.getDeclaredField("mOnQRCodeReadListener");
        listener.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) listener.get(reader))
                .onQRCodeRead("kaz-gate-3", new PointF[] {new PointF(10, 10), new PointF(10, 90), new PointF(90, 10)});

        // The barcode and the backend writes come after the scan, so the image view is fetched
        // here and polled below.
        ImageView barcode = activity.findViewById(R.id.tickets__cppk__ticket__activated__barcode__banner__image);
        // All three must hold: an image drawn, and both stores keyed by the ticket id.
        AppRun.settleUntil(() -> barcode.getDrawable() != null && AppRun.backend.store("ticketBarcodes").containsKey("ticket-1")
                && AppRun.backend.store("ticketActivations").containsKey("ticket-1"));
        // The bitmap's pixels are copied row by row into one int array, with a stride equal to the
        // width. RGBLuminanceSource reads that layout.
        Bitmap bitmap = ((BitmapDrawable) barcode.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // What the station-ticket validator made of the ticket's body and the station's code, as a PDF417 barcode.
        assertEquals(new String(CppkValidator.validate("kaz-gate-3", "AQID"), StandardCharsets.ISO_8859_1), new PDF417Reader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
        // The activation record keeps the scanned body and the outcome the backend stored.
        JsonObject activation = AppRun.backend.<JsonObject>store("ticketActivations").get("ticket-1");
        assertEquals("kaz-gate-3", activation.get("qrBody").getAsString());
        assertEquals(true, activation.get("success").getAsBoolean());
        // The status label must read the app's own active-ticket string.
        assertEquals(activity.getString(R.string.tickets_services_ticket_is_active),
                ((TextView) activity.findViewById(R.id.tickets__cppk__ticket_activation_status__tv)).getText().toString());
    }

    @Test
    public void thePdfButtonDownloadsTheTicketUnderTheNameTheServerGives() throws Exception {
        // The process-wide default factory is saved here so the finally block can restore it.
        // Otherwise later tests would keep the sockets set below.
        SSLSocketFactory sockets = HttpsURLConnection.getDefaultSSLSocketFactory();
        Activity activity = TicketDetailsTest.suburbanTicket();
        // The factory changes after the screen opens, just before the PDF request goes over HTTPS
        // to the local backend.
        HttpsURLConnection.setDefaultSSLSocketFactory(AppRun.backend.trustingSockets());
        try {
            AppRun.byWords(activity, "Download the ticket (PDF)").performClick();
            ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
            // The wait ends when exactly one download request is queued.
            AppRun.settleUntil(() -> downloads.getRequestCount() == 1);
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
            assertEquals(AppRun.backend.httpsBaseUrl() + "train-ticket/ticket-1/blank.pdf", request.getUri().toString());
            // The title is the file name the server gives, with the order number, not the ticket
            // id in the URL.
            assertEquals("ticket-1001.pdf", request.getTitle().toString());
            // the user's session token, as the stand-in knows it
            assertEquals("XAuthToken", request.getRequestHeaders().get(0).first);
            // The header's value must be a key of the sessions store, so it is a session the
            // backend issued.
            assertTrue(AppRun.backend.store("sessions").containsKey(request.getRequestHeaders().get(0).second));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(sockets);
        }
    }
}
