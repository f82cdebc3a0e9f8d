/*
 * Runs, under Robolectric and against the local backend that AppRun points the app at before each
 * test, the jobs that happen beside the screens. One test picks Russian on the first-start
 * language sheet and checks that the launcher restarts in that locale. Another drops the network
 * and the server, and checks that the main screen's error notice appears and then leaves once a
 * new backend with the old state answers. The last two check that a socket push reaches an
 * EventBus subscriber, and that the dynamic shortcuts include links to home and work.
 */
package ru.garratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import ru.garratra.data.parking.ParkingActiveSessionResponse;
import ru.garratra.feature__launcher.ui.LauncherActivity;
import ru.garratra.feature__launcher.ui.first_start.FirstStartSelectLanguageFragment;
import ru.garratra.server.socket.SocketService;
import ru.garratra.utils.ShortcutsManager;
import standin.backend.LocalBackend;

/** The jobs that run beside the screens: language, connectivity, shortcuts and the hidden developer settings. */
@RunWith(RobolectricTestRunner.class)
public class RunningJobsTest {
    /**
     * Set again before each test from Robolectric's application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each test's AppRun calls reach the local backend.
        AppRun.useLocalBackend(app);
    }

    @Test
    public void theLanguageChosenOnTheFirstStartRelocalisesTheLauncher() throws Exception {
        // The package's launch intent is the one a home-screen tap sends, so the launcher starts
        // as it would on a device.
        Activity launcher = AppRun.start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        int languageId = ru.garratra.feature__launcher.R.id.launcher__first_start___language;
        // Reading the view before it exists and stands whole on screen would give null for the
        // height and text checks below.
        AppRun.settleUntil(() -> launcher.findViewById(languageId) != null && OnScreen.whole(launcher.findViewById(languageId)) != null);
        View language = launcher.findViewById(languageId);
        // A finger's target: at least 48dp high, reading the language.
        assertTrue(language.getHeight() >= 48 * app.getResources().getDisplayMetrics().density);
        assertEquals(app.getString(R.string.application___english), ((TextView) language).getText().toString());
        OnScreen.tap(language);
        // The language sheet is added to the navigation host fragment's child manager, not to the
        // activity's own manager, so it is looked up there.
        FragmentManager sheets = ((FragmentActivity) launcher).getSupportFragmentManager()
                .findFragmentById(ru.garratra.feature__launcher.R.id.launcher___navigation_host_fragment).getChildFragmentManager();
        // The wait needs the sheet's view as well as the fragment, because requireView throws
        // until the view is inflated.
        AppRun.settleUntil(() -> sheet(sheets) != null && sheet(sheets).getView() != null);
        RecyclerView languages = sheet(sheets).requireView().findViewById(R.id.common___single_select_dialog__list);
        // The device speaks English, so Russian is the change that relaunches the screen.
        AppRun.settleUntil(() -> item(languages, app.getString(R.string.application___russian)) != null);
        OnScreen.tap(item(languages, app.getString(R.string.application___russian)));
        // Settling and then idling the main looper lets work posted by the tap run before the
        // sheet is cancelled.
        AppRun.settle(1000);
        shadowOf(Looper.getMainLooper()).idle();
        sheet(sheets).getDialog().cancel(); // the user closes the sheet with the language chosen
        // Peeking leaves the relaunch intent queued, so getNextStartedActivity below can still
        // take it.
        AppRun.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Activity relaunched = AppRun.start(app, shadowOf(app).getNextStartedActivity());
        assertEquals(LauncherActivity.class, relaunched.getClass());
        // For example, a relaunch under the Russian configuration gives "ru" as its first locale's
        // language.
        assertEquals("ru", relaunched.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * Returns the first FirstStartSelectLanguageFragment among the manager's fragments, or null
     * before one is added; the waits above call it again on each check.
     */
    private static DialogFragment sheet(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof FirstStartSelectLanguageFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** The list's row that shows the text, at the row's root (which takes the tap). */
    private static View item(RecyclerView list, String text) {
        // Only rows laid out as children are searched, so a row scrolled out of view gives null.
        // contentEquals compares the title's CharSequence without converting it to a String.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.common___single_select_dialog__item__title);
            if (title != null && text.contentEquals(title.getText())) {
                return row;
            }
        }
        return null;
    }

