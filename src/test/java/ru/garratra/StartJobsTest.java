package ru.garratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DIAwareKt;
import org.kodein.type.TypeTokensJVMKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.base.core.settings.SettingsManager;
import ru.garratra.base.data.model.main.CardType;
import ru.garratra.base.data.model.main.MainRequest;
import ru.garratra.fcm.model.AdminMessagePush;
import ru.garratra.feature__launcher.ui.LauncherActivity;
import ru.garratra.feature__tutorial.ui.TutorialDialogFragment;
import ru.garratra.main.onboarding.TutorialActivity;
import ru.garratra.utils.FunctionSwitcherHelper;
import ru.garratra.utils.bundler.Bundler;

/** The start-up jobs, each from the launcher or the screen the app opens for it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private Application app;
    private Intent launch;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private <T> T instance(Class<T> type) {
        return DIAwareKt.getDirect((MGPApplication) app).Instance(TypeTokensJVMKt.erased(type), null);
    }

    private NavController navigation(Activity activity) {
        return Navigation.findNavController(activity, R.id.launcher___navigation_host_fragment);
    }

    private void returningUser() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_show", true).commit();
    }

    @Test
    public void startRegistersAGuestAndStoresTheFeatureFlags() throws Exception {
        AppRun.start(app, launch);

        assertNotNull(instance(SettingsManager.class).getGuestToken());
        assertNotNull(((MGPApplication) app).getUserDao().getUser());
        assertEquals(Arrays.asList("ru", "en"),
                ((MGPApplication) app).getDatabase().functionsDao().getAllFunctions().getEnabledLocales());
    }

    @Test
    public void firstStartLeadsThroughOnboardingToTheMainScreen() throws Exception {
        Activity activity = AppRun.start(app, launch);
        activity.findViewById(R.id.launcher__first_start___start).performClick();
        AppRun.settleUntil(() -> navigation(activity).getCurrentDestination().getId() == R.id.launcher__onboarding);
        assertEquals(R.id.launcher__onboarding, navigation(activity).getCurrentDestination().getId());

        tutorialDialog(activity).requireView().findViewById(R.id.tutorial___skip).performClick();
        AppRun.settleUntil(() -> !instance(SettingsManager.class).isFirstLaunch() && shadowOf(app).peekNextStartedActivity() != null
                && shadowOf(app).peekNextStartedActivity().getComponent() != null
                && "ru.garratra.main.MainActivity".equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));

        assertFalse(instance(SettingsManager.class).isFirstLaunch());
        assertEquals("ru.garratra.main.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static TutorialDialogFragment tutorialDialog(Activity activity) {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.launcher___navigation_host_fragment);
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TutorialDialogFragment) {
                return (TutorialDialogFragment) fragment;
            }
        }
        throw new AssertionError("no tutorial dialog shown");
    }

    @Test
    public void tutorialScreenIsMarkedShownAndReportsItsTypeOnSkip() {
        Intent intent = new Intent(app, TutorialActivity.class).putExtra(TutorialActivity.TUTORIAL_TYPE, TutorialActivity.BIKE_TUTORIAL);
        Activity activity = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();

        activity.findViewById(R.id.skip).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(TutorialActivity.BIKE_TUTORIAL, shadowOf(activity).getResultIntent().getIntExtra(TutorialActivity.TUTORIAL_TYPE, 0));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("BIKE_TUTORIAL_IS_SHOWN", false));
    }

    @Test
    public void shortLinkToAStopOpensItsMapCard() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink-a.example/l/stop"));
        AppRun.start(app, link);
        Intent toLauncher = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), toLauncher.getComponent().getClassName());

        Activity launcher = AppRun.start(app, toLauncher);

        MainRequest request = instance(Bundler.class).fromBundle(MainRequest.class,
                navigation(launcher).getCurrentBackStackEntry().getArguments());
        CardType.Stop card = (CardType.Stop) ((MainRequest.MapCard) request).getCardType();
        assertEquals("stop-1", card.getId().unwrap());
    }

    @Test
    public void pushNotificationIsHandedToTheMainScreen() throws Exception {
        returningUser();
        launch.putExtra("type", "admin_message").putExtra("id", "7").putExtra("titleRus", "t").putExtra("contentRus", "c");

        AppRun.start(app, launch);

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("7", ((AdminMessagePush) main.getSerializableExtra("_data")).messageId);
    }

    @Test
    public void featureFlagsFromTheServerSwitchServices() throws Exception {
        returningUser();
        AppRun.start(app, launch);

        assertEquals(Arrays.asList("ru", "en"), FunctionSwitcherHelper.INSTANCE.getLanguageFunctions());
        assertFalse(FunctionSwitcherHelper.INSTANCE.isParkingEnabled());
        assertFalse(FunctionSwitcherHelper.INSTANCE.isTrafficBlockingEnabled());
    }
}
