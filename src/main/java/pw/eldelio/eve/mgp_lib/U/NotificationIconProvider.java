/*
 * Holds a shared drawable id for notification icons, starting at the library's small notification
 * drawable. set_drawable_id overrides it and reset_drawable_id restores the default.
 */
package pw.eldelio.eve.mgp_lib.U;

import pw.eldelio.eve.mgp_lib.R;

public class NotificationIconProvider {
    private int drawable_id;
    public int get_drawable_id(){
        return drawable_id;
    }
    public void set_drawable_id(int new_drawble_id){
        this.drawable_id=new_drawble_id;
    }
    public void reset_drawable_id(){
        this.drawable_id=R.drawable.lib_mgp_blind_notification_small;
    }
    private NotificationIconProvider(){
        instance=this;
        reset_drawable_id();
    }
    private static NotificationIconProvider instance;
    /**
     * The constructor stores itself in instance, so later calls return that same object.
     */
    public static NotificationIconProvider F(){
        return instance==null?new NotificationIconProvider():instance;
    }
}
