package ru.garratra.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.ui.messages.MessagesProfileActivity;

/** Messages and conversations (issue 8, job 5). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Test
    public void theTransportMessagesTabListsTheServicesMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Activity messages = AppRun.start(app, new Intent(app, MessagesProfileActivity.class));

        RecyclerView list = messages.findViewById(R.id.recyclerMessage);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
