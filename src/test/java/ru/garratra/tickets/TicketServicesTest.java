/*
 * Starts from the tickets screen and taps the first tile of the services list, then the metro row.
 * Each launch is read from the application's started-activity queue. The queue is cleared first so
 * intents from reaching the screen can't pass the checks. Each check peeks until the expected
 * intent is at the head, then takes it off.
 */
package ru.garratra.tickets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.feature__tickets.R;

/** The services sheet under the tickets: a service from the user's list opens its link, the metro row opens the metro map. */
@RunWith(RobolectricTestRunner.class)
public class TicketServicesTest {
    @Test
    public void aListedServiceOpensItsLinkAndTheMetroRowOpensTheMetroMap() throws Exception {
        Activity activity = TicketDetailsTest.ticketsScreen();
        RecyclerView services = activity.findViewById(R.id.all_services__rv);
        // Polls up to 120 times at 500 ms for the first tiles to bind. If it times out, the test
        // goes on and fails at the tap.
        for (int waited = 0; waited < 120 && services.getChildCount() == 0; waited++) AppRun.settle(500);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The first service's tile, whole on screen, takes the tap.
        AppRun.settleUntil(() -> OnScreen.whole(services.getChildAt(0)) != null);
        OnScreen.tap(services.getChildAt(0));
        // Peeking leaves the intent in the queue, so the wait can repeat until the head carries
        // the parking link.
        AppRun.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && "moscowtransport://dashboard/parking".equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getDataString()));
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("moscowtransport://dashboard/parking", link.getDataString());

        ((View) AppRun.byWords(activity, "Metro map").getParent()).performClick();
        // The wait is for an explicit intent, one that names its target class.
        AppRun.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent() != null);
        assertEquals("ru.garratra.metro_old.ui.metro_activity.MetroActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
