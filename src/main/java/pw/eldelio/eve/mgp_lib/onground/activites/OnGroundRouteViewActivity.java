/*
 * Shows one route as seen from one stop. It reads the stop, route and route-path ids from the
 * launching Intent, subscribes to OnGroundStopMonitor for that stop, and loads the route's stop
 * list with a jsonRequest on a background thread. Monitor callbacks fill the title, helper texts
 * and up to three arrival times. They also copy the arrival seconds, transport type, route number
 * and stop name into fields that the notification button reads later. The switch toggles the list
 * between all stops and the stops from the current one onward, the two buttons open the schedule
 * screen or schedule a notification, and each of these actions sends a metric event when route
 * data is present.
 */
package pw.eldelio.eve.mgp_lib.onground.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.NotificationSender;
import pw.eldelio.eve.mgp_lib.U.PresetsManager;
import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;
import pw.eldelio.eve.mgp_lib.json_request.Config.EMethods;
import pw.eldelio.eve.mgp_lib.json_request.JsonRequestCallback;
import pw.eldelio.eve.mgp_lib.json_request.jsonRequest;
import pw.eldelio.eve.mgp_lib.onground.TransportType;
import pw.eldelio.eve.mgp_lib.onground.adapters.RouteViewAdapter;
import pw.eldelio.eve.mgp_lib.onground.adapters.RouteViewAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.monitor.IOnGroundStopMonitorSubscriber;
import pw.eldelio.eve.mgp_lib.onground.monitor.OnGroundStopMonitor;
import pw.eldelio.eve.mgp_lib.onground.monitor.OnGroundStopMonitorData;
import pw.eldelio.eve.mgp_lib.onground.monitor.OnGroundStopMonitorDataRouteItem;
import pw.eldelio.eve.mgp_lib.presets.presets_activity;

public class OnGroundRouteViewActivity extends BasicActivity implements IOnGroundStopMonitorSubscriber {
    RouteViewAdapter adapter;
    Switch show_all;
    /**
     * Every valid stop from the last successful load, in server order; it stays null until the
     * first response arrives, and fill_from_all does nothing while it is null.
     */
    List<IAbstractAdapterItem> all_stops;

