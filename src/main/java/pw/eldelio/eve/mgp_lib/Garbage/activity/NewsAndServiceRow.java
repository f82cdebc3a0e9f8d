/*
 * A clickable row view that carries a command string and an arbitrary payload, which click
 * handlers read back through getCommand and getData to decide what to do. When flagged as last, it
 * adds the platform's last-item state to its drawable state so state-list backgrounds can style
 * the final row differently.
 */
package pw.eldelio.eve.mgp_lib.Garbage.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

public class NewsAndServiceRow extends LinearLayout {

    private String command;
    private Object data;
    private AccessibilityMonitor monitor;
    private boolean islast = false;

    public NewsAndServiceRow(Context context) {
        super(context);
    }

    public NewsAndServiceRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsAndServiceRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsAndServiceRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public String getCommand() {
        return command;
    }

    public Object getData() {
        return data;
    }

    public void set_monitor(AccessibilityMonitor monitor_) {
        this.monitor = monitor_;
    }

    public boolean isIslast() {
        return islast;
    }

    /**
     * Only stores the flag; the drawable state picks it up the next time it is rebuilt, for
     * example on a refreshDrawableState call.
     */
    public void setIslast(boolean last_) {
        this.islast = last_;
    }

    /**
     * Stores the payload and command before installing the listener, so a click handler always
     * finds both set; the row becomes clickable even if the layout declared otherwise.
     */
    public void set_command(final OnClickListener listener, String command, final Object data_) {
        this.data = data_;
        this.command = command;
        setOnClickListener(listener);
        setClickable(true);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (islast) {
            // One extra slot is reserved because mergeDrawableStates writes the last-item state
            // into the array returned here, and without the slot that write would run past the end
            // of the array.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            //отмечаем, последний ли это элемент
            mergeDrawableStates(drawableState, new int[]{android.R.attr.state_last});
            return drawableState;
        } else
            return super.onCreateDrawableState(extraSpace);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return super.dispatchPopulateAccessibilityEvent(event);
    }
}
