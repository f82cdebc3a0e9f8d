package ru.garratra.accessibility;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pw.eldelio.eve.mgp_lib.R;
import ru.garratra.AppRun;

/** Job 9: the presets' colour theme changes the screens opened after them. */
@RunWith(RobolectricTestRunner.class)
public class PresetsTest {
    @Test
    public void invertedColoursApplyToTheNextScreens() {
        Activity presets = Screens.menu(Screens.home(), 3);
        ((CompoundButton) presets.findViewById(R.id.lib_mgp_blind_inversion)).setChecked(true);
        AppRun.settle(500);

        Activity home = Screens.home();
        ListView menu = home.findViewById(R.id.lib_mgp_blind_main_list);
        TextView header = menu.getAdapter().getView(0, null, menu).findViewById(R.id.lib_mgp_blind_header);
        assertEquals(Color.WHITE & 0xFFFFFF, header.getCurrentTextColor() & 0xFFFFFF); // light text on the dark theme
    }
}
