package pw.eldelio.eve.mgp_lib.onground.monitor;

public interface IOnGroundStopMonitorSubscriber {
    /**
     * Called on the main thread after the stop's data changed. True means the subscriber shows
     * this stop.
     */
    boolean onground_stop_monitor_changed(String monitor_id);
}
