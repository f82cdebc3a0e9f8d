package ru.garratra.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DIAware;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.cards.Rider;
import ru.garratra.base.data.model.api.User;
import ru.garratra.feature__tickets.R;
import ru.garratra.feature__tickets.ui.activity.TicketsActivity;

/** A ticket tapped in the list opens its details: a suburban-train ticket's route and order, an airport-train ticket's QR. */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailsTest {
    /** The tickets screen, reached by the main screen's tickets tab once signed in from the launcher, once the list has come. */
    static Activity ticketsScreen() throws Exception {
        Activity main = Rider.mainScreen(RuntimeEnvironment.getApplication());
        Rider.signIn(main, "9161234567");
        Rider.tab(main, R.id.main___bottom_navigation__ticket);
        Activity activity = Rider.follow(main.getApplication(), TicketsActivity.class).get();
        RecyclerView list = activity.findViewById(R.id.tickets__main__rv);
        for (int waited = 0; waited < 120 && list.getChildCount() < 2; waited++) AppRun.settle(500);
        return activity;
    }

    /** The user swipes the slider until the ticket's card comes to rest in the middle (the next one only peeks); its card. */
    static android.view.View swipeTo(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.tickets__main__rv);
        list.smoothScrollToPosition(position);
        AppRun.settleUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.getLeft() == list.getPaddingLeft());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user swipes the slider to the ticket's card and taps it. */
    static void tapTicket(Activity activity, int position) {
        swipeTo(activity, position).performClick();
        AppRun.settle(1500);
    }

    /** The tickets screen with the suburban ticket's details shown. */
    static Activity suburbanTicket() throws Exception {
        Activity activity = ticketsScreen();
        tapTicket(activity, 0);
        AppRun.settleUntil(() -> {
            TextView route = activity.findViewById(R.id.tickets__cppk__ticket_details__route_direction__tv);
            return route != null && route.getText().length() > 0;
        });
        return activity;
    }

    @Test
    public void aSuburbanTicketShowsItsRouteAndOrderNumber() throws Exception {
        Activity activity = suburbanTicket();
        TextView route = activity.findViewById(R.id.tickets__cppk__ticket_details__route_direction__tv);
        assertEquals("Kazansky-Lyubertsy", route.getText().toString());
        assertEquals("№1001", ((TextView) activity.findViewById(R.id.tickets__cppk__ticket_details__order_number__tv)).getText().toString());
        // Each reads whole on screen once scrolled to.
        assertNotNull(OnScreen.scrolledTo(route));
        assertNotNull(OnScreen.scrolledTo(activity.findViewById(R.id.tickets__cppk__ticket_details__order_number__tv)));
    }

    @Test
    public void anAirportTrainTicketShowsItsQrCode() throws Exception {
        Activity activity = ticketsScreen();
        tapTicket(activity, 1);
        ImageView qr = null;
        for (int waited = 0; waited < 120 && (qr == null || qr.getDrawable() == null); waited++) {
            AppRun.settle(500);
            qr = activity.findViewById(R.id.tickets__aero__ticket_qr_image);
        }
        assertNotNull(qr.getDrawable());
        assertNotNull(OnScreen.scrolledTo(qr));
    }
}
