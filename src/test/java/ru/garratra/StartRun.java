package ru.garratra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app in Robolectric from the manifest's launcher (or from a deep link given as
 * -Dstart.uri=...), with the backend stand-in up, follows the screens the app opens by itself and writes a PNG and a
 * view-tree dump of each under target/screens/. Not a test: surefire runs it only when named with -Dtest=StartRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private static final int MAX_SCREENS = 8;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        String uri = System.getProperty("start.uri", "");
        Intent intent = uri.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
            Activity activity = AppRun.start(app, intent);
            AppRun.settle(1000); // the screen's fade-ins end
            ScreenDump.write(activity, String.format("%02d-%s", screen, activity.getClass().getSimpleName()));
            System.out.println("[start] screen " + screen + ": " + activity.getClass().getName());
            intent = nextAppScreen(app);
        }
    }

    /** The next activity the app started that one of its own screens handles (system dialogs such as the permission request are passed over). */
    private static Intent nextAppScreen(Application app) {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && app.getPackageManager().resolveActivity(next, 0) == null);
        return next;
    }
}
