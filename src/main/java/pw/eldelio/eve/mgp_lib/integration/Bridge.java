package pw.eldelio.eve.mgp_lib.integration;

import android.app.Application;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Link between the host app and the accessibility mode: reports the system's screen reader state
 * and asks the host to switch modes.
 */
public class Bridge {

    public interface listener {
        void lib_mgp_blind_on_accessibility_status(boolean status);

        void lib_mgp_blind_common_mode_required();

        void lib_mgp_blind_accessibility_mode_required();
    }

    private static Bridge instance;

    private AccessibilityManager manager;
    private listener friendlistener;

    private Bridge() {
        instance = this;
    }

    /**
     * The first call with the application starts following the screen reader state.
     */
    public static synchronized Bridge F(Application app) {
        Bridge bridge = F();
        if (bridge.manager == null && app != null) {
            bridge.manager = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
            bridge.manager.addTouchExplorationStateChangeListener(enabled -> {
                if (bridge.friendlistener != null)
                    bridge.friendlistener.lib_mgp_blind_on_accessibility_status(bridge.is_accessibility_enabled());
            });
        }
        return bridge;
    }

    public static Bridge F() {
        return instance == null ? new Bridge() : instance;
    }

    public static Bridge getInstance() {
        return F();
    }

    /**
     * The host to ask; a later call replaces it.
     */
    public Bridge on(listener friendlistener) {
        this.friendlistener = friendlistener;
        return this;
    }

    /**
     * True while a screen reader (touch exploration, as with TalkBack) is on.
     */
    public boolean is_accessibility_enabled() {
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public void restart_in_common_mode() {
        if (friendlistener != null)
            friendlistener.lib_mgp_blind_common_mode_required();
    }

    public void restart_in_accessibility_mode() {
        if (friendlistener != null)
            friendlistener.lib_mgp_blind_accessibility_mode_required();
    }
}
