package ru.garratra.feature__main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.feature__main.ui.search.MainSearchFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.ui.auth.AuthActivity;

/** The main screen as a new user reaches it from the launcher (at the host's location), and the taps its cards take. */
final class MainCards {
    private MainCards() {}

    static MainActivity openMainScreen() throws Exception {
        return (MainActivity) AppRun.firstStart(RuntimeEnvironment.getApplication());
    }

    /** Signs in as a guest does when the main screen's Favorites sends them to the sign-in screen: the phone, then the SMS
     * code (the stand-in's code is the phone's last four digits). */
    static void signIn(MainActivity main) throws Exception {
        MGPApplication app = (MGPApplication) main.getApplication();
        AppRun.settleUntil(() -> AppRun.tap(main.findViewById(ru.garratra.R.id.main__map___search_and_favorites), "Favorites"));
        android.app.Activity auth = AppRun.start(app, AppRun.started(app, AuthActivity.class.getName()));
        ru.garratra.profile.PhoneSignIn.enter(auth, "+79001234567");
        AppRun.settle(1500);
    }

    /** Presses Back on the newest card that the main screen shows, as a user closes it to reach what it covers. */
    static void back(MainActivity main) {
        AppRun.settle(3000); // the card comes to rest before it is left
        java.util.List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment && ((DialogFragment) fragments.get(i)).getDialog() != null) {
                android.app.Dialog dialog = ((DialogFragment) fragments.get(i)).getDialog();
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            }
        }
    }

    /** Presses Back on the cards until the main screen's Search and Favorites show again (a shown card hides them). */
    static void closeCards(MainActivity main) {
        View bar = main.findViewById(ru.garratra.R.id.main__map___search_and_favorites);
        AppRun.settleUntil(() -> {
            if (!bar.isShown()) {
                back(main);
            }
            return bar.isShown();
        });
    }

    /** The card of the given type that the main screen shows, the newest where several are kept. */
    static <T extends Fragment> T card(MainActivity main, Class<T> type) {
        java.util.List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " among " + main.getSupportFragmentManager().getFragments());
    }

    /** The items the shown card of the type lists, or "" while it is not shown yet. */
    static String listedOn(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return AppRun.listed(fragment.getView());
            }
        }
        return "";
    }

    /** Taps the main screen's Search and types the query on the search card it opens; taps the result that shows the name
     * where one is given. The search card's view. */
    static View search(MainActivity main, String query, String name) {
        java.util.List<Fragment> before = new java.util.ArrayList<>(main.getSupportFragmentManager().getFragments());
        AppRun.settleUntil(() -> AppRun.tap(main.findViewById(ru.garratra.R.id.main__map___search_and_favorites), "Search"));
        AppRun.settleUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(fragment ->
                fragment instanceof MainSearchFragment && !before.contains(fragment) && fragment.getView() != null));
        View card = card(main, MainSearchFragment.class).getView();
        ((EditText) card.findViewById(ru.garratra.R.id.main__search_card__short_content__text_input)).setText(query);
        if (name != null) {
            AppRun.settleUntil(() -> AppRun.tap(card.findViewById(ru.garratra.R.id.main__search_card___search_results), name));
        }
        return card;
    }

    /** The fragment of the type that the main screen shows with the text (or lists it), the newest, waiting until one does. */
    static <T extends Fragment> T showing(MainActivity main, Class<T> type, String text) {
        java.util.List<T> found = new java.util.ArrayList<>();
        AppRun.settleUntil(() -> {
            found.clear();
            main.getSupportFragmentManager().getFragments().stream().filter(fragment -> type.isInstance(fragment)
                    && fragment.getView() != null && on(fragment.getView()).contains(text)).forEach(f -> found.add(type.cast(f)));
            return !found.isEmpty();
        });
        if (found.isEmpty()) {
            T shown = card(main, type);
            throw new AssertionError(type.getSimpleName() + " does not show " + text + ": "
                    + (shown.getView() == null ? "no view" : on(shown.getView())));
        }
        return found.get(found.size() - 1);
    }

    private static String on(View view) {
        return AppRun.shown(view) + AppRun.listed(view);
    }
}
