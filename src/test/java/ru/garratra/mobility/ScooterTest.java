package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.Rect;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.ui.universal_scooter.scooter_card.ui.qr_info.UniversalScooterQRScannerActivity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.size.Size;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.feature__tutorial.ui.TutorialDialogFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.ui.feedback.FeedbackActivity;
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCameraActivity;
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterEndRentActivity;
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterInsuranceBottomSheet;
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterRentActionBottomSheet;
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterTariffBottomSheet;
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.UniversalScooterDebtPayActivity;
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.history.UniversalScooterHistoryFragmentsHostActivity;

/**
 * Scooters, the universal flow: the operator's nearby link opens its nearest scooter, whose card enables the service by
 * its offer and then beeps, books or rents it, with a card and an e-mail added on the way; the ride pauses, resumes and
 * ends with a photo and stands in the history, whose ride opens its card with help, its unpaid cost paid as a debt. A
 * booking is listed on the map counting down. The card's QR button scans a scooter.
 */
@RunWith(RobolectricTestRunner.class)
public class ScooterTest {
    @Test
    public void theNearbyLinkOpensTheNearestScooterWhoseCardEnablesTheServiceAndRentsItUntilTheRideEndsWithAPhoto() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000003");
        MainActivity main = nearestScooter(app);

        // The card of the nearest kick scooter offers to enable the service; its offer signed, the card offers the rent.
        AppRun.settleUntil(() -> buttons(main) != null && button(main, "Enable") != null && OnScreen.whole(button(main, "Enable")) != null);
        // Half open, it shows the operator's logo whole, and its buttons stay whole under it once the logo has loaded.
        ImageView logo = main.findViewById(R.id.main__card__universal_scooter__main_image);
        AppRun.settleUntil(() -> logo.getDrawable() != null);
        AppRun.settle(1000);
        assertTrue(OnScreen.whole(logo) != null && OnScreen.whole(button(main, "Enable")) != null);
        OnScreen.tap(button(main, "Enable"));
        ServiceRun.acceptOffer();
        String user = MobilityRun.userId("9160000003");
        assertEquals("1", AppRun.backend.store("signedOffers").get(user + "/scooter/kick"));

        // The card beeps the scooter from where the user stands.
        tap(main, R.id.main__card__universal_scooter__button_container, "Beep");
        AppRun.settleUntil(() -> AppRun.backend.store("scooterBeeps").containsKey(user + "/sc-1"));
        assertTrue(AppRun.backend.store("scooterBeeps").containsKey(user + "/sc-1"));

