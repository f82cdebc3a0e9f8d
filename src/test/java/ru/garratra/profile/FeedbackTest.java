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
import ru.garratra.ui.ecoo.ui.EcooActivity;

/** Feedback (issue 8, job 4). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void cityAppealsAreListedUnderTheirStatusFilters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Activity appeals = AppRun.start(app, new Intent(app, EcooActivity.class));

        RecyclerView list = appeals.findViewById(R.id.ecooRequestsListRecyclerView);
        assertEquals(1 + 2, list.getAdapter().getItemCount());
    }
}
