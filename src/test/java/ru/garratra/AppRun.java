package ru.garratra;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.provider.CalendarContract;
import android.provider.Settings;
import com.google.firebase.provider.FirebaseInitProvider;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import ru.garratra.feature__launcher.R;
import ru.garratra.feature__launcher.ui.LauncherActivity;
import ru.garratra.feature__tutorial.ui.TutorialDialogFragment;
import ru.garratra.utils.CameraLock;
import standin.backend.LocalBackend;

/** Runs the app the way the tests and the start command need it: against the local backend stand-in. */
public final class AppRun {
    /** The port of the stand-in that the "dev" environment's URL (res/values/strings.xml stable_test_url) names. */
    public static final int BACKEND_PORT = 18080;

    /** The stand-in this JVM started, for tests that read back what the app sent. */
    public static LocalBackend backend;

    private AppRun() {}

    /** The application (one per test) that the running stand-in was started for. */
    private static Application servedApp;

    /** Starts a fresh stand-in in place of the running one, so that no test sees what an earlier one sent. */
    public static synchronized void startBackend() {
        if (backend != null) {
            backend.stop();
        }
        try {
            backend = LocalBackend.start(BACKEND_PORT);
        } catch (java.io.IOException portTaken) {
            // another JVM's stand-in serves this one
        }
    }

    /** Points the app at the stand-in (a fresh one for each test) through its own environment setting, on Wi-Fi. */
    public static void useLocalBackend(Application app) {
        if (app != servedApp) {
            servedApp = app;
            startBackend();
            // The system starts the manifest's providers with the app, Robolectric none: Firebase's sets up the default FirebaseApp.
            Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
            // A phone's calendar provider, holding the events a test puts in (none at first).
            Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
            // A map tap locks the camera and posts its unlock; Robolectric drops what an earlier test left queued.
            CameraLock.INSTANCE.setLocked(false);
            // An earlier test's services end, as on a device with that app's process (they hold what this JVM shares: EventBus).
            bindings.values().removeIf(binding -> binding.app != app);
            for (ComponentName name : new ArrayList<>(services.keySet())) {
                if (services.get(name).controller.get().getApplication() != app) {
                    services.remove(name).controller.destroy();
                }
            }
        }
        // What a device has: its ANDROID_ID, a camera, its shared storage mounted, a last known location in the seed's city
        // (Moscow) and that city's time zone.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
        // A phone's screen starts in touch mode (nothing holds a keyboard focus that a removed card could keep).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        LocationManager locations = app.getSystemService(LocationManager.class);
        if (locations.getLastKnownLocation(LocationManager.GPS_PROVIDER) == null
                && locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) == null) {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(55.7558);
            here.setLongitude(37.6173);
            here.setAccuracy(10);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
            shadowOf(locations).simulateLocation(here);
        }
        ((MGPApplication) app).resetApiEnvironment("dev");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    /** A started screen, as the system's task keeps it: the screen below that started it, and whether it is covered. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        boolean covered;

        Screen(ActivityController<? extends Activity> controller, Activity caller, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
        }
    }

    /** The screens started through start(...), the top first. */
    private static final Deque<Screen> screens = new ArrayDeque<>();

