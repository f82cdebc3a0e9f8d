/*
 * Drives a bus terminal's link under Robolectric: a view intent brings up MainActivity with the
 * terminal's card, read through MapHelpersKit's card manager. The first test taps the card's route
 * button, types in the arrival field until one station is listed, picks it, waits for two races,
 * and opens a race whose screen lists two stops. The second opens the link before the first start;
 * the third, on a fixed screen size, drags the card up and checks its phone, hours and dial
 * intent. Each position check needs OnScreen.whole or scrolledTo to give a non-null Rect.
 */
package ru.garratra.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.card.view.busterminal.BusTerminalCardView;
import ru.garratra.main.MainActivity;
import ru.garratra.search.busterminals.BusTerminalsSearchActivity;
import ru.garratra.search.busterminals.RaceActivity;
import ru.garratra.utils.MapHelpersKit;

/**
 * A bus terminal's link shows its card; its Choose a direction finds the arrival station by name, lists the races between
 * the two, and a race's details list its stops.
 */
@RunWith(RobolectricTestRunner.class)
public class BusTerminalSearchTest {
    /**
     * Gives the card now shown only when it is a bus terminal card, else null, so the settleUntil
     * conditions can poll it before any card exists without a cast failing.
     */
    private static BusTerminalCardView card() {
        Object card = MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        return card instanceof BusTerminalCardView ? (BusTerminalCardView) card : null;
    }

    @Test
    public void aTerminalsLinkShowsItsCardWhoseDirectionListsTheRacesAndTheirStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        // The launcher intent is run through the first start and that activity is finished, so the
        // link below opens on an app past its first start.
        AppRun.firstStart(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).finish();
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://moscowapp.mos.ru/bus_terminal?id=st-1")));
        MainActivity main = (MainActivity) AppRun.start(app, AppRun.started(app, MainActivity.class.getName()));
        AppRun.settleUntil(() -> card() != null && OnScreen.whole(card().findViewById(R.id.checkRoute)) != null);

        TextView title = card().findViewById(R.id.terminalTitle);
        // The message is AppRun.shown of the whole window, so a failed assert reports the text on
        // screen.
        assertEquals(AppRun.shown(main.getWindow().getDecorView()), "Central bus terminal", title.getText().toString());
        assertNotNull(OnScreen.whole(title));
        OnScreen.tap(card().findViewById(R.id.checkRoute));
        Activity search = AppRun.start(app, AppRun.started(app, BusTerminalsSearchActivity.class.getName()));

        SearchView arrival = search.findViewById(R.id.pointB);
        arrival.requestFocus();
        // The query is set with submit false, so the station list comes from the typed text alone.
        arrival.setQuery("tv", false);
        RecyclerView stations = search.findViewById(R.id.searchRecycler);
        AppRun.settleUntil(() -> stations.getAdapter() != null && stations.getAdapter().getItemCount() == 1);
        assertEquals(1, stations.getAdapter().getItemCount());
        // The row is tapped only once its holder exists and is whole, since
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid that row
        // out.
        AppRun.settleUntil(() -> stations.findViewHolderForAdapterPosition(0) != null
                && OnScreen.whole(stations.findViewHolderForAdapterPosition(0).itemView) != null);
        OnScreen.tap(stations.findViewHolderForAdapterPosition(0).itemView);
        RecyclerView races = search.findViewById(R.id.racesRecycler);
        AppRun.settleUntil(() -> races.getAdapter() != null && races.getAdapter().getItemCount() == 2);
        assertEquals(2, races.getAdapter().getItemCount());

        // The races list stands under the two search fields: the first race's name reads whole below them.
        AppRun.settleUntil(() -> races.findViewHolderForAdapterPosition(0) != null
                && OnScreen.whole(races.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.raceName)) != null);
        android.graphics.Rect first = OnScreen.whole(races.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.raceName));
        android.graphics.Rect fields = OnScreen.whole(search.findViewById(R.id.pointB));
        // Screen y grows downward, so first.top >= fields.bottom means the race name starts at or
        // below the arrival field's lower edge.
        assertTrue(first + " under " + fields, first != null && fields != null && first.top >= fields.bottom);
        OnScreen.tap(races.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.raceLink));
        Activity race = AppRun.start(app, AppRun.started(app, RaceActivity.class.getName()));
        ViewGroup stops = race.findViewById(R.id.raceStopsList);
        AppRun.settleUntil(() -> stops.getChildCount() == 2);
        assertEquals(2, stops.getChildCount());
        // Child 0 must read the departure terminal and child 1 Tver; each name is brought into
        // view through OnScreen.scrolledTo before its check.
        for (int i = 0; i < 2; i++) {
            TextView name = stops.getChildAt(i).findViewById(R.id.raceStopName);
            assertEquals(new String[] {"Central bus terminal", "Tver"}[i], name.getText().toString());
            assertNotNull(AppRun.shown(race.getWindow().getDecorView()), OnScreen.scrolledTo(name));
        }
    }

    @Test
    public void onANewInstallATerminalsLinkShowsItsCardAfterTheFirstStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        // No first start precedes the link here: the intent the link's activity starts next is the
        // one AppRun.firstStart runs.
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink-a.example/bus_terminal?id=st-1")));
        MainActivity main = (MainActivity) AppRun.firstStart(app, shadowOf(app).getNextStartedActivity());
        AppRun.settleUntil(() -> card() != null && OnScreen.whole(card().findViewById(R.id.terminalTitle)) != null);
        assertNotNull(AppRun.shown(main.getWindow().getDecorView()), card());
        assertEquals("Central bus terminal", ((TextView) card().findViewById(R.id.terminalTitle)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aTerminalsCardDrawnUpByItsAddressShowsItsPhoneWhichDialsAndItsHours() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        AppRun.firstStart(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).finish();
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://moscowapp.mos.ru/bus_terminal?id=st-1")));
        MainActivity main = (MainActivity) AppRun.start(app, AppRun.started(app, MainActivity.class.getName()));
        AppRun.settleUntil(() -> card() != null && OnScreen.whole(card().findViewById(R.id.terminalAddress)) != null);

        // Drawn up by its address, the card shows its phone and hours whole under its Route / Share row; the phone dials.
        AppRun.drag(card().findViewById(R.id.terminalAddress));
        TextView phone = card().findViewById(R.id.terminalPhone);
        TextView hours = card().findViewById(R.id.workTime);
        Rect row = OnScreen.whole(card().findViewById(R.id.terminalButtons));
        assertTrue(AppRun.shown(main.getWindow().getDecorView()), row != null && OnScreen.whole(phone) != null
                && OnScreen.whole(hours) != null && OnScreen.whole(phone).top >= row.bottom && OnScreen.whole(hours).top >= row.bottom);
        // Phone and hours joined by one space are compared in one assert, so a mismatch shows both
        // texts.
        assertEquals("+7 495 000-00-02 Daily 05:00-01:00", phone.getText() + " " + hours.getText());
        OnScreen.tap(phone);
        Intent dial = shadowOf(app).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; the tel: data keeps the
        // number's spaces as the card shows them.
        assertEquals(Intent.ACTION_DIAL + " tel:+7 495 000-00-02", dial.getAction() + " " + dial.getDataString());
    }
}
