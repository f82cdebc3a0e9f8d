package ru.garratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.CompoundButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DIAwareKt;
import org.kodein.type.TypeTokensJVMKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import ru.garratra.base.core.locale.LanguageCode;
import ru.garratra.base.core.settings.SettingsManager;
import ru.garratra.data.parking.ParkingActiveSessionResponse;
import ru.garratra.server.socket.SocketService;
import ru.garratra.ui.settings.HiddenSettingsActivity;
import ru.garratra.utils.ShortcutsManager;
import standin.backend.LocalBackend;

/** The jobs that run beside the screens: language, connectivity, shortcuts and the hidden developer settings. */
@RunWith(RobolectricTestRunner.class)
public class RunningJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
    }

    @Test
    public void switchingTheLanguageRelocalisesTheOpenScreen() throws Exception {
        Activity activity = AppRun.start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        SettingsManager settings = DIAwareKt.getDirect((MGPApplication) app).Instance(TypeTokensJVMKt.erased(SettingsManager.class), null);

        settings.getLocaleSettings().set(LanguageCode.Companion.getEnglish(), true);
        AppRun.settleUntil(() -> "en".equals(activity.getResources().getConfiguration().getLocales().get(0).getLanguage()));

        assertEquals("en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Receives what the server's socket reports on the app's EventBus. */
    public static class Reports {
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
        assertFalse(notice.isShown() || main.findViewById(R.id.main___network_error__help).isShown());

        LocalBackend server = AppRun.backend;
        server.stop();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.settleUntil(notice::isShown);

        assertTrue(notice.isShown() && main.findViewById(R.id.main___network_error__help).isShown());
        TextView label = main.findViewById(R.id.main___network_error__label);
        assertEquals(app.getString(R.string.application___error__no_internet_connection), label.getText().toString());

        AppRun.backend = LocalBackend.start(AppRun.BACKEND_PORT);
        AppRun.backend.state.putAll(server.state);
        AppRun.useLocalBackend(app);
        AppRun.settleUntil(() -> !notice.isShown());
        assertFalse(notice.isShown());
    }

    @Test
    public void aMessageTheServerPushesReachesTheAppThroughItsSocket() {
        Reports reports = new Reports();
        EventBus.getDefault().register(reports);
        SocketService.INSTANCE.init(app);
        try {
            AppRun.settleUntil(SocketService.INSTANCE::isSocketConnected);
            JsonObject session = new JsonObject();
            session.addProperty("startedAt", 1700000000L);
            JsonArray items = new JsonArray();
            items.add(session);
            JsonObject sessions = new JsonObject();
            sessions.add("items", items);

            assertTrue(AppRun.backend.push(null, "parking_active", sessions) > 0);
            AppRun.settleUntil(() -> reports.parking != null);

            assertEquals(Long.valueOf(1700000000L), reports.parking.getItems().get(0).getStartedAt());
        } finally {
            SocketService.INSTANCE.onDestroy(() -> null);
            EventBus.getDefault().unregister(reports);
        }
    }

    @Test
    public void shortcutsOfferTroikaSubwayAndTheMissingFavouritePlaces() {
        ShortcutsManager.INSTANCE.initShortcuts(app, null);

        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(4, shortcuts.size());
        Set<String> places = new HashSet<>();
        for (ShortcutInfo shortcut : shortcuts) {
            Uri link = shortcut.getIntent().getData();
            if (link != null) {
                places.add(link.getQueryParameter("type"));
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("home", "work")), places);
    }

    @Test
    public void hiddenSettingsSwitchTheEnvironmentAndAnalytics() {
        ((MGPApplication) app).resetApiEnvironment("prod");
        Activity activity = Robolectric.buildActivity(HiddenSettingsActivity.class).setup().get();

        ((CompoundButton) activity.findViewById(R.id.switchAnalytics)).setChecked(false);
        activity.findViewById(R.id.rbtn_test_server).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        assertTrue(MGPApplication.DISABLE_ANALYTICS_BOOL);
        assertEquals("dev", app.getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE).getString("API_ENVIRONMENT", null));
        assertTrue(((MGPApplication) app).getBaseUrl().contains(":" + AppRun.BACKEND_PORT));
    }
}
