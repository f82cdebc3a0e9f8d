package ru.garratra.mobility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import org.kodein.di.DIAwareKt;
import org.kodein.type.TypeTokensJVMKt;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.base.router.Router;
import ru.garratra.custom.view.PaymentMethodView;
import ru.garratra.main.LayersActivity;
import ru.garratra.main.MainActivity;
import ru.garratra.profile.PhoneSignIn;
import ru.garratra.ui.payment.AddPaymentActivity;
import ru.garratra.ui.auth.AuthActivity;
import ru.garratra.utils.ServerTimeHelper;

/** The way into the mobility services: the program's first start by taps, a sign-in by phone, and the app's own links. */
final class MobilityRun {
    private MobilityRun() {}

    /** The main screen the first start reached. */
    private static MainActivity main;

    /** Starts the app from the launcher as a new user does (first-start page, onboarding skipped, location allowed). */
    static MGPApplication signedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        main = (MainActivity) AppRun.firstStart(app);
        shadowOf(app).clearNextStartedActivities();
        return (MGPApplication) app;
    }

    /** The first start, then a sign-in by phone and SMS code. */
    static MGPApplication signedIn(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        main = PhoneSignIn.run(app, phone);
        shadowOf(app).clearNextStartedActivities();
        return (MGPApplication) app;
    }

    /** Signs in to parking as the parking link leads a new parking user: the offer box, the code sent, its last 4 digits typed. */
    static void parkingSignIn(Application app, String phone) throws Exception {
        Activity auth = AppRun.start(app, followTo(app, "moscowtransport://dashboard/parking", AuthActivity.class));
        AppRun.settleUntil(() -> auth.findViewById(R.id.checkAgree) != null && auth.findViewById(R.id.parkingAuthSendCode) != null);
        ((CheckBox) auth.findViewById(R.id.checkAgree)).setChecked(true);
        auth.findViewById(R.id.parkingAuthSendCode).performClick();
        AppRun.settleUntil(() -> auth.findViewById(R.id.pinView) != null);
        ((EditText) auth.findViewById(R.id.pinView)).setText(phone.substring(phone.length() - 4));
        AppRun.settleUntil(auth::isFinishing);
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Opens the paid zone 3101's card as a user does on the main screen: the layers screen switches the parking layer
     * on, and a tap on the zone opens its card.
     */
    static void zoneCard(MGPApplication app, MainActivity main) throws Exception {
        main.findViewById(R.id.main__map___layers).performClick();
        ShadowActivity.IntentForResult request = ServiceRun.startedForResult(main, LayersActivity.class.getName());
        Activity layers = AppRun.start(app, request.intent);
        ((CompoundButton) layers.findViewById(R.id.parkings_switch)).setChecked(true);
        AppRun.pressBack();
        AppRun.settleUntil(() -> app.getMap().getStyle().getLayer("parking-polygons") != null);
        Layer zones = app.getMap().getStyle().getLayer("parking-polygons");
        if (Property.NONE.equals(zones.getVisibility().getValue())) {
            main.findViewById(R.id.btnParking).performClick(); // the map's parking button, which the layer brings up
        }

        // The user taps the zone's east edge, which the map, around the user, shows at the screen's left edge; the touch
        // goes through the screen's window, where the first one also slides the greeting away.
        PointF point = app.getMap().getProjection().toScreenLocation(new LatLng(55.75712, 37.61395));
        int[] at = new int[2];
        main.findViewById(R.id.mapView).getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + point.x, at[1] + point.y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + point.x, at[1] + point.y, 0));
    }

    /**
     * Starts a parking as a user does on the main screen: the paid zone 3101's card (zoneCard), whose start adds the car
     * on the way, then the time is picked and paid by a new card. Waits until the stand-in holds the user's session.
     */
    static void startParking(MGPApplication app, MainActivity main, String phone, String car) throws Exception {
        zoneCard(app, main);
        // The zone's card and then its time sheet read how far the zone is from the user: 246 m from the host's location
        // to the zone's nearest corner.
        String distance = "246 " + main.getString(R.string.m);
        AppRun.settleUntil(() -> main.findViewById(R.id.parkingDistance) != null && OnScreen.whole(main.findViewById(R.id.parkingDistance)) != null);
        reads(main.findViewById(R.id.parkingDistance), distance);
        String start = main.getString(R.string.start_parking);
        AppRun.settleUntil(() -> AppRun.tap(main.getWindow().getDecorView(), start));
        View addCar = sheet(main, "AddCarBottomSheetFragment");
        addCar.findViewById(R.id.addParkingCarCustomNumberFormatSwitcherContainer).performClick();
        ((EditText) addCar.findViewById(R.id.addParkingCustomCarNumber)).setText(car);
        addCar.findViewById(R.id.addParkingCarButton).performClick();
        View time = sheet(main, "SelectParkingTimeBottomSheetFragment");
        AppRun.settleUntil(() -> time.findViewById(R.id.timeParkingSuccess).isEnabled());
        // The sheet opens at its peek height; the user draws it up, and its button, scrolled to, reads the price of the
        // first hour (the zone's 200 roubles an hour).
        AppRun.drawUp(time);
        reads(time.findViewById(R.id.parkingDistance), distance);
        // Over the wheels the sheet reads when the parking ends: the server's time and the hour picked (set in this minute or the one before).
        TextView ends = time.findViewById(R.id.parkingTimePickerStartDescription);
        long endsAt = ServerTimeHelper.INSTANCE.getServerTimestamp() + 3600_000;
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        reads(ends, "Ends at " + hhmm.format(ends.getText().toString().endsWith(hhmm.format(endsAt)) ? endsAt : endsAt - 60_000));
        TextView timeSuccess = time.findViewById(R.id.timeParkingSuccess);
        AppRun.settleUntil(() -> OnScreen.scrolledTo(timeSuccess) != null);
        if (!main.getString(R.string.parking_time_picker_button_price, "200\u00A0\u20BD").equals(timeSuccess.getText().toString())) {
            throw new AssertionError("the time's button reads " + timeSuccess.getText());
        }
        OnScreen.tap(timeSuccess);
        // The pay view shows the price whole in its row and what is to pay in its own; the user pays by a new card.
        AppRun.settleUntil(() -> OnScreen.scrolledTo(time.findViewById(R.id.payParkingFinalCostContainer)) != null);
        for (int[] row : new int[][] {{R.id.payParkingCostContainer, R.id.payParkingCost}, {R.id.payParkingFinalCostContainer, R.id.payParkingFinalCost}}) {
            String sum = ((TextView) time.findViewById(row[1])).getText().toString();
            if (OnScreen.scrolledTo(time.findViewById(row[0])) == null || !"200\u00A0\u20BD".equals(sum)) {
                throw new AssertionError(main.getResources().getResourceEntryName(row[0]) + " reads " + sum + " or is not on screen\n" + ServiceRun.onScreen(main));
            }
        }
        // The payment row stands whole under the sums offering to add a card, and reads the card once it is added.
        PaymentMethodView method = time.findViewById(R.id.payParkingPaymentMethodView);
        OnScreen.scrolledTo(method);
        reads(method.getBinding().selectedCardAdd, main.getString(R.string.velobike_payment_add));
        payBy(main, method, "driver@mail.example");
        AppRun.settleUntil(() -> method.getBinding().selectedCardAdd.getText().toString().endsWith("1234"));
        OnScreen.scrolledTo(method);
        reads(method.getBinding().selectedCardAdd, " \u2022 **** 1234");
        View pay = time.findViewById(R.id.payParkingSuccess);
        AppRun.settleUntil(() -> OnScreen.scrolledTo(pay) != null);
        OnScreen.tap(pay);
        String user = userId(phone);
        AppRun.settleUntil(() -> AppRun.backend.store("parkingSessions").get(user) != null);
    }

    /** Fails unless the text view stands whole on screen reading the words. */
    private static void reads(TextView view, String words) {
        if (OnScreen.whole(view) == null || !words.equals(view.getText().toString())) {
            throw new AssertionError(view.getResources().getResourceEntryName(view.getId()) + " reads \"" + view.getText() + "\""
                    + (OnScreen.whole(view) == null ? ", not whole on screen" : ""));
        }
    }

    /**
     * The first row of the main screen's running sessions, which the dashboard shows: the user goes back from the cards
     * on top of it.
     */
    static View sessionRow(MainActivity main) {
        RecyclerView sessions = main.findViewById(R.id.main__map___active_sessions);
        for (int back = 0; back < 3 && !(sessions.getChildCount() > 0 && sessions.getChildAt(0).isShown()); back++) {
            main.onBackPressed(); // the back key
            AppRun.settleUntil(() -> sessions.getChildCount() > 0 && sessions.getChildAt(0).isShown());
        }
        if (sessions.getChildCount() == 0) {
            throw new AssertionError("no running session listed: " + (sessions.getAdapter() == null ? "no adapter" : sessions.getAdapter().getItemCount() + " items")
                    + ", shown " + sessions.isShown() + "\n" + ServiceRun.onScreen(main));
        }
        return sessions.getChildAt(0);
    }

    /** Pays by a new card (added on the payment row's panel) with receipts to the e-mail, as the payment row asks a user. */
    static void payBy(AppCompatActivity screen, PaymentMethodView method, String email) throws Exception {
        method.getBinding().selectedCardContainer.performClick();
        View panel = sheet(screen, "payment-list-panel");
        addCard(screen, panel);
        ((EditText) panel.findViewById(R.id.editPaymentEmail)).setText(email);
        panel.findViewById(R.id.paymentCardCheckButton).performClick();
    }

    /** On the payment panel the screen shows: its add opens the card page, whose bank return link comes back with the card. */
    static void addCard(AppCompatActivity screen, View panel) throws Exception {
        Application app = screen.getApplication();
        panel.findViewById(R.id.paymentCardListAddContainer).performClick();
        ShadowActivity.IntentForResult add = ServiceRun.startedForResult(screen, AddPaymentActivity.class.getName());
        Activity page = AppRun.start(app, add.intent);
        WebView web = page.findViewById(R.id.paymentWebView);
        AppRun.settleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        AppRun.backend.<String>store("cardPages").put(Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("id"), "success"); // the bank adds the card
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://moscowapp.mos.ru/payment/sberpay?operation=card&reference=1234&id="
                + Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("id"))).setPackage(app.getPackageName()));
        AppRun.start(app, AppRun.started(app, AddPaymentActivity.class.getName())); // the page, brought to the front
        AppRun.settleUntil(page::isDestroyed);
        AppRun.settleUntil(() -> AppRun.shown(panel).contains("1234"));
    }

    /** The view of the bottom sheet with the tag that the screen shows, once it shows. */
    static View sheet(AppCompatActivity screen, String tag) {
        AppRun.settleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    /** The id of the stand-in's user with the phone. */
    static String userId(String phone) {
        for (Object user : AppRun.backend.store("users").values()) {
            JsonObject one = (JsonObject) user;
            if (one.has("phone") && one.get("phone").getAsString().endsWith(phone)) return one.get("id").getAsString();
        }
        throw new AssertionError("no user with the phone " + phone);
    }

    /** After signedIn(): the main screen the first start reached. */
    static MainActivity mainScreen(MGPApplication app) {
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** The app's router, which the main screen's cards call to open a service. */
    static Router router(MGPApplication app) {
        return DIAwareKt.getDirect(app).Instance(TypeTokensJVMKt.erased(Router.class), null);
    }

    /** The fragment of the type that the screen shows now, also inside the main screen's card fragments. */
    static <T extends Fragment> T shown(AppCompatActivity screen, Class<T> type) {
        T found = find(screen.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError(type.getSimpleName() + " is not shown");
        return found;
    }

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens an app link as the system hands it in; returns the next screen the app starts. */
    static Intent follow(Application app, String link) throws Exception {
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName()));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens an app link and returns the screen of the class that the app starts for it, when it has started. */
    static Intent followTo(Application app, String link, Class<?> screen) throws Exception {
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName()));
        Intent[] found = new Intent[1];
        AppRun.settleUntil(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        shadowOf(app).clearNextStartedActivities();
        if (found[0] == null) throw new AssertionError(screen.getSimpleName() + " did not start for " + link);
        return found[0];
    }

    /** Accepts the service offer the app shows and returns the screen of the class that the app starts then. */
    static Intent acceptOfferTo(Application app, Class<?> screen) {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick();
        Intent[] found = new Intent[1];
        AppRun.settleUntil(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        if (found[0] == null) throw new AssertionError(screen.getSimpleName() + " did not start");
        return found[0];
    }

    /**
     * Accepts the service offer the app shows and returns the screens it starts then, by class name: waits until the
     * awaited ones have started, or a fixed time when none is awaited (the offer is to start nothing).
     */
    static List<String> acceptOffer(Application app, String... awaited) {
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.dialogConfirmButton).performClick();
        if (awaited.length == 0) AppRun.settle(3000);
        List<String> started = new ArrayList<>();
        AppRun.settleUntil(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.containsAll(List.of(awaited));
        });
        return started;
    }
}