    /** Receives what the server's socket reports on the app's EventBus. */
    public static class Reports {
        /**
         * Volatile because EventBus may call the subscriber on the thread that posts the event,
         * while the test's waits read the field.
         */
        volatile ParkingActiveSessionResponse parking;

        @Subscribe
        public void on(ParkingActiveSessionResponse sessions) {
            parking = sessions;
        }
    }

    @Test
    public void offlineTheMainScreenSaysSoUntilTheServerAnswersAgain() throws Exception {
        Activity main = AppRun.firstStart(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        View notice = main.findViewById(R.id.main___network_error__container);
        // Before anything fails, neither the notice nor its help is shown.
        assertFalse(notice.isShown() || main.findViewById(R.id.main___network_error__help).isShown());

        // The stopped server is kept so its state can be copied into the next one.
        LocalBackend server = AppRun.backend;
        server.stop();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Empty capabilities leave the active network with none, including internet, and the
        // broadcast tells receivers that connectivity changed.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.settleUntil(notice::isShown);

        assertTrue(notice.isShown() && main.findViewById(R.id.main___network_error__help).isShown());
        TextView label = main.findViewById(R.id.main___network_error__label);
        assertEquals(app.getString(R.string.application___error__no_internet_connection), label.getText().toString());

        // The new backend uses the same port and takes the old server's state, so the app finds
        // the same data when it reconnects.
        AppRun.backend = LocalBackend.start(AppRun.BACKEND_PORT);
        AppRun.backend.state.putAll(server.state);
        AppRun.useLocalBackend(app);
        AppRun.settleUntil(() -> !notice.isShown());
        assertFalse(notice.isShown());
    }

    @Test
    public void aMessageTheServerPushesReachesTheMainScreenThroughItsSocket() throws Exception {
        Reports reports = new Reports();
        // Registered before the app starts so that no report is missed; the finally block
        // unregisters it, so the default bus keeps no subscriber from this test.
        EventBus.getDefault().register(reports);
        try {
            AppRun.firstStart(app);
            // A push sent before the socket connects would have nothing to receive it.
            AppRun.settleUntil(SocketService.INSTANCE::isSocketConnected);
            // Builds {"items":[{"startedAt":1700000000}]}, the body sent as a parking_active
            // message.
            JsonObject session = new JsonObject();
            session.addProperty("startedAt", 1700000000L);
            JsonArray items = new JsonArray();
            items.add(session);
            JsonObject sessions = new JsonObject();
            sessions.add("items", items);

            assertTrue(AppRun.backend.push(null, "parking_active", sessions) > 0);
            AppRun.settleUntil(() -> reports.parking != null);

            // The same number comes back from the parsed first item, boxed as a Long.
            assertEquals(Long.valueOf(1700000000L), reports.parking.getItems().get(0).getStartedAt());
        } finally {
            EventBus.getDefault().unregister(reports);
        }
    }

    @Test
    public void shortcutsOfferTroikaSubwayAndTheMissingFavouritePlaces() {
        // The dynamic shortcuts are built directly from the application, with no activity started.
        ShortcutsManager.INSTANCE.initShortcuts(app, null);

        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        // All four shortcuts are counted, including those whose intents carry no link.
        assertEquals(4, shortcuts.size());
        Set<String> places = new HashSet<>();
        for (ShortcutInfo shortcut : shortcuts) {
            Uri link = shortcut.getIntent().getData();
            // Shortcuts without a data URI are skipped. The set keeps each type once, so the check
            // requires exactly home and work among the links.
            if (link != null) {
                places.add(link.getQueryParameter("type"));
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("home", "work")), places);
    }
}
