package ru.garratra.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.ui.escort.ui.EscortActivity;

/** Escort at a metro station (issue 8, job 8). */
@RunWith(RobolectricTestRunner.class)
public class EscortTest {
    @Test
    public void theCallListShowsTheServicesContactPhones() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Activity escort = AppRun.start(app, new Intent(app, EscortActivity.class));

        escort.findViewById(R.id.activity__escort__show_call_list_button).performClick();
        AppRun.settleUntil(() -> escort.findViewById(R.id.escort__support_phones__list) != null
                && ((ListView) escort.findViewById(R.id.escort__support_phones__list)).getAdapter() != null);

        ListView phones = escort.findViewById(R.id.escort__support_phones__list);
        assertEquals(2, phones.getAdapter().getCount());
        assertEquals("+7 495 000-00-02", phones.getAdapter().getItem(1));
    }
}
