/*
 * A time entry in a schedule row whose TextView label can be opened to accessibility services or
 * hidden from them. enable_accessibility_entrance marks the container as not important but makes
 * the label important and focusable in touch mode. disable_accessibility_entrance hides the
 * container together with its descendants and removes focusability from the label.
 * OnGroundScheduleItemView applies these to all of its time items.
 */
package pw.eldelio.eve.mgp_lib.onground.activites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import pw.eldelio.eve.mgp_lib.R;

public class OnGroundScheduleViewTimeItem extends LinearLayout {
    /**
     * Looked up by id on first use and cached afterwards.
     */
    private TextView timelabel;
    public OnGroundScheduleViewTimeItem( Context context) {
        super(context);
    }
    public OnGroundScheduleViewTimeItem( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public OnGroundScheduleViewTimeItem( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnGroundScheduleViewTimeItem( Context context,  AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public TextView getTimeLabel(){
        if (timelabel == null){
            timelabel = (TextView) findViewById(R.id.lib_mgp_blind_text);
        }
        return timelabel;
    }

    public void enable_accessibility_entrance(){
        this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        getTimeLabel().setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        getTimeLabel().setFocusableInTouchMode(true);
    }
    public void disable_accessibility_entrance(){
        // Hiding descendants keeps the label out of accessibility even where its own setting would
        // allow it.
        this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        getTimeLabel().setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        getTimeLabel().setFocusableInTouchMode(false);
        getTimeLabel().setFocusable(false);

    }
}
