package ru.garratra.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto;

/** The photo gallery that message screens open: pages in a pager, starting at the tapped one, with a counter. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScrollTest {
    @Test
    public void galleryOpensAtTheTappedPhotoAndCountsThePages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoScrollActivity.startActivity(messages, new ArrayList<>(Arrays.asList(
                new GalleryPhoto("file:///photos/1.jpg", "Stop"), new GalleryPhoto("file:///photos/2.jpg", null),
                new GalleryPhoto("file:///photos/3.jpg", null))), 1, true, true, 0xFF000000);

        Activity gallery = AppRun.start(app, shadowOf(messages).getNextStartedActivity());

        ViewPager2 pager = gallery.findViewById(R.id.tabsViewPager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(app.getString(R.string.photo_scroll_photo, 2, 3), ((TextView) gallery.findViewById(R.id.imagesCount)).getText().toString());
    }
}
