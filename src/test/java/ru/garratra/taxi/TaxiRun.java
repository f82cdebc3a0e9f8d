package ru.garratra.taxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import com.yandex.authsdk.YandexAuthToken;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.feature__main.data.model.api.TaxiResults;
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment;
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteViewModel;
import ru.garratra.feature__main.ui.building_transport_route.taxi_route.MainTaxiRouteCardFragment;
import ru.garratra.feature__main.ui.stop.MainStopCardFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.mobility.ServiceRun;

/** The way a new user reaches the taxi web app: the dashboard's taxi service, the phone sign-in and the Yandex sign-in. */
public final class TaxiRun {
    /** The token the Yandex sign-in stand-in hands out when a test lets it grant one. */
    public static final String YANDEX_TOKEN = "ya-token-1";

    /** The main screen that the last firstTaxiApp went through. */
    public static MainActivity main;

    private TaxiRun() {}

    /** The main screen of a new user. */
    public static MainActivity mainScreen() throws Exception {
        return ServiceRun.mainScreen(RuntimeEnvironment.getApplication());
    }

    /** Taps the service of the given title among the dashboard's services. */
    public static void tapService(MainActivity main, String title) {
        boolean[] tapped = new boolean[1];
        AppRun.settleUntil(() -> {
            Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment");
            RecyclerView sections = dashboard == null || dashboard.getView() == null ? null : dashboard.getView().findViewById(R.id.main__dashboard___content);
            for (int at = 0; sections != null && sections.getAdapter() != null && at < sections.getAdapter().getItemCount() && !tapped[0]; at++) {
                sections.scrollToPosition(at);
                AppRun.settle(100);
                for (int i = 0; i < sections.getChildCount() && !tapped[0]; i++) {
                    tapped[0] = AppRun.tap(sections.getChildAt(i), title);
                }
            }
            return tapped[0];
        });
        if (!tapped[0]) throw new AssertionError("the dashboard lists no " + title + ": " + ServiceRun.onScreen(main));
        AppRun.settle(1000);
    }

    /** From the dashboard's nearby stop, its route and the planner's taxi fares: the taxi card, once it lists the first service's tariffs. */
    public static Fragment taxiCard(MainActivity main) {
        tapService(main, "Teatralnaya Square"); // the stop the dashboard lists near the user
        View stop = card(main, MainStopCardFragment.class).requireView();
        AppRun.settleUntil(() -> stop.findViewById(R.id.main__stop_card___route) != null);
        stop.findViewById(R.id.main__stop_card___route).performClick();

        Fragment planner = card(main, MainBuildingTransportRouteCardFragment.class);
        MainBuildingTransportRouteViewModel plans = new ViewModelProvider(planner).get(MainBuildingTransportRouteViewModel.class);
        AppRun.settleUntil(() -> plans.getRouters().getValue() != null && plans.getRouters().getValue().stream().anyMatch(TaxiResults.class::isInstance));
        List<?> options = plans.getRouters().getValue();
        RecyclerView rows = planner.requireView().findViewById(R.id.main__building_transport_route_card__recycler_view__routers);
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i) instanceof TaxiResults) {
                int at = i;
                rows.scrollToPosition(at);
                AppRun.settleUntil(() -> rows.findViewHolderForAdapterPosition(at) != null);
                rows.findViewHolderForAdapterPosition(at).itemView.performClick();
            }
        }
        Fragment taxi = card(main, MainTaxiRouteCardFragment.class);
        AppRun.settleUntil(() -> AppRun.shown(taxi.requireView()).contains("Economy"));
        return taxi;
    }

    /** Scrolls the taxi card's services to the one at the position (the planner's order of the seed's services) and taps it. */
    public static void tapOperator(Fragment taxi, int position) {
        RecyclerView[] operators = new RecyclerView[1];
        AppRun.settleUntil(() -> (operators[0] = operators(taxi.requireView())) != null);
        operators[0].scrollToPosition(position);
        AppRun.settleUntil(() -> operators[0].findViewHolderForAdapterPosition(position) != null);
        operators[0].findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.settle(1000);
    }

    private static RecyclerView operators(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0
                && ((RecyclerView) view).getChildAt(0).findViewById(R.id.main___taxi_route_operator_item__icon) != null) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = operators(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main screen's card of the type once it shows, waiting as long as a loaded machine needs. */
    private static <T extends Fragment> T card(MainActivity main, Class<T> type) {
        Fragment[] found = new Fragment[1];
        AppRun.settleUntil(() -> (found[0] = find(main.getSupportFragmentManager(), type)) != null && found[0].getView() != null);
        if (found[0] == null) throw new AssertionError(type.getSimpleName() + " is not shown");
        return type.cast(found[0]);
    }

    private static Fragment find(androidx.fragment.app.FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = type.isInstance(fragment) ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Opens the Yandex sign-in that the caller asked for: the app's screen and the library's, whose login page (an outside
     * web page) it opens in turn. Hands back the library's screen.
     */
    public static Activity openYandexSignIn(Activity caller) throws Exception {
        Application app = caller.getApplication();
        Activity auth = AppRun.start(app, ServiceRun.startedForResult(caller, "ru.garratra.ui.auth.yandex.AuthYandexActivity").intent);
        return AppRun.start(app, ServiceRun.startedForResult(auth, "com.yandex.authsdk.internal.AuthSdkActivity").intent);
    }

    /** Lets the Yandex sign-in that the caller opened grant a token (the outside login page answers as this test sets it). */
    public static void grantYandexSignIn(Activity caller) throws Exception {
        Activity sdk = openYandexSignIn(caller);
        Intent login = ServiceRun.startedForResult(sdk, "com.yandex.authsdk.internal.WebViewLoginActivity").intent;
        shadowOf(sdk).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("com.yandex.authsdk.EXTRA_TOKEN", new YandexAuthToken(YANDEX_TOKEN, 3600)));
        AppRun.settle(2000);
    }

    /** A new user's first tap on the dashboard's taxi: both sign-ins, then the taxi web app that the main screen opens. */
    public static WebView firstTaxiApp(String phone) throws Exception {
        main = mainScreen();
        tapService(main, "Taxi");
        ServiceRun.signIn((Application) RuntimeEnvironment.getApplication(), main, phone);
        grantYandexSignIn(main);
        return open(main);
    }

    /** Opens the taxi web app screen that the activity started, and its page. */
    public static WebView open(Activity caller) throws Exception {
        return open(ServiceRun.startedForResult(caller, "ru.garratra.ui.yandex_taxi.ui.activity.YaTaxiTurboAppActivity").intent);
    }

    /** Opens the taxi web app screen as the intent starts it, and its page. */
    public static WebView open(Intent intent) throws Exception {
        Activity taxi = AppRun.start((Application) RuntimeEnvironment.getApplication(), intent);
        AppRun.settleUntil(() -> find(taxi.getWindow().getDecorView()) != null);
        return find(taxi.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
