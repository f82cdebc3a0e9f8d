package ru.garratra.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.onground.adapters.FoundStopsAdapterItem;
import ru.garratra.AppRun;

/** An arrival reminder (alarm, then its receiver's notification); a favourite stop. */
@RunWith(RobolectricTestRunner.class)
public class RemindersAndFavouritesTest {
    @Test
    public void aReminderFiresTheLeadTimeBeforeTheArrivalAfterIt() throws Exception {
        Activity onground = SurfaceTransportTest.nearby();
        ((ViewGroup) onground.findViewById(R.id.lib_mgp_blind_found)).getChildAt(0).performClick();
        // Opens the first stop, then its first route.
        Activity route = Screens.tap(Screens.next(onground), R.id.lib_mgp_blind_list, 0);

        Button remind = route.findViewById(R.id.lib_mgp_blind_cmd_notification);
        assertEquals("Напомнить о прибытии", remind.getText().toString());
        TextView nextArrival = route.findViewById(R.id.lib_mgp_blind_time_1);
        AppRun.settleUntil(() -> nextArrival.getText().length() > 0); // the stop's arrivals come apart from the route's stops
        remind.performClick();
        // The toast repeats the lead time the reminder uses.
        assertEquals("Напомним за 3 мин до прибытия автобуса", ShadowToast.getTextOfLatestToast());
        AlarmManager alarms = route.getSystemService(AlarmManager.class);
        // Peeking leaves the alarm scheduled, and its trigger time is read as elapsed-realtime
        // milliseconds.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // arrivals in 120 and 900 s, the default lead time of 3 minutes: the reminder comes in 720 s
        assertEquals(720, (alarm.triggerAtTime - SystemClock.elapsedRealtime()) / 1000, 10);

        // Sending the alarm's pending intent runs its receiver at once instead of advancing the
        // clock to the trigger time.
        alarm.operation.send();
        AppRun.settle(200);
        NotificationManager notifications = route.getSystemService(NotificationManager.class);
        // The receiver's notification is the first one posted.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Автобус 15", shadowOf(shown).getContentTitle().toString());
        assertEquals("Автобус 15 подходит к остановке Площадь", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void aStopAddedToFavouritesIsListedThereAndOpensAgain() {
        Activity onground = SurfaceTransportTest.nearby();
        ((ViewGroup) onground.findViewById(R.id.lib_mgp_blind_found)).getChildAt(0).performClick();
        Activity stop = Screens.next(onground);
        Button favourite = stop.findViewById(R.id.lib_mgp_blind_add_to_favorite);
        favourite.performClick();
        // The wait lets the favourite be stored and the button's label change.
        AppRun.settle(200);
        // The button now offers removal, which shows the stop was added.
        assertEquals(stop.getString(R.string.lib_mgp_blind_remove_from_favorites_text), favourite.getText().toString());

        // The nearby screen's tool button opens the favourites list.
        onground.findViewById(R.id.lib_mgp_blind_toolbutton).performClick();
        Activity favourites = Screens.next(onground);
        ListView list = favourites.findViewById(R.id.lib_mgp_blind_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Площадь", ((FoundStopsAdapterItem) list.getAdapter().getItem(0)).getName());
        Activity again = Screens.tap(favourites, R.id.lib_mgp_blind_list, 0);
        // The stop opened from favourites shows a list of one row.
        assertEquals(1, ((ListView) again.findViewById(R.id.lib_mgp_blind_list)).getAdapter().getCount());
    }
}