    /**
     * Starts the activity the intent resolves to on top of the started screens (the one it covers pauses and stops, as
     * on a device) and lets its timers and background work settle.
     */
    public static Activity start(Application app, Intent intent) throws ClassNotFoundException {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // Frames (and so the map's live vehicle animations) run only as settle advances the clock.
        ShadowChoreographer.setPaused(true);
        if (!screens.isEmpty() && screens.peek().controller.get().getApplication() != app) {
            screens.clear(); // an earlier test's
        }
        Screen below = screens.peek();
        // NEW_TASK with CLEAR_TASK: the task's screens finish and are destroyed, the new one starts alone.
        boolean clearTask = (intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK))
                == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // REORDER_TO_FRONT: a screen of the class already in the task (not finishing) comes to the top and gets the intent.
        Screen open = clearTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) == 0 ? null : screens.stream()
                .filter(screen -> screen.controller.get().getClass() == type && !screen.controller.get().isFinishing()).findFirst().orElse(null);
        if (below != null && !below.covered) {
            if (clearTask) {
                ReflectionHelpers.setField(below.controller.get(), "mFinished", true);
            }
            below.controller.pause();
        }
        ActivityController<? extends Activity> controller = open == null ? Robolectric.buildActivity(type, intent).setup() : open.controller;
        if (open != null) {
            screens.remove(open);
            // A stopped screen restarts before it gets the new intent, then resumes.
            if (open.covered) {
                controller.restart();
            }
            controller.newIntent(intent).resume();
            open.covered = false;
        }
        if (clearTask) {
            for (Screen old : screens) {
                if (!old.controller.get().isDestroyed()) {
                    ReflectionHelpers.setField(old.controller.get(), "mFinished", true);
                    if (!old.covered) {
                        old.controller.stop();
                    }
                    old.controller.destroy();
                }
            }
            screens.clear();
            below = null;
        }
        if (below != null && below != open && !below.covered) {
            below.controller.stop();
            below.covered = true;
        }
        screens.push(open != null ? open : new Screen(controller, below == null ? null : below.controller.get(), intent));
        Activity activity = controller.get();
        settleQuiet(6000);
        // The launcher hands over once its start-up calls are answered, which takes longer on a loaded machine.
        for (int waited = 0; waited < 60 && activity instanceof LauncherActivity && !handedOver(app, activity); waited++) {
            settle(1000);
        }
        return activity;
    }

    /** The controller of a screen started through start(...), for what the system hands it later (a new intent). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        return (ActivityController<T>) screens.stream().filter(screen -> screen.controller.get() == activity).findFirst().get().controller;
    }

    /** The user presses the device's back button on the top screen. */
    public static void pressBack() {
        screens.peek().controller.get().onBackPressed();
        settleQuiet(3000);
    }

    /** The user presses the back button until the screen is on top again. */
    public static void backTo(Activity screen) {
        for (int presses = 0; presses < 10 && screens.peek().controller.get() != screen; presses++) {
            pressBack();
        }
    }

    /**
     * As the system does with finished screens: the top one pauses, the one below restarts, gets the result if it asked
     * for one, and resumes; the finished one stops and is destroyed.
     */
    private static void closeFinished() {
        for (Screen done : screens.toArray(new Screen[0])) {
            if (!done.controller.get().isFinishing() || done.controller.get().isDestroyed()) {
                continue;
            }
            boolean top = done == screens.peek();
            screens.remove(done);
            if (!done.covered) {
                done.controller.pause();
            }
            Screen below = screens.peek();
            if (top && below != null && below.covered) {
                below.controller.restart();
                if (done.caller == below.controller.get() && requestCode(done.intent) >= 0) {
                    shadowOf(done.caller).receiveResult(done.intent, shadowOf(done.controller.get()).getResultCode(),
                            shadowOf(done.controller.get()).getResultIntent());
                }
                below.controller.resume();
                below.covered = false;
            }
            if (!done.covered) {
                done.controller.stop();
            }
            done.controller.destroy();
        }
    }

    /** The request code the app started the intent with, as the system keeps it; negative where it asked for no result. */
    private static int requestCode(Intent intent) {
        try {
            Object device = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
            Field started = ShadowInstrumentation.class.getDeclaredField("intentRequestCodeMap");
            started.setAccessible(true);
            Object asked = ((Map<?, ?>) started.get(device)).get(new Intent.FilterComparison(intent));
            if (asked == null) {
                return -1;
            }
            Field code = asked.getClass().getDeclaredField("requestCode");
            code.setAccessible(true);
            return code.getInt(asked);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A service of the app's manifest that runs: created once, its binder (onBind's, handed to each connection), started or not. */
    private static final class RunningService {
        final ServiceController<? extends Service> controller;
        IBinder binder;
        boolean started;
        int starts;

        RunningService(ServiceController<? extends Service> controller) {
            this.controller = controller;
        }
    }

    /** A connection bound to one of the app's services: by which intent and flags, and whether it is connected. */
    private static final class Binding {
        final Context app;
        final ComponentName service;
        final Intent intent;
        final int flags;
        boolean connected;

        Binding(Context app, ComponentName service, Intent intent, int flags) {
            this.app = app;
            this.service = service;
            this.intent = intent;
            this.flags = flags;
        }
    }

    /** The app's services that run, by component. */
    private static final Map<ComponentName, RunningService> services = new HashMap<>();
    /** The connections bound to the app's services, connected or waiting for the service to be created. */
    private static final Map<ServiceConnection, Binding> bindings = new LinkedHashMap<>();

    /** The app's service of the class as it runs now; null when it does not run. */
    public static <T extends Service> T service(Class<T> type) {
        return services.values().stream().map(running -> running.controller.get()).filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /**
     * The device's side of a context's service calls (registered in robolectric.properties): the manifest's own services
     * run as the system runs them, on the main thread after the call; another app's are left to Robolectric.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class Services extends ShadowContextImpl {
        @RealObject
        private Context context;

        /** Created if it does not run, the service gets the start command; connections bound without creating it connect. */
        @Implementation
        @Override
        protected ComponentName startService(Intent intent) {
            ComponentName own = own(intent);
            if (own == null) {
                return super.startService(intent);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                RunningService service = running(own, intent);
                service.started = true;
                service.controller.withIntent(intent).startCommand(0, ++service.starts);
                connect(own);
            });
            return own;
        }

        /** The connection gets the service's binder once it runs: at once with BIND_AUTO_CREATE, else after its start. */
        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            ComponentName own = own(intent);
            if (own == null) {
                return super.bindService(intent, connection, flags);
            }
            bindings.putIfAbsent(connection, new Binding(context.getApplicationContext(), own, intent, flags));
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bindings.containsKey(connection) && (services.containsKey(own) || (flags & Context.BIND_AUTO_CREATE) != 0)) {
                    running(own, intent);
                    connect(own);
                }
            });
            return true;
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            Binding binding = bindings.remove(connection);
            if (binding == null) {
                super.unbindService(connection);
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> destroyIfIdle(binding.service));
        }

        @Implementation
        @Override
        protected boolean stopService(Intent intent) {
            ComponentName own = own(intent);
            if (own == null) {
                return super.stopService(intent);
            }
            boolean started = services.containsKey(own) && services.get(own).started;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (services.containsKey(own)) {
                    services.get(own).started = false;
                    destroyIfIdle(own);
                }
            });
            return started;
        }

        /** The app's own service (of its manifest) that the intent names; null for another app's. */
        private ComponentName own(Intent intent) {
            ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
            return info == null || !context.getPackageName().equals(info.serviceInfo.packageName) ? null
                    : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
    }

    /** The service as it runs, created (onCreate) if it did not. */
    private static RunningService running(ComponentName name, Intent intent) {
        return services.computeIfAbsent(name, created -> {
            try {
                return new RunningService(Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent).create());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Each connection bound to the running service and not yet connected gets its binder. */
    private static void connect(ComponentName name) {
        RunningService service = services.get(name);
        for (Map.Entry<ServiceConnection, Binding> bound : new ArrayList<>(bindings.entrySet())) {
            if (bound.getValue().service.equals(name) && !bound.getValue().connected) {
                if (service.binder == null) {
                    service.binder = service.controller.get().onBind(bound.getValue().intent);
                }
                bound.getValue().connected = true;
                if (service.binder != null) {
                    bound.getKey().onServiceConnected(name, service.binder);
                }
            }
        }
    }

    /**
     * A service neither started nor bound with BIND_AUTO_CREATE is destroyed; the connections still bound to it are
     * disconnected and wait for its next creation.
     */
    private static void destroyIfIdle(ComponentName name) {
        RunningService service = services.get(name);
        if (service == null || service.started || bindings.values().stream()
                .anyMatch(binding -> binding.service.equals(name) && (binding.flags & Context.BIND_AUTO_CREATE) != 0)) {
            return;
        }
        services.remove(name);
        service.controller.destroy();
        for (Map.Entry<ServiceConnection, Binding> bound : new ArrayList<>(bindings.entrySet())) {
            if (bound.getValue().service.equals(name) && bound.getValue().connected) {
                bound.getValue().connected = false;
                bound.getKey().onServiceDisconnected(name);
            }
        }
    }

    /** The device's newest last known location, for its location services too (ShadowLocationServices, ShadowDeviceLocationManager). */
    static Location lastFix(Application app) {
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location last = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return last == null || network != null && network.getTime() > last.getTime() ? network : last;
    }

    /**
     * A new install's first start as a user taps it: the launcher's first-start page and its Start, the onboarding
     * tutorial skipped. Hands back the screen the launcher then opens (the main screen), started.
     */
    public static Activity firstStart(Application app) throws ClassNotFoundException {
        useLocalBackend(app);
        Activity launcher = start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settleUntil(() -> launcher.findViewById(R.id.launcher__first_start___start) != null
                && OnScreen.whole(launcher.findViewById(R.id.launcher__first_start___start)) != null);
        OnScreen.tap(launcher.findViewById(R.id.launcher__first_start___start));
        NavController navigation = Navigation.findNavController(launcher, R.id.launcher___navigation_host_fragment);
        settleUntil(() -> navigation.getCurrentDestination().getId() == R.id.launcher__onboarding && tutorial(launcher) != null);
        OnScreen.tap(tutorial(launcher).requireView().findViewById(R.id.tutorial___skip));
        settleUntil(() -> nextScreen(app) != null);
        Activity main = start(app, shadowOf(app).getNextStartedActivity());
        answerPermissions(main, true);
        settleQuiet(3000);
        return main;
    }

    /** The user's answer to the permission request the screen last showed: Allow grants what it asked for. */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settleQuiet(3000);
    }

    /** The next activity the app started, past the notification permission request it makes (which it drops). */
    private static Intent nextScreen(Application app) {
        Intent next = shadowOf(app).peekNextStartedActivity();
        while (next != null && (next.getComponent() == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()))) {
            shadowOf(app).getNextStartedActivity();
            next = shadowOf(app).peekNextStartedActivity();
        }
        return next;
    }

    /** The onboarding tutorial that the launcher's first start shows, if shown. */
    private static TutorialDialogFragment tutorial(Activity launcher) {
        Fragment host = ((FragmentActivity) launcher).getSupportFragmentManager().findFragmentById(R.id.launcher___navigation_host_fragment);
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TutorialDialogFragment) {
                return (TutorialDialogFragment) fragment;
            }
        }
        return null;
    }

    /** Whether the launcher has started the next screen, shown its first-start page or asked for the mode. */
    private static boolean handedOver(Application app, Activity launcher) {
        Intent next = shadowOf(app).peekNextStartedActivity();
        if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            shadowOf(app).getNextStartedActivity(); // the notification permission request it makes on every start
            return false;
        }
        return next != null
                || Navigation.findNavController(launcher, R.id.launcher___navigation_host_fragment).getCurrentBackStackEntry() != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * As firstStart(app), from the given intent: a link's that reaches the launcher on a new install hands its request on
     * through the first start. The location is allowed before the main screen asks (its last request is
     * the calendar's).
     */
    public static Activity firstStart(Application app, Intent intent) throws ClassNotFoundException {
        Activity launcher = start(app, intent);
        settleUntil(() -> launcher.findViewById(R.id.launcher__first_start___start) != null
                && OnScreen.whole(launcher.findViewById(R.id.launcher__first_start___start)) != null);
        OnScreen.tap(launcher.findViewById(R.id.launcher__first_start___start));
        NavController navigation = Navigation.findNavController(launcher, R.id.launcher___navigation_host_fragment);
        settleUntil(() -> navigation.getCurrentDestination().getId() == R.id.launcher__onboarding && tutorial(launcher) != null);
        OnScreen.tap(tutorial(launcher).requireView().findViewById(R.id.tutorial___skip));
        settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().getComponent() != null
                && MAIN_SCREEN.equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        // The user lets the app use the location, which the main screen asks for on its start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity main = start(app, shadowOf(app).getNextStartedActivity());
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    private static final String MAIN_SCREEN = "ru.garratra.main.MainActivity";

    /**
     * The view that reads these words, as a user finds it: on the newest dialog shown over the screen that shows them, else
     * on the screen; null if none is shown.
     */
    public static View byWords(Activity screen, String words) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            View found = owner == screen && dialogs.get(i).isShowing() ? byWords(dialogs.get(i).getWindow().getDecorView(), words) : null;
            if (found != null) {
                return found;
            }
        }
        return byWords(screen.getWindow().getDecorView(), words);
    }

    /** The shown view under the root that reads these words: its text (not what is typed in a field) or, for an icon, its description; null if none. */
    public static View byWords(View root, String words) {
        ArrayList<View> found = new ArrayList<>();
        if (root != null) {
            root.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        found.removeIf(v -> !v.isShown() || !(words.equals(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && !(v instanceof EditText) && words.contentEquals(((TextView) v).getText())));
        // A control described by the words it holds (a tab) is one view to the user: its words are the found one.
        found.removeIf(v -> found.stream().anyMatch(holder -> holder != v && holder instanceof ViewGroup && ((ViewGroup) holder).indexOfChild(v) >= 0));
        if (found.size() > 1) {
            throw new AssertionError(found.size() + " views read \"" + words + "\"");
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** The texts that the shown views under the view read, one a line. */
    public static String shown(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The items of every list under the view, as text, one list a line. */
    public static String listed(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ListAdapter) {
            text.append(((ListAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getCurrentList()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(listed(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Taps the view under the root that reads these words as a user would: its nearest clickable view takes the tap; false if none does. */
    public static boolean tap(View root, String words) {
        View target = clickable(byWords(root, words));
        return target != null && target.performClick();
    }

    /** The user taps the words on the screen or on a dialog over it once they show, enabled (waiting up to a minute), and the app settles. */
    public static void tap(Activity screen, String words) {
        boolean[] tapped = new boolean[1];
        settleUntil(() -> {
            View target = clickable(byWords(screen, words));
            return tapped[0] = target != null && target.isEnabled() && target.performClick();
        });
        if (!tapped[0]) {
            throw new AssertionError("nothing shows \"" + words + "\" to tap");
        }
        settle(1500);
    }

    /** The next screen the app asks for with its component's class name (the ones asked for before it passed over), waiting for it; null after a minute. */
    public static Intent started(Application app, String className) {
        Intent[] found = new Intent[1];
        settleUntil(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The user draws the bottom sheet that holds the view (a card or sheet over the screen) up to its full height, and the app settles. */
    public static void drawUp(View inSheet) {
        View sheet = inSheet;
        while (!(sheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).getBehavior() instanceof BottomSheetBehavior)) {
            if (!(sheet.getParent() instanceof View)) {
                throw new AssertionError(inSheet + " is on no bottom sheet");
            }
            sheet = (View) sheet.getParent();
        }
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        settle(3000);
    }

    /**
     * The user drags the sheet or card that holds the view by the view up to the top of the screen, and the app settles.
     */
    public static void drag(View inSheet) {
        View sheet = inSheet;
        while (!(sheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
            sheet = (View) sheet.getParent();
        }
        ViewGroup parent = (ViewGroup) sheet.getParent();
        int[] at = new int[2];
        inSheet.getLocationInWindow(at);
        int[] parentAt = new int[2];
        parent.getLocationInWindow(parentAt);
        float x = at[0] - parentAt[0] + inSheet.getWidth() / 2f;
        float from = at[1] - parentAt[1] + Math.min(inSheet.getHeight(), parent.getHeight() - at[1] + parentAt[1]) / 2f;
        float to = 1;
        // A finger moves on in steps of 16 dp at most, as a screen reports it: the sheet is caught under the first move
        // past the touch slop, which stays on it however tall the screen.
        int steps = Math.max(10, (int) Math.ceil((from - to) / (16 * inSheet.getResources().getDisplayMetrics().density)));
        long down = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= steps; step++) {
            parent.dispatchTouchEvent(MotionEvent.obtain(down, down + 30L * step, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / steps, 0));
        }
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down + 30L * steps + 30, MotionEvent.ACTION_UP, x, to, 0));
        settle(2000);
    }

    /** The view or its nearest clickable parent, which takes a tap on it. */
    public static View clickable(View view) {
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Settles until the condition holds, as long as a loaded machine needs (up to a minute). */
    public static void settleUntil(BooleanSupplier done) {
        for (int waited = 0; waited < 120 && !done.getAsBoolean(); waited++) {
            settle(500);
        }
    }

    /** Settles for at least a second, then until the app has sent the stand-in nothing for a second (at most the given time). */
    public static void settleQuiet(long most) {
        long begun = System.currentTimeMillis();
        do {
            settle(200);
        } while (System.currentTimeMillis() - begun < most && (System.currentTimeMillis() - begun < 1000
                || backend == null || System.currentTimeMillis() - backend.lastServed < 1000));
    }

    /** Advances the main looper while real time passes for Rx timers and io threads. */
    public static void settle(long millis) {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            closeFinished();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
