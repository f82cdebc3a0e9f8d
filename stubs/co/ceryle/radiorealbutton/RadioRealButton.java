// Stand-in for co.ceryle:RadioRealButton's button, which no reachable registry serves: one choice of a
// RadioRealButtonGroup, a text that shows whether it is the chosen one.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class RadioRealButton extends AppCompatTextView {
    public RadioRealButton(Context context) {
        this(context, null);
    }

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1f : 0.5f);
    }
}
