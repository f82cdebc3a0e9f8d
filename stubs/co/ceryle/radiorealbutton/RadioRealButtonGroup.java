// Stand-in for co.ceryle:RadioRealButton's group, which no reachable registry serves. Written from the
// app's calls: a row of RadioRealButtons of which one is chosen; tapping one or setPosition chooses
// it, and a tap tells the listener the new and the previous position.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RadioRealButtonGroup extends LinearLayout {
    public interface OnPositionChangedListener {
        void onPositionChanged(RadioRealButton button, int currentPosition, int lastPosition);
    }

    private final List<RadioRealButton> buttons = new ArrayList<>();
    private int position = -1;
    private OnPositionChangedListener listener;

    public RadioRealButtonGroup(Context context) {
        this(context, null);
    }

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are handed to LinearLayout only and never read here, unlike the library's
        // group, which reads its own attributes such as the checked position and the selector
        // colours.
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioRealButton) {
            RadioRealButton button = (RadioRealButton) child;
            buttons.add(button);
            button.setOnClickListener(v -> choose(buttons.indexOf(button), true));
            if (position < 0) choose(0, false);
            else button.setSelected(buttons.indexOf(button) == position);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        choose(position, false);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    private void choose(int newPosition, boolean fromTap) {
        if (newPosition < 0 || newPosition >= buttons.size()) {
            position = newPosition;
            return;
        }
        int last = position;
        position = newPosition;
        for (int i = 0; i < buttons.size(); i++) buttons.get(i).setSelected(i == newPosition);
        if (fromTap && last != newPosition && listener != null) {
            listener.onPositionChanged(buttons.get(newPosition), newPosition, last);
        }
    }
}