        // The rent sheet asks for a card and an e-mail for receipts: the card page adds a card, the bank's return link comes back.
        tap(main, R.id.main__card__universal_scooter__button_container, "Rent");
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterRentActionBottomSheet.class) != null
                && MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterRentActionBottomSheet.class).getView() != null);
        View sheet = MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterRentActionBottomSheet.class).requireView();
        // It lists the tariff and offers the ride's insurance, whose terms its info opens.
        AppRun.settleUntil(() -> AppRun.shown(sheet).contains("Minute") && AppRun.tap(sheet, "About insurance"));
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterInsuranceBottomSheet.class) != null
                && MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterInsuranceBottomSheet.class).getView() != null);
        View insurance = MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterInsuranceBottomSheet.class).requireView();
        assertTrue(AppRun.shown(insurance), AppRun.shown(insurance).contains("Insurance for the ride"));
        insurance.findViewById(R.id.close).performClick();
        sheet.findViewById(R.id.scooterInsuranceSwitch).performClick();
        MobilityRun.payBy(main, sheet.findViewById(R.id.scooterPaymentMethodView), "rider@mail.example");

        // The rent starts after its short tutorial, and the card of the running ride offers its end.
        AppRun.settleUntil(() -> sheet.findViewById(R.id.scooterBook).isEnabled());
        OnScreen.tap(AppRun.byWords(sheet, main.getString(R.string.universal_scooter_rent_start)));
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), TutorialDialogFragment.class) != null
                && MobilityRun.find(main.getSupportFragmentManager(), TutorialDialogFragment.class).getView() != null);
        MobilityRun.find(main.getSupportFragmentManager(), TutorialDialogFragment.class).requireView().findViewById(R.id.tutorial___skip).performClick();
        AppRun.settleUntil(() -> ServiceRun.onScreen(main).contains("End ride"));
        // The ride's time counts from its start.
        String rideTime = ((TextView) main.findViewById(R.id.main__card__universal_scooter_active_ride__ride_time)).getText().toString();
        assertTrue(rideTime, rideTime.startsWith("00:"));
        // Back on the map, the running ride is listed with its time from its start; its row brings the ride's card back.
        View row = MobilityRun.sessionRow(main);
        AppRun.settleUntil(() -> OnScreen.whole(row) != null);
        String listedTime = ((TextView) row.findViewById(R.id.activeSessionTime)).getText().toString();
        assertTrue(listedTime, listedTime.startsWith("00:"));
        OnScreen.tap(row);
        AppRun.settleUntil(() -> ServiceRun.onScreen(main).contains("End ride"));
        JsonObject rent = (JsonObject) AppRun.backend.store("scooterRents").get(user + "/sc-1");
        assertTrue(rent.has("startedAt"));
        assertTrue(rent.get("withInsurance").getAsBoolean());

        // The ride pauses, its lock opens by the card's lock, and it resumes.
        tap(main, R.id.main__card__universal_scooter_active_ride__buttons, "Pause");
        AppRun.settleUntil(() -> AppRun.shown(main.findViewById(R.id.main__card__universal_scooter_active_ride__buttons)).contains("Resume"));
        assertEquals("Closed", rent.get("lock").getAsString());
        tap(main, R.id.main__card__universal_scooter_active_ride__lock_container, "Unlock the scooter");
        AppRun.settleUntil(() -> "Open".equals(rent.get("lock").getAsString()));
        assertEquals("Open", rent.get("lock").getAsString());
        tap(main, R.id.main__card__universal_scooter_active_ride__buttons, "Resume");
        AppRun.settleUntil(() -> AppRun.shown(main.findViewById(R.id.main__card__universal_scooter_active_ride__buttons)).contains("Pause"));
        assertTrue(!rent.has("pausedAt"));

        // The ride's price opens its tariff.
        tap(main, R.id.main__card__universal_scooter_active_ride__cost_container,
                ((TextView) main.findViewById(R.id.main__card__universal_scooter_active_ride_price)).getText().toString());
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterTariffBottomSheet.class) != null
                && MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterTariffBottomSheet.class).getView() != null);
        View tariff = MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterTariffBottomSheet.class).requireView();
        assertTrue(AppRun.shown(tariff), AppRun.shown(tariff).contains("Minute"));
        MobilityRun.find(main.getSupportFragmentManager(), UniversalScooterTariffBottomSheet.class).dismiss();

        // Ending the ride asks for a photo of the parked scooter: the camera, allowed, takes one, which is sent.
        tap(main, R.id.main__card__universal_scooter_active_ride__buttons, "End ride");
        ShadowActivity.IntentForResult end = ServiceRun.startedForResult(main, UniversalScooterEndRentActivity.class.getName());
        Activity endScreen = AppRun.start(app, end.intent);
        endScreen.findViewById(R.id.buttonMakePhoto).performClick();
        AppRun.answerPermissions(endScreen, true);
        ShadowActivity.IntentForResult photo = ServiceRun.startedForResult(endScreen, UniversalScooterCameraActivity.class.getName());
        Activity camera = AppRun.start(app, photo.intent);
        AppRun.byWords(camera, "Take photo").performClick();
        takePicture(camera.findViewById(R.id.cameraView));
        AppRun.settleUntil(() -> camera.findViewById(R.id.capturedImageView).isShown());
        AppRun.byWords(camera, "Send").performClick();
        AppRun.settleUntil(endScreen::isDestroyed);
        AppRun.settleUntil(() -> AppRun.backend.store("scooterRides").containsKey(user + "/kick")
                && main.findViewById(R.id.main__card__universal_scooter__history_ride__scooter_history) != null);
        assertTrue(AppRun.backend.store("scooterRents").isEmpty());

        // The finished ride's card reads the ride's sum, distance and time whole on screen, and leads to the operator's
        // ride history, which lists it.
        for (int id : new int[] {R.id.main__card__universal_scooter__history_ride_price, R.id.main__card__universal_scooter__history_ride_distance,
                R.id.main__card__universal_scooter__history_ride__time}) {
            TextView read = main.findViewById(id);
            AppRun.settleUntil(() -> OnScreen.whole(read) != null);
            assertTrue(main.getResources().getResourceEntryName(id), OnScreen.whole(read) != null && read.length() > 0);
        }
        tap(main, R.id.main__card__universal_scooter__history_ride__scooter_history, main.getString(R.string.history));
        AppCompatActivity history = (AppCompatActivity) AppRun.start(app, AppRun.started(app, UniversalScooterHistoryFragmentsHostActivity.class.getName()));
        AppRun.settleUntil(() -> ServiceRun.onScreen(history).contains("Kick • 100001"));
        assertTrue(ServiceRun.onScreen(history), ServiceRun.onScreen(history).contains("Kick • 100001"));

        // The listed ride opens its card on the map, which reads its sum in roubles, distance and time whole, and whose
        // Need help leads to the feedback form.
        View listed = AppRun.clickable(AppRun.byWords(history, "Kick • 100001"));
        AppRun.settleUntil(() -> OnScreen.whole(listed) != null);
        OnScreen.tap(listed);
        MainActivity rideMap = (MainActivity) AppRun.start(app, AppRun.started(app, MainActivity.class.getName()));
        AppRun.settleUntil(() -> rideMap.findViewById(R.id.main__card__universal_scooter__history_ride__help) != null);
        for (int id : new int[] {R.id.main__card__universal_scooter__history_ride_price, R.id.main__card__universal_scooter__history_ride_distance,
                R.id.main__card__universal_scooter__history_ride__time, R.id.main__card__universal_scooter__history_ride__help}) {
            View read = rideMap.findViewById(id);
            AppRun.settleUntil(() -> OnScreen.whole(read) != null);
            assertTrue(rideMap.getResources().getResourceEntryName(id), OnScreen.whole(read) != null);
        }
        String sum = ((TextView) rideMap.findViewById(R.id.main__card__universal_scooter__history_ride_price)).getText().toString();
        assertTrue(sum, sum.endsWith("\u20BD"));
        View help = AppRun.byWords(rideMap.findViewById(R.id.main__card__universal_scooter__history_ride__help), rideMap.getString(R.string.need_help));
        assertTrue(help != null);
        OnScreen.tap(AppRun.clickable(help));
        assertTrue(AppRun.started(app, FeedbackActivity.class.getName()) != null);

        // The card's bank did not pay the ride, which is now a debt: booking the scooter again leads to its payment,
        // which the card, its bank paying now, settles.
        history.finish();
        AppRun.backend.store("scooterPayments").put(rent.getAsJsonObject("paymentInfo").get("meansOfPayment").getAsString(), "success");
        MainActivity again = nearestScooter(app);
        tap(again, R.id.main__card__universal_scooter__button_container, "Book");
        View pay = MobilityRun.sheet(again, "payment-list-panel");
        AppRun.settleUntil(() -> AppRun.shown(pay).contains("1234"));
        assertEquals("Continue", AppRun.shown(pay.findViewById(R.id.paymentCardCheckButton)).trim());
        pay.findViewById(R.id.paymentCardCheckButton).performClick();
        ShadowActivity.IntentForResult debt = ServiceRun.startedForResult(again, UniversalScooterDebtPayActivity.class.getName());
        Activity debtScreen = AppRun.start(app, debt.intent);
        debtScreen.findViewById(R.id.payDebtButton).performClick();
        AppRun.settleUntil(debtScreen::isFinishing);
        assertTrue(AppRun.backend.store("scooterDebts").isEmpty());
        assertTrue(AppRun.backend.store("scooterDebtPayments").containsKey(user + "/kick"));
    }

    /** The device's camera hands the screen's camera view a picture it took: a small JPEG. */
    private static void takePicture(CameraView camera) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        Constructor<PictureResult.Stub> create = PictureResult.Stub.class.getDeclaredConstructor();
        create.setAccessible(true);
        PictureResult.Stub picture = create.newInstance();
        picture.data = jpeg.toByteArray();
        picture.format = PictureFormat.JPEG;
        picture.size = new Size(8, 8);
        picture.facing = Facing.BACK;
        picture.isSnapshot = true;
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        ((CameraEngine.Callback) callbacks.get(camera)).dispatchOnPictureTaken(picture);
    }

    @Test
    public void theScooterCardsQrButtonScansAScootersCodeAndOpensItsCard() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        MainActivity main = nearestScooter(app);
        AppRun.settleUntil(() -> buttons(main) != null && AppRun.shown(buttons(main)).contains("Enable"));

        // The card stands half open with the QR button, which asks for the camera, whose scanner reads the code on the other scooter.
        View qr = main.findViewById(R.id.searchScooterByQrButton);
        AppRun.settleUntil(qr::isShown);
        assertTrue(qr.isShown());
        qr.performClick();
        AppRun.answerPermissions(main, true);
        ShadowActivity.IntentForResult opened = ServiceRun.startedForResult(main, UniversalScooterQRScannerActivity.class.getName());
        Activity scanner = AppRun.start(app, opened.intent);
        Field listener = QRCodeReaderView.class.getDeclaredField("mOnQRCodeReadListener");
        listener.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) listener.get(scanner.findViewById(R.id.qrUrentCameraView))).onQRCodeRead("200002", new PointF[0]);
        AppRun.settleUntil(scanner::isDestroyed);
        AppRun.settleUntil(() -> ServiceRun.onScreen(main).contains("200002"));
        assertTrue(ServiceRun.onScreen(main), ServiceRun.onScreen(main).contains("200002"));

        // Drawn up, the card lists the operator's contacts under their header, whose website row opens the site, and
        // its route button and how-to row stand in reach.
        AppRun.drag(main.findViewById(R.id.main__card__universal_scooter__title));
        assertTrue(OnScreen.scrolledTo(main.findViewById(R.id.main__card__universal_scooter__overview__body_btn)) != null);
        assertTrue(OnScreen.scrolledTo(AppRun.byWords(main, main.getString(R.string.universal_scooter_card__contacts))) != null);
        assertTrue(OnScreen.scrolledTo(AppRun.byWords(main, main.getString(R.string.scooter_rent_how_to_use))) != null);
        assertTrue(OnScreen.scrolledTo(AppRun.byWords(main, "https://urent.example")) != null);
        shadowOf(app).clearNextStartedActivities();
        OnScreen.tap(AppRun.byWords(main, "https://urent.example"));
        assertEquals("https://urent.example", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aBookedScooterIsHeldForTheUserUntilTheBookingIsCancelled() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000004");
        MainActivity main = nearestScooter(app);
        AppRun.settleUntil(() -> buttons(main) != null && button(main, "Enable") != null && OnScreen.whole(button(main, "Enable")) != null);
        OnScreen.tap(button(main, "Enable"));
        ServiceRun.acceptOffer();

        // Booking asks for the card to pay with: one is added on the way.
        tap(main, R.id.main__card__universal_scooter__button_container, "Book");
        View panel = MobilityRun.sheet(main, "payment-list-panel");
        MobilityRun.addCard(main, panel);
        panel.findViewById(R.id.paymentCardCheckButton).performClick();
        String user = MobilityRun.userId("9160000004");
        AppRun.settleUntil(() -> AppRun.backend.store("scooterRents").containsKey(user + "/sc-1") && AppRun.shown(buttons(main)).contains("Cancel"));
        assertTrue(((JsonObject) AppRun.backend.store("scooterRents").get(user + "/sc-1")).has("bookingExpiresAt"));

        // Back on the map, the booking is listed: a row of 48dp or more, the operator's icon beside its words over the
        // time left of the booking, which counts down from its ten minutes; the row brings the booked scooter's card back.
        View row = MobilityRun.sessionRow(main);
        AppRun.settleUntil(() -> OnScreen.whole(row) != null);
        TextView words = row.findViewById(R.id.activeSessionFullText);
        TextView time = row.findViewById(R.id.activeSessionTime);
        Rect icon = OnScreen.whole(row.findViewById(R.id.activeSessionIcon));
        assertTrue(row.getHeight() >= 48 * main.getResources().getDisplayMetrics().density);
        assertTrue(icon != null && OnScreen.whole(words) != null && OnScreen.whole(time) != null);
        assertTrue(icon.right <= OnScreen.whole(words).left && OnScreen.whole(words).bottom <= OnScreen.whole(time).top
                && icon.top < OnScreen.whole(time).bottom && icon.bottom > OnScreen.whole(words).top);
        assertTrue(words.getText().toString(), words.getText().toString().startsWith("Booking"));
        String left = time.getText().toString();
        assertTrue(left, left.matches("\\d\\d:\\d\\d") && !left.equals("00:00")
                && Integer.parseInt(left.substring(0, 2)) * 60 + Integer.parseInt(left.substring(3)) <= 600);
        OnScreen.tap(row);

        // Its cancel asks first; confirmed, the scooter is free again.
        tap(main, R.id.main__card__universal_scooter__button_container, "Cancel");
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settleUntil(() -> !AppRun.backend.store("scooterRents").containsKey(user + "/sc-1") && AppRun.shown(buttons(main)).contains("Book"));
        assertTrue(AppRun.shown(buttons(main)), AppRun.shown(buttons(main)).contains("Book"));
    }

    /** The operator's nearby link, followed on the main screen: the card of the nearest kick scooter. */
    private static MainActivity nearestScooter(MGPApplication app) throws Exception {
        MobilityRun.mainScreen(app);
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://nearby/scooters/kick")).setPackage(app.getPackageName()));
        return (MainActivity) AppRun.start(app, AppRun.started(app, MainActivity.class.getName()));
    }

    private static View buttons(MainActivity main) {
        return main.findViewById(R.id.main__card__universal_scooter__button_container);
    }

    /** The user taps the control in the card's row that reads the words once it stands whole on screen, as a user would. */
    private static void tap(MainActivity main, int row, String words) {
        AppRun.settleUntil(() -> control(main, row, words) != null && OnScreen.whole(control(main, row, words)) != null);
        View control = control(main, row, words);
        if (control == null) {
            throw new AssertionError("nothing shows \"" + words + "\" to tap");
        }
        OnScreen.tap(control);
    }

    /** The clickable view in the card's row that holds the words (the words' own view or the nearest clickable one around them), or null. */
    private static View control(MainActivity main, int row, String words) {
        View holder = main.findViewById(row);
        View view = holder == null ? null : AppRun.byWords(holder, words);
        while (view != null && !view.isClickable() && view != holder) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The card's action button that reads the words, or null. */
    private static View button(MainActivity main, String words) {
        View text = AppRun.byWords(buttons(main), words);
        return text == null ? null : ((RecyclerView) buttons(main)).findContainingItemView(text);
    }
}
