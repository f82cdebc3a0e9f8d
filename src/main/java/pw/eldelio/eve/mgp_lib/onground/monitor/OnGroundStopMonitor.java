package pw.eldelio.eve.mgp_lib.onground.monitor;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.json_request.Config.EMethods;
import pw.eldelio.eve.mgp_lib.json_request.JsonRequestCallback;
import pw.eldelio.eve.mgp_lib.json_request.jsonRequest;

/**
 * Live arrivals: keeps polling the server for each monitored stop while anyone is subscribed, and
 * tells the subscribers on the main thread when a stop's data has arrived.
 */
public class OnGroundStopMonitor implements JsonRequestCallback {
    /**
     * Milliseconds between two polls of the monitored stops.
     */
    public static long POLL_INTERVAL = 30000;
    private static OnGroundStopMonitor instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IOnGroundStopMonitorSubscriber> subscribers = new ArrayList<>();
    private final Map<String, OnGroundStopMonitorData> monitors = new HashMap<>();

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            poll_all();
        }
    };

    public static synchronized OnGroundStopMonitor F() {
        if (instance == null)
            instance = new OnGroundStopMonitor();
        return instance;
    }

    public synchronized void subscribe(IOnGroundStopMonitorSubscriber subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber))
            subscribers.add(subscriber);
    }

    /**
     * Polling stops once the last subscriber is gone.
     */
    public synchronized void unsubscribe(IOnGroundStopMonitorSubscriber subscriber) {
        subscribers.remove(subscriber);
        if (subscribers.isEmpty())
            handler.removeCallbacks(poll);
    }

    /**
     * Asks for the stop's data now and keeps polling it; the subscribers hear when it arrives.
     */
    public synchronized void add_monitor(String stop_id) {
        if (!Utils.isNEString(stop_id))
            throw new IllegalArgumentException("stop id required");
        if (!monitors.containsKey(stop_id))
            monitors.put(stop_id, new OnGroundStopMonitorData());
        request(stop_id);
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, POLL_INTERVAL);
    }

    /**
     * Null for a stop that is not monitored.
     */
    public synchronized OnGroundStopMonitorData get_monitor(String stop_id) {
        return monitors.get(stop_id);
    }

    private synchronized void poll_all() {
        for (String id : monitors.keySet())
            request(id);
        handler.postDelayed(poll, POLL_INTERVAL);
    }

    private void request(String stop_id) {
        new Thread(new jsonRequest(EMethods.STOP_BY_ID, this, stop_id).setTag(stop_id)).start();
    }

    /**
     * The data is replaced on the main thread. A stop that no subscriber shows is no longer
     * polled.
     */
    @Override
    public void on_success(final jsonRequest request) {
        final String stop_id = request.getTag();
        final JSONObject result = request.getResult();
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<IOnGroundStopMonitorSubscriber> current;
                synchronized (OnGroundStopMonitor.this) {
                    OnGroundStopMonitorData data = monitors.get(stop_id);
                    if (data == null)
                        return;
                    data.set_data(result);
                    current = new ArrayList<>(subscribers);
                }
                boolean shown = false;
                for (IOnGroundStopMonitorSubscriber subscriber : current)
                    shown |= subscriber.onground_stop_monitor_changed(stop_id);
                if (!shown)
                    synchronized (OnGroundStopMonitor.this) {
                        monitors.remove(stop_id);
                    }
            }
        });
    }

    /**
     * The last known data stays; the next poll tries again.
     */
    @Override
    public void on_failure(jsonRequest request) {
    }

    @Override
    public void on_request_start(jsonRequest request) {
    }

    @Override
    public void on_request_end(jsonRequest request) {
    }
}
