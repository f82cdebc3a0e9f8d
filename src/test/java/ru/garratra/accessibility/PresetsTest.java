package ru.garratra.accessibility;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pw.eldelio.eve.mgp_lib.R;
import ru.garratra.AppRun;

/** Job 9: the presets' colour theme, font size and help change the screens opened after them. */
@RunWith(RobolectricTestRunner.class)
public class PresetsTest {
    @Test
    public void invertedColoursGiantFontAndNoHelpApplyToTheNextScreens() {
        Activity presets = Screens.menu(Screens.home(), 3);
        ((CompoundButton) presets.findViewById(R.id.lib_mgp_blind_inversion)).setChecked(true);
        ((CompoundButton) presets.findViewById(R.id.lib_mgp_blind_show_help_control)).setChecked(false);
        ((Spinner) presets.findViewById(R.id.lib_mgp_blind_font_size_control)).setSelection(3);
        AppRun.settle(500);

        Activity home = Screens.home();
        ListView menu = home.findViewById(R.id.lib_mgp_blind_main_list);
        TextView header = menu.getAdapter().getView(0, null, menu).findViewById(R.id.lib_mgp_blind_header);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, home.getResources().getDisplayMetrics()),
                header.getTextSize(), 0.01);
        assertEquals(Color.WHITE, header.getCurrentTextColor());
        assertEquals(View.GONE, Screens.menu(home, 1).findViewById(R.id.lib_mgp_blind_helper).getVisibility());
    }
}