    private String stop_id;
    private String route_id;
    private String route_path_id;
    /**
     * Both are set in onground_stop_monitor_changed; route_item stays null until the monitor
     * reports this stop, and also when that stop has no entry for route_id.
     */
    private OnGroundStopMonitorData stop_item;
    private OnGroundStopMonitorDataRouteItem route_item;
    /**
     * Arrival times in seconds, copied from route_item by update_view in the order the monitor
     * gives them; get_delayed_time_sec reads this copy rather than route_item.
     */
    private List<Integer> time_arrivals;
    /**
     * These are cached by update_view for the notification text; the branch that reads them runs
     * only when time_arrivals has an entry, which only update_view supplies, so they are set by
     * then.
     */
    private  TransportType type;
    private  String route_number;
    private  String stop_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mgp_blind_activity_on_ground_route_view);
        setSupportActionBar((Toolbar) findViewById(R.id.lib_mgp_blind_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent params = getIntent();
        // The extras are read in nested order: route_id is read only when stop_id is present, and
        // route_path_id only when route_id is present, so one missing extra leaves every later id
        // null.
        if (params.hasExtra("stop_id")){
            stop_id = Utils.NEString(params.getStringExtra("stop_id"));
            if (params.hasExtra("route_id")){
                route_id=Utils.NEString(params.getStringExtra("route_id"));
                if (params.hasExtra("route_path_id")){
                    route_path_id=Utils.NEString(params.getStringExtra("route_path_id"));
                }
            }
        }
        // Any null id makes the activity finish.
        if (route_id==null || stop_id==null || route_path_id==null){
            finish();
        }

        time_arrivals=new ArrayList<>();
        show_all=(Switch)findViewById(R.id.lib_mgp_blind_switch);
        show_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rebuilds the list for the new switch state, then logs the state as on or off if
                // route data has arrived; any failure while building or sending the metric is
                // ignored.
                OnGroundRouteViewActivity.this.fill_from_all();
                if (OnGroundRouteViewActivity.this.route_item != null){
                    try {
                        JSONObject data = new JSONObject();
                        data.put("state",
                                OnGroundRouteViewActivity.this.show_all.isChecked()?"on":"off"
                        );

                        MetricMediator.F().event(
                                "visually_impaired_transport_route_all",
                                data
                        );
                    }catch(Exception ex){

                    }

                }

            }
        });



        // The subscription comes before add_monitor so that changes reported for stop_id once
        // monitoring starts can reach onground_stop_monitor_changed; if add_monitor throws, the
        // activity finishes.
        OnGroundStopMonitor.F().subscribe(this);
        try{OnGroundStopMonitor.F().add_monitor(stop_id); }catch(Exception ex){
            ex.printStackTrace();
            finish();
        }

        // The adapter must exist before load() runs, because the load callback fills it through
        // fill_from_all.
        adapter = new RouteViewAdapter(this);
        adapter.setIcon_draw_color(getThemeColorByAttribute(R.attr.lib_mgp_blind_attr_color_hilighted_element));
        ((ListView)findViewById(R.id.lib_mgp_blind_list)).setAdapter(adapter);

        try{ load(); } catch (Exception ex){
            finish();
        }

        findViewById(R.id.lib_mgp_blind_cmd_shcedule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnGroundRouteViewActivity.this.run_schedule();
            }
        });

        findViewById(R.id.lib_mgp_blind_cmd_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lead time is stored in milliseconds and falls back to the presets screen
                // default when it is not set.
                long  time_to_notf = PresetsManager.F(OnGroundRouteViewActivity.this).
                        get_long(
                                PresetsManager.Names.PREF_TIME_TO_NOTIFICATION,
                                presets_activity.available_times.get_default_long()
                        );

                // Example: a 300000 ms preference gives 5 minutes for the toast, and with arrivals
                // of 120 and 900 seconds the delay is 900 - 300 = 600 seconds.
                int time_to_notification_minutes=OnGroundRouteViewActivity.this.cast_ms_to_minutes(time_to_notf);
                int time_to_notf_sec = OnGroundRouteViewActivity.this.get_delayed_time_sec(time_to_notf);

                // A negative delay means no known arrival is later than the lead time, so no
                // notification is scheduled.
                if (time_to_notf_sec < 0){
                    Toast.makeText(
                            OnGroundRouteViewActivity.this,
                            OnGroundRouteViewActivity.this.getString(R.string.lib_mgp_blind_no_data_for_notification),
                            Toast.LENGTH_SHORT).show();
                }else {
                    // The id is derived only from the stop, route and path ids, so scheduling
                    // again for the same combination reuses the same id.
                    int notf_id = mk_notification_id();
                    //publish message
                    String nf_title =String.format(getString(R.string.lib_mgp_blind_notification_title),
                            OnGroundRouteViewActivity.this.type.getName(),
                            OnGroundRouteViewActivity.this.route_number);

                    String nf_text = String.format(getString(R.string.lib_mgp_blind_notification_text_template),
                            OnGroundRouteViewActivity.this.type.getName(),
                            OnGroundRouteViewActivity.this.route_number,
                            OnGroundRouteViewActivity.this.stop_name);

                    NotificationSender.F(OnGroundRouteViewActivity.this).
                            scheduleNotification(
                                    time_to_notf_sec, notf_id, nf_title, nf_text
                            );

                    //inform user
                    Toast.makeText(
                            OnGroundRouteViewActivity.this,
                            String.format(
                                    getString(R.string.lib_mgp_blind_notification_success_toast_template),
                                    time_to_notification_minutes,
                                    OnGroundRouteViewActivity.this.type.getRPName().toLowerCase()
                            ),
                            Toast.LENGTH_SHORT).show();

                }


                // This event is sent whether or not a notification was scheduled, as long as route
                // data is present.
                if (OnGroundRouteViewActivity.this.route_item != null){
                    try {
                        JSONObject data = new JSONObject();
                        data.put(
                                "route_number",
                                String.format("%s № %s",
                                        OnGroundRouteViewActivity.this.route_item.getType().getName(),
                                        OnGroundRouteViewActivity.this.route_item.getNumber()
                                )
                        );
                        MetricMediator.F().event(
                                "visually_impaired_transport_notify",
                                data
                        );
                    }catch(Exception ex){

                    }

                }



            }
        });



    }

    /**
     * Concatenates the three ids, computes the CRC32 of their bytes in the platform default
     * charset, and returns the absolute value of the checksum's low 32 bits taken as an int.
     */
    private int mk_notification_id(){
        String temp_str = new StringBuffer()
                .append(OnGroundRouteViewActivity.this.stop_id)
                .append(OnGroundRouteViewActivity.this.route_id)
                .append(OnGroundRouteViewActivity.this.route_path_id)
                .toString();
        CRC32 z = new CRC32();
        z.update(temp_str.getBytes());
        return Math.abs((int)z.getValue());
    }

    /**
     * Returns the seconds from the moment the lead time is reached until the first arrival later
     * than it, or -1 when there is none. The first match wins, so this relies on arrivals in
     * ascending order, and an arrival equal to the lead time does not count. Example: lead 300 s
     * and arrivals [200, 450] give 150.
     */
    private int get_delayed_time_sec(long source){
        int time = cast_ms_to_seconds(source);
        int r = -1;
        if (time_arrivals.size() > 0){
            for (Integer k : time_arrivals){
                if (k>time){
                    r = k - time;
                    break;
                }
            }
        }
        return r;
    }

    /**
     * Integer division truncates, so 1999 ms gives 1 second.
     */
    private int cast_ms_to_seconds(long source){
        return (int)(source/1000);
    }

    /**
     * The value is truncated twice, so 119000 ms gives 1 minute.
     */
    private int cast_ms_to_minutes(long source){

        return cast_ms_to_seconds(source)/60;
    }

    /**
     * Runs on the UI thread and is posted only when route_item is non-null. It fills the title and
     * the two helper texts from the route's type and number using fixed format strings.
     */
    private void update_view(){
        //fill basic liable information
        setTitle(
                String.format("Маршрут %s \"%s\"",
                        route_item.getType().getRPName().toLowerCase(),
                        route_item.getNumber()
                )
        );


        init_helper(
                String.format("Ближайшие транспортные средства, движущиеся по маршруту %s \"%s\":",
                        route_item.getType().getRPName().toLowerCase(),
                        route_item.getNumber()
                )
        );

        init_sec_helper(
                String.format("Список остановок по маршруту %s \"%s\"",
                        route_item.getType().getRPName().toLowerCase(),
                        route_item.getNumber()
                )
        );

        //fill time arrivals
        findViewById(R.id.lib_mgp_blind_time_1).setVisibility(View.VISIBLE);
        // The second and third times start hidden and are shown only when that many arrivals
        // exist; arrivals past the third are not displayed.
        findViewById(R.id.lib_mgp_blind_time_2).setVisibility(View.GONE);
        findViewById(R.id.lib_mgp_blind_time_3).setVisibility(View.GONE);
        if (route_item.getTime_arrival().size() == 0){
            ((TextView)findViewById(R.id.lib_mgp_blind_time_1)).setText("Нет данных");
        }else
        if (route_item.getTime_arrival().size() == 1){
            ((TextView)findViewById(R.id.lib_mgp_blind_time_1)).setText(format_time(route_item.getTime_arrival().get(0)));
        }else
        if (route_item.getTime_arrival().size() == 2){
            ((TextView)findViewById(R.id.lib_mgp_blind_time_1)).setText(format_time(route_item.getTime_arrival().get(0)));
            ((TextView)findViewById(R.id.lib_mgp_blind_time_2)).setText(format_time(route_item.getTime_arrival().get(1)));
            findViewById(R.id.lib_mgp_blind_time_2).setVisibility(View.VISIBLE);
        }else {
            ((TextView)findViewById(R.id.lib_mgp_blind_time_1)).setText(format_time(route_item.getTime_arrival().get(0)));
            ((TextView)findViewById(R.id.lib_mgp_blind_time_2)).setText(format_time(route_item.getTime_arrival().get(1)));
            ((TextView)findViewById(R.id.lib_mgp_blind_time_3)).setText(format_time(route_item.getTime_arrival().get(2)));
            findViewById(R.id.lib_mgp_blind_time_2).setVisibility(View.VISIBLE);
            findViewById(R.id.lib_mgp_blind_time_3).setVisibility(View.VISIBLE);
        }
        // The copy kept for the notification button is replaced in full on each update, so only
        // the latest arrivals count.
        time_arrivals.clear();
        time_arrivals.addAll(route_item.getTime_arrival());

        this.type = route_item.getType();
        this.route_number = route_item.getNumber();
        this.stop_name = stop_item.getName();
    }

    /**
     * Does nothing until route data has arrived. Otherwise it opens the schedule screen with the
     * same three ids and logs the route as its type name and number, ignoring metric failures.
     */
    private void run_schedule(){
        if (route_item == null) return;
        Intent view_schedule = new Intent(this, OnGroundScheduleViewActivity.class);
        view_schedule
                .putExtra("stop_id", stop_id)
                .putExtra("route_id", route_id)
                .putExtra("route_path_id", route_path_id);
        startActivity( view_schedule);

        try {
            JSONObject data = new JSONObject();
            data.put(
                    "route_number",
                    String.format("%s № %s",
                            route_item.getType().getName(),
                            route_item.getNumber()
                    )
            );
            MetricMediator.F().event(
                    "visually_impaired_transport_schedule",
                    data
            );
        }catch(Exception ex){

        }
    }

    /**
     * With the switch on, shows every stop. With it off, keeps the stops from the first one whose
     * id equals stop_id onward; if no id matches, the list ends up empty. Example: stops A, B, C
     * with stop_id B give B, C.
     */
    private void fill_from_all(){
        if (all_stops == null) return;
        if (show_all.isChecked()){
            fill_from_list(all_stops);
        }else{
            List<IAbstractAdapterItem> data = new ArrayList<IAbstractAdapterItem>();
            boolean tt = false;
            for (IAbstractAdapterItem item : all_stops) {
                if (!tt)
                {
                    // The cast holds because load() only adds RouteViewAdapterItem objects. Once a
                    // match is found the flag stays true, so every later stop is kept without
                    // comparing its id.
                    tt = ((RouteViewAdapterItem)item).getId().equals(stop_id);
                }
                if (tt){
                    data.add(item);
                }

            }
            fill_from_list(data);
        }
    }

    /**
     * Replaces the adapter's contents and refreshes the list view.
     */
    private void fill_from_list( List<IAbstractAdapterItem> elements){
        adapter.set_items(elements);
        adapter.notifyDataSetChanged();
        justifyListViewHeightBasedOnChildren(
                (ListView)findViewById(R.id.lib_mgp_blind_list)
        );
    }

    /**
     * Shows the progress view and hides the list, then runs the route request for route_path_id on
     * a new thread; the callbacks post view changes through runOnUiThread.
     */
    private void load() throws Exception{
        findViewById(R.id.lib_mgp_blind_list).setVisibility(View.GONE);
        findViewById(R.id.lib_mgp_blind_progress).setVisibility(View.VISIBLE);
        jsonRequest request = new jsonRequest(EMethods.ROUTE_ONGROUND, new JsonRequestCallback() {
            @Override
            public void on_success(jsonRequest self) {
                // Items that fail is_valid are skipped. The results are collected in a local list
                // first and then copied into all_stops.
                JSONArray j_array = self.getResult().optJSONArray("stops");
                List<IAbstractAdapterItem> all_stops_loc = new ArrayList<>();
                for (int i = 0; i<j_array.length(); i++){
                    RouteViewAdapterItem item = new RouteViewAdapterItem(j_array.optJSONObject(i));
                    if (!item.is_valid()){
                        continue;
                    }
                    all_stops_loc.add(item);
                }

                // all_stops is created on the first success and cleared on later ones, so after
                // the first load it stays the same list object.
                if (all_stops == null)
                    all_stops=new ArrayList<>();
                else
                    all_stops.clear();

                all_stops.addAll(all_stops_loc);
                OnGroundRouteViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The switch filter is applied again on the UI thread to the fresh data.
                        OnGroundRouteViewActivity.this.fill_from_all();
                    }
                });
            }

            @Override
            public void on_request_start(jsonRequest self) {
                OnGroundRouteViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OnGroundRouteViewActivity.this.findViewById(R.id.lib_mgp_blind_list).setVisibility(View.GONE);
                        OnGroundRouteViewActivity.this.findViewById(R.id.lib_mgp_blind_progress).setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void on_request_end(jsonRequest self) {
                OnGroundRouteViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the request ends, the progress view is hidden and the list is shown
                        // again.
                        OnGroundRouteViewActivity.this.findViewById(R.id.lib_mgp_blind_list).setVisibility(View.VISIBLE);
                        OnGroundRouteViewActivity.this.findViewById(R.id.lib_mgp_blind_progress).setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void on_failure(jsonRequest self) {

            }
        }, this.route_path_id);

        (new Thread(request)).start();
    }

    /**
     * Splits seconds into hours and remaining minutes and drops leftover seconds: 3725 gives 1
     * hour 2 minutes, and 125 gives 2 minutes with the hours part left out.
     */
    private String format_time(int seconds){
        int s_hours = (int)Math.floor((seconds/60)/(float)60);
        int s_min = (int)Math.floor((seconds-s_hours*3600)/(float)60);
        String waiting_time;

        if (s_hours>0){
            waiting_time = String.format("%s ч. %s мин", s_hours, s_min);
        }else{
            waiting_time = String.format("%s мин", s_min);

        }

        return waiting_time;
    }

    public static void justifyListViewHeightBasedOnChildren (ListView listView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return  super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onground_stop_monitor_changed(String stopId) {
        if (stopId.equals(stop_id)){
            stop_item = OnGroundStopMonitor.F().get_monitor(stop_id);
            route_item = stop_item.getRoute_map().get(route_id);

            OnGroundRouteViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (route_item != null) update_view();
                }
            });
            return true;
        }
        return  false;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here means monitor changes no longer reach this activity once it is
        // destroyed.
        OnGroundStopMonitor.F().unsubscribe(this);
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        OnGroundStopMonitor.F().unsubscribe(this);
        super.finalize();
    }
}
