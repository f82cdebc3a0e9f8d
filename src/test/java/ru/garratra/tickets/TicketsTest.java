package ru.garratra.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.MGPApplication;
import ru.garratra.feature__tickets.R;

/** Tickets: the signed-in user's tickets from the backend, with the train tickets kept in the cache. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {
    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    @Test
    public void ticketListShowsTheUsersTicketsAndCachesTheTrainTickets() throws Exception {
        Activity activity = TicketDetailsTest.ticketsScreen();
        MGPApplication app = (MGPApplication) activity.getApplication();
        AppRun.settleUntil(() -> {
            List<String> shown = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), R.id.tickets__rv_item__card_bottom__from__text, shown);
            return shown.size() == 2 && app.getDatabase().cppkTicketsListDao().getCachedTicketsList().size() == 1;
        });

        List<String> from = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), R.id.tickets__rv_item__card_bottom__from__text, from);
        // An empty list with no error printed: the list request failed (the screen only toasts it) or never came back.
        assertEquals("last toast: " + ShadowToast.getTextOfLatestToast(), List.of("Kazansky", "Belorussky"), from);
        assertEquals(1, app.getDatabase().cppkTicketsListDao().getCachedTicketsList().size());
        // The signed-in rider is not asked to sign in.
        assertFalse(activity.findViewById(R.id.tickets__main__unauthorized_user__login__button).isShown());
        // The first ticket's card, which the rider taps, stands whole on screen once the slider has come to rest on it and the screen is scrolled to it.
        View first = TicketDetailsTest.swipeTo(activity, 0);
        View list = activity.findViewById(R.id.tickets__main__rv);
        assertNotNull("card " + first.getLeft() + "," + first.getTop() + " " + first.getWidth() + "x" + first.getHeight() + " in list "
                + list.getWidth() + "x" + list.getHeight() + " padded " + list.getPaddingLeft(), OnScreen.scrolledTo(first));
    }
}
