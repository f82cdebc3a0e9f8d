/*
 * Checks that a change on the presets screen reaches screens created after it. Each test opens the
 * presets from a freshly reopened home menu, changes one control and waits. It then reopens the
 * home menu and inspects the header of the menu's first row, inflated through the adapter.
 */
package ru.garratra.accessibility;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.presets.presets_activity;
import ru.garratra.AppRun;

/** The presets' colour theme and font size change the screens opened after them. */
@RunWith(RobolectricTestRunner.class)
public class PresetsTest {
    @Test
    public void invertedColoursApplyToTheNextScreens() {
        Activity presets = Screens.menu(Screens.reopened(), 3);
        ((CompoundButton) presets.findViewById(R.id.lib_mgp_blind_inversion)).setChecked(true);
        // The wait lets the change be applied before the menu is reopened.
        AppRun.settle(500);

        Activity home = Screens.reopened();
        ListView menu = home.findViewById(R.id.lib_mgp_blind_main_list);
        TextView header = menu.getAdapter().getView(0, null, menu).findViewById(R.id.lib_mgp_blind_header);
        // Masking with 0xFFFFFF drops the alpha byte, so only the RGB of the text colour is
        // compared.
        assertEquals(Color.WHITE & 0xFFFFFF, header.getCurrentTextColor() & 0xFFFFFF); // light text on the dark theme
    }

    @Test
    public void theGiganticFontEnlargesTheTextOfTheNextScreens() {
        Activity presets = Screens.menu(Screens.reopened(), 3);
        Spinner sizes = presets.findViewById(R.id.lib_mgp_blind_font_size_control);
        // The label check confirms that index 3 is the gigantic size before it is selected.
        assertEquals("Гигантский", ((presets_activity.available_fonts) sizes.getAdapter().getItem(3)).getAtext());
        sizes.setSelection(3);
        AppRun.settle(500);

        Activity home = Screens.reopened();
        ListView menu = home.findViewById(R.id.lib_mgp_blind_main_list);
        TextView header = menu.getAdapter().getView(0, null, menu).findViewById(R.id.lib_mgp_blind_header);
        // The expected size is 32 sp turned into pixels at the screen's density; the 0.5f
        // tolerance absorbs rounding.
        float gigantic = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, home.getResources().getDisplayMetrics());
        assertEquals(gigantic, header.getTextSize(), 0.5f);
    }
}
