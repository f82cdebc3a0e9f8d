/*
 * A schedule row that switches how accessibility services read it: either as a single item, or by
 * stepping through each time entry inside its flexbox. activate_accessibility_inmode marks the row
 * and the flexbox as not important, opens every OnGroundScheduleViewTimeItem child for focus, and
 * sends a focus event from the first child's label. deactivate_accessibility_mode makes the row
 * important again and closes all time items. on_accessibility_event takes the view that received
 * an event and leaves the mode when that view's time item is not in this row's flexbox.
 */
package pw.eldelio.eve.mgp_lib.onground.activites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;

import pw.eldelio.eve.mgp_lib.R;

public class OnGroundScheduleItemView  extends LinearLayout {
    /**
     * Looked up by id on first use and cached afterwards, so it relies on the row's children
     * already being inflated.
     */
    private FlexboxLayout flex_wrapper;
    /**
     * True between activate_accessibility_inmode and deactivate_accessibility_mode;
     * on_accessibility_event acts only while it is set.
     */
    private boolean  mAccessibility_enabled = false;
    public OnGroundScheduleItemView( Context context) {
        super(context);
    }
    public OnGroundScheduleItemView( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }
    public OnGroundScheduleItemView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public OnGroundScheduleItemView( Context context,  AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public FlexboxLayout get_flexwrapper(){
        if (flex_wrapper == null)
            flex_wrapper = (FlexboxLayout)findViewById(R.id.lib_mgp_blind_times);
        return flex_wrapper;
    }
    /**
     * Handles two kinds of target: a time item, checked through its parent, or a direct child of a
     * time item, checked through its grandparent. Any other target is ignored.
     */
    public void on_accessibility_event(View target){
        if (mAccessibility_enabled){
            if (target instanceof  OnGroundScheduleViewTimeItem){
                if (target.getParent() != get_flexwrapper()){
                    deactivate_accessibility_mode();
                }
            }else{
                if (target.getParent() instanceof OnGroundScheduleViewTimeItem){
                    if (target.getParent().getParent() != get_flexwrapper()){
                        deactivate_accessibility_mode();
                    }
                }
            }
        }
    }
    public void activate_accessibility_inmode(){
        get_flexwrapper().setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Only the first time item found is sent the focus event.
        OnGroundScheduleViewTimeItem need_to_notify = null;
        for (int i = 0; i<get_flexwrapper().getChildCount(); i++){
            if (get_flexwrapper().getChildAt(i) instanceof OnGroundScheduleViewTimeItem){
                ((OnGroundScheduleViewTimeItem)get_flexwrapper().getChildAt(i)).enable_accessibility_entrance();
                if (need_to_notify==null)
                    need_to_notify=((OnGroundScheduleViewTimeItem)get_flexwrapper().getChildAt(i));
            }
        }
        if (need_to_notify!=null)
            need_to_notify.getTimeLabel().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

        this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        mAccessibility_enabled=true;
    }
    public void deactivate_accessibility_mode(){
        this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        for (int i = 0; i<get_flexwrapper().getChildCount(); i++){
            if (get_flexwrapper().getChildAt(i) instanceof OnGroundScheduleViewTimeItem){
                ((OnGroundScheduleViewTimeItem)get_flexwrapper().getChildAt(i)).disable_accessibility_entrance();
            }
        }
        mAccessibility_enabled=false;
    }
}
