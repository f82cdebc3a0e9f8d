/*
 * Shows one route's timetable at one stop, tuned for screen-reader use, and lets the user schedule
 * a reminder before the next arrival. The launch intent must carry non-blank stop_id, route_id and
 * route_path_id. The activity subscribes to the shared stop monitor, and each change for its stop
 * refreshes the live arrival times; the first change also fills in the title, help text and route
 * details and starts the first schedule request. Each schedule request runs on its own thread, and
 * only the latest one's callbacks reach the UI thread, where the response is parsed into hour rows
 * of minute chips. The stored arrival times drive the reminder button, and every render reinstalls
 * a shared accessibility delegate so schedule rows hear about focus changes.
 */
package pw.eldelio.eve.mgp_lib.onground.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.HTML2Spanned;
import pw.eldelio.eve.mgp_lib.U.NotificationSender;
import pw.eldelio.eve.mgp_lib.U.PresetsManager;
import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;
import pw.eldelio.eve.mgp_lib.json_request.Config.EMethods;
import pw.eldelio.eve.mgp_lib.json_request.JsonRequestCallback;
import pw.eldelio.eve.mgp_lib.json_request.jsonRequest;
import pw.eldelio.eve.mgp_lib.onground.TransportType;
import pw.eldelio.eve.mgp_lib.onground.adapters.PronounceImprover;
import pw.eldelio.eve.mgp_lib.onground.monitor.IOnGroundStopMonitorSubscriber;
import pw.eldelio.eve.mgp_lib.onground.monitor.OnGroundStopMonitor;
import pw.eldelio.eve.mgp_lib.onground.monitor.OnGroundStopMonitorData;
import pw.eldelio.eve.mgp_lib.onground.monitor.OnGroundStopMonitorDataRouteItem;
import pw.eldelio.eve.mgp_lib.presets.presets_activity;

/**
 * Acts as a stop-monitor subscriber for live arrivals and as the JSON request callback for
 * schedule loads, so both data paths end up in the same instance.
 */
public class OnGroundScheduleViewActivity extends BasicActivity implements IOnGroundStopMonitorSubscriber, JsonRequestCallback {

    /**
     * route_number, stop_name and type stay null until the first monitor update for this stop
     * reaches update_layout.
     */
    private String stop_id, route_id, route_path_id, route_number, stop_name;

    private TransportType type;

    /**
     * Parsed hour rows of the latest schedule response, replaced as a whole by set_schedule(List)
     * on every response.
     */
    List<TimeItem> time_items;
    /**
     * Live arrival offsets for the route, compared against a seconds value in
     * get_delayed_time_sec; refilled on every monitor update.
     */
    List<Integer> time_arrivals;

    private ScheduleCalendar cal;

    private Spinner date_selector;

    private View.OnClickListener click_listener, schedule_item_click_listener;
    private View.OnLongClickListener long_click_listener;

    /**
     * Static, so one counter is shared by all instances of the activity; only the most recently
     * issued tag is accepted in the callbacks.
     */
    private static long request_id = 0;


    /**
     * Builds the view and date selector, reads the route ids from the intent, subscribes to the
     * stop monitor and wires the switch and reminder button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lib_mgp_blind_activity_on_ground_schedule_view);
        setSupportActionBar((Toolbar) findViewById(R.id.lib_mgp_blind_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        time_arrivals   = new ArrayList<>();
        cal             = new ScheduleCalendar();

        date_selector = (Spinner) findViewById(R.id.lib_mgp_blind_schedule_date_control);
        init_date_selector();

        init_listeners();

        Intent intent = getIntent();

        // The ids are read as a chain: route_id is read only when stop_id is non-blank, and
        // route_path_id only when route_id is non-blank; any blank value is turned into null.
        if(intent.hasExtra("stop_id")){
            stop_id = intent.getStringExtra("stop_id");
            stop_id = Utils.isNEString(stop_id) ? stop_id : null;
            if(stop_id != null && intent.hasExtra("route_id")) {
                route_id = intent.getStringExtra("route_id");
                route_id = Utils.isNEString(route_id) ? route_id : null;
                if(route_id != null && intent.hasExtra("route_path_id")) {
                    route_path_id = intent.getStringExtra("route_path_id");
                    route_path_id = Utils.isNEString(route_path_id) ? route_path_id : null;
                }
            }
        }

        // Any id that is missing or blank leads to finish().
        if(stop_id == null ||
           route_id == null ||
           route_path_id == null){
            finish();
        }

        time_items = new ArrayList<>();

        /* Initially show loader */
        show_loader();

        /* Subscribing to OG stop monitor */
        OnGroundStopMonitor.F().subscribe(this);

        // Registers the stop with the monitor so that it starts reporting changes for stop_id; any
        // exception here also leads to finish().
        try{
            OnGroundStopMonitor.F().add_monitor(stop_id);
        }catch(Exception e){
            finish();
        }

        ((Switch)findViewById(R.id.lib_mgp_blind_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no schedule loaded there is nothing to re-filter, so toggling the switch
                // does nothing and sends no metric.
                if(time_items != null && !time_items.isEmpty()){
                    render_timeitems_view();
                    /* Send metric event*/
                    if(route_number != null){
                        try {
                            JSONObject params = new JSONObject();
                            // Reports the switch state as "on" or "off"; any failure while
                            // building or sending the metric is swallowed.
                            params.put("state", ((Switch) findViewById(R.id.lib_mgp_blind_switch)).isChecked() ? "on" : "off");

                            MetricMediator.F().event("visually_impaired_transport_schedule_all", params);
                        }catch (Exception e){
                            /* Ignore */
                        }
                    }
                }
            }
        });

        ((Button)findViewById(R.id.lib_mgp_blind_button)).setOnClickListener(new View.OnClickListener() {
            // Schedules a reminder that fires the configured lead time before an upcoming arrival,
            // using the arrivals from the latest monitor update.
            @Override
            public void onClick(View v) {
                /* Calculation time for notification */
                long time_to_notification = PresetsManager.F(OnGroundScheduleViewActivity.this).get_long(PresetsManager.Names.PREF_TIME_TO_NOTIFICATION, presets_activity.available_times.get_default_long());
                // The preference is in milliseconds; 300000 ms gives 5 minutes for the toast text.
                int time_to_notification_minutes = cast_ms_to_minutes(time_to_notification);

                // Returns -1 when no known arrival lies further away than the lead time, and that
                // case shows the no-data toast.
                int timeout_sec = get_delayed_time_sec(time_to_notification);

                if(timeout_sec < 0){
                    Toast.makeText(OnGroundScheduleViewActivity.this, getString(R.string.lib_mgp_blind_no_data_for_notification), Toast.LENGTH_SHORT).show();
                }else{
                    // The same stop, route and path always produce the same id.
                    int nid = mk_notification_id();
                    // Uses type and route_number, which are set by the first monitor update in
                    // update_layout.
                    String noti_title = String.format(getString(R.string.lib_mgp_blind_notification_title), type.getName(), route_number);
                    String noti_text = String.format(getString(R.string.lib_mgp_blind_notification_text_template), type.getName(), route_number, stop_name);
                    // Delay and title text come from the values computed above; for example, a 300
                    // s lead and a 540 s arrival give a 240 s delay.
                    NotificationSender.F(OnGroundScheduleViewActivity.this).scheduleNotification(timeout_sec, nid, noti_title, noti_text);
                    Toast.makeText(OnGroundScheduleViewActivity.this,
                            String.format(getString(R.string.lib_mgp_blind_notification_success_toast_template), time_to_notification_minutes, type.getRPName().toLowerCase()), Toast.LENGTH_SHORT).show();
                }
                /* Send metric event*/
                if(route_number != null){
                    try {
                        JSONObject params = new JSONObject();
                        params.put("route_number", String.format("%s № %s", type.getName(), route_number));

                        MetricMediator.F().event("visually_impaired_transport_notify_near", params);
                    }catch (Exception e){
                        /* Ignore */
                    }
                }
            }
        });

    }

    private void init_date_selector() {
        // The closed spinner shows the display text and also speaks it, while dropdown rows speak
        // the separate pronounce text.
        ArrayAdapter<ScheduleCalendar.scheduleCalendarItem> adapter = new ArrayAdapter<ScheduleCalendar.scheduleCalendarItem>(this, R.layout.lib_mgp_blind_spinner_item_closed, cal.getItems()){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) v.findViewById(R.id.lib_mgp_blind_text);
                tv.setText(getItem(position).getDisplay());
                v.setContentDescription(getItem(position).getPronounce());

                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                TextView tv = (TextView) v.findViewById(R.id.lib_mgp_blind_text);
                tv.setText(getItem(position).getDisplay());
                v.setContentDescription(getItem(position).getDisplay());

                return v;
            }
        };
        // The dropdown rows use a different layout from the closed spinner view.
        adapter.setDropDownViewResource(R.layout.lib_mgp_blind_spinner_item);
        date_selector.setAdapter(adapter);
        // Selects the first date before the listener below is attached.
        date_selector.setSelection(0, true);

        // Every date change re-announces the selection and reloads the schedule for the newly
        // selected date.
        date_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                /* Update pronounce */
                update_spinner_pronounce();
                ScheduleCalendar.scheduleCalendarItem selected = (ScheduleCalendar.scheduleCalendarItem) parent.getAdapter().getItem(position);
                // load_schedule reads the date from the spinner itself, not from the item picked
                // here.
                load_schedule();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /* Allowing to open dropdown menu by touching on container */
        findViewById(R.id.lib_mgp_blind_schedule_spinner_wrap).setOnClickListener(new View.OnClickListener() {
            // The wrapper and the spinner get identical content descriptions in
            // update_spinner_pronounce, so either one can be focused.
            @Override
            public void onClick(View v) {
                date_selector.performClick();
            }
        });
    }

    /**
     * Builds the spoken label from a fixed prefix and the selected item's pronounce text.
     */
    private void update_spinner_pronounce(){
        date_selector.setContentDescription(String.format(getString(R.string.lib_mgp_blind_spinner_pronounce_template), "Расписание на дату", ((ScheduleCalendar.scheduleCalendarItem)date_selector.getAdapter().getItem(date_selector.getSelectedItemPosition())).getPronounce()));
        findViewById(R.id.lib_mgp_blind_schedule_spinner_wrap).setContentDescription(String.format(getString(R.string.lib_mgp_blind_spinner_pronounce_template), "Расписание на дату", ((ScheduleCalendar.scheduleCalendarItem)date_selector.getAdapter().getItem(date_selector.getSelectedItemPosition())).getPronounce()));
    }

    /**
     * Derives a stable notification id by taking a CRC32 over the three concatenated ids and then
     * the absolute value of its int cast.
     */
    private int mk_notification_id() {
        String raw = new StringBuffer().append(stop_id).append(route_id).append(route_path_id).toString();
        CRC32 crc32 = new CRC32();
        crc32.update(raw.getBytes());
        return Math.abs((int)crc32.getValue());
    }

    /**
     * Scans the arrivals in list order and returns the gap between the lead time and the first
     * arrival later than it. For a lead of 300000 ms (300 s) and arrivals [120, 540, 900], the
     * result is 540 - 300 = 240; an empty list or no arrival above 300 returns -1.
     */
    private int get_delayed_time_sec(long timeout_ms){
        int delayed_sec = -1;
        int timeout_sec = cast_ms_to_seconds(timeout_ms);

        if(time_arrivals.size() > 0){
            // Uses a strict comparison, so an arrival exactly at the lead time is skipped.
            for(Integer i : time_arrivals) if(i > timeout_sec){
                delayed_sec = i - timeout_sec;
                break;
            }
        }

        return delayed_sec;
    }

    /**
     * Truncates toward zero, so 1999 ms becomes 1 s.
     */
    private int cast_ms_to_seconds(long ms_value){
        return (int)(ms_value / 1000l);
    }

    /**
     * Truncates twice; 179999 ms gives 179 s and then 2 minutes.
     */
    private int cast_ms_to_minutes(long ms_value){
        return cast_ms_to_seconds(ms_value) / 60;
    }

    /**
     * Returns the first row with the given hour, or null when that hour is absent.
     */
    private TimeItem get_timeitem_by_hour(int hour){
        for(TimeItem e : time_items) if(e.getHour() == hour) return e;
        return null;
    }

    /**
     * Builds two listeners: one that reads an hour's departures aloud, and one that puts a
     * schedule row into its accessibility mode.
     */
    private void init_listeners() {
        click_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The tag must be an Integer hour; any other tag throws, and the exception is
                    // caught and logged below.
                    int position = (int)v.getTag();
                    // Hour 0 and any value outside 1 to 23 are ignored.
                    if(position == 0 || position < 0 || position > 23) return;

                    TimeItem time_item = get_timeitem_by_hour((Integer) v.getTag());
                    if(time_item != null){
                        StringBuilder sb = new StringBuilder();
                        // The interval end wraps past midnight, so hour 23 is announced as ending
                        // at 00.
                        sb.append(String.format("Расписание с %02d до %02d часов:\n", time_item.getHour(), get_next_hour(time_item.getHour())));
                        // Each minute adds a line with both the hour and the minute, each
                        // separated by a comma.
                        for(int i : time_item.getMinutes()) sb.append(String.format("%02d часов %02d минут,", time_item.getHour(), i));

                        talk_pronounce(sb.toString());
                    }
                }catch(Exception e){
                    Logger.getLogger("A").log(Level.SEVERE, e.getMessage());
                }
            }
        };
        // Only row views of type OnGroundScheduleItemView react; clicks on any other view are
        // ignored.
        schedule_item_click_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v instanceof OnGroundScheduleItemView){
                    ((OnGroundScheduleItemView) v).activate_accessibility_inmode();
                }
            }
        };
    }

    /**
     * Guards the one-time setup in update_layout so that later monitor updates only refresh the
     * arrivals.
     */
    private boolean layset = false;

    /* Is supposed to be called from OnGround modelmonitor */
    private void update_layout() {
        // Runs on the UI thread, posted by onground_stop_monitor_changed, and reads the monitor's
        // current data for this stop and route.
        OnGroundStopMonitorData stop_monitor = OnGroundStopMonitor.F().get_monitor(stop_id);
        OnGroundStopMonitorDataRouteItem requested_route = stop_monitor.getRoute_map().get(route_id);

        // The first update sets the help text, the title and the route fields, then requests the
        // schedule for the selected date.
        if(!layset){
            layset = true;
            // The help template gets the lower-cased type name, the route number, the stop name
            // and the last stop name, and is passed through PronounceImprover before HTML
            // conversion.
            init_helper_html(HTML2Spanned.convert(PronounceImprover.improve_string(String.format(getString(R.string.lib_mgp_blind_shcedule_view_help) ,requested_route.getType().getRPName().toLowerCase(), requested_route.getNumber(), stop_monitor.getName(), requested_route.getLast_stop_name()))));
            String ttl   = PronounceImprover.improve_string(String.format(getString(R.string.lib_mgp_blind_schedule_view_title_fmt), requested_route.getType().getRPName().toLowerCase(), requested_route.getNumber()));
            setTitle(ttl);
            getSupportActionBar().setTitle(ttl);

            this.type          = requested_route.getType();
            this.route_number  = requested_route.getNumber();
            this.stop_name     = PronounceImprover.improve_string(stop_monitor.getName());

            load_schedule();
        }

        // Replaces the arrivals on every update so that the reminder button always uses the latest
        // data.
        this.time_arrivals.clear();
        this.time_arrivals.addAll(requested_route.getTime_arrival());
    }

    /**
     * Shows the loader and starts a background request for the selected stop, route and date; any
     * exception finishes the activity.
     */
    private void load_schedule(){
        show_loader();
        try {
            String date_str = ((ScheduleCalendar.scheduleCalendarItem)date_selector.getSelectedItem()).getRequest();

            // Each query value is URL-encoded as UTF-8 before it goes into the query string.
            jsonRequest request = new jsonRequest(EMethods.SHCEDULE, this, String.format("?stopId=%s&routeId=%s&date=%s", URLEncoder.encode(stop_id, "utf-8"), URLEncoder.encode(route_id, "utf-8"), URLEncoder.encode(date_str, "utf-8")));
            // A fresh tag invalidates any request still running; if tag "1" finishes after tag "2"
            // was issued, its callbacks are dropped.
            request.setTag(get_request_id());
            new Thread(request).start();
        }catch (Exception e){
            finish();
        }
    }

    /**
     * Synchronized with request_id_match so that the increment and the comparison see a consistent
     * counter across threads.
     */
    private synchronized String get_request_id(){
        request_id++;
        return Long.toString(request_id);
    }

    /**
     * Matches ignoring case against the current counter; a null tag never matches.
     */
    private synchronized boolean request_id_match(jsonRequest request){
        return request.getTag() != null && request.getTag().equalsIgnoreCase(Long.toString(request_id));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only for this activity's stop and posts the layout update to the UI thread,
     * since the monitor may call from another thread.
     */
    @Override
    public boolean onground_stop_monitor_changed(String monitor_id) {
        if(monitor_id != null && monitor_id.equalsIgnoreCase(stop_id)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update_layout();
                }
            });
            return true;
        }

        return false;
    }

    @Override
    protected void finalize() throws Throwable {
        OnGroundStopMonitor.F().unsubscribe(this);
        super.finalize();
    }

    /**
     * Unsubscribes so that the monitor stops sending updates to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        OnGroundStopMonitor.F().unsubscribe(this);
        super.onDestroy();
    }

    /**
     * Only the latest request's result is applied, and the parsing and rendering are posted to the
     * UI thread.
     */
    @Override
    public void on_success(final jsonRequest request) {
        if(request_id_match(request)) runOnUiThread(new Runnable() {
            @Override
            public void run() {
                set_schedule(request.getResult());
            }
        });
    }

    /**
     * Keeps only the schedule entry whose id equals route_path_id (ignoring case) and builds its
     * valid hour rows.
     */
    public void set_schedule(JSONObject root){
        List<TimeItem> list = new ArrayList<>();

        JSONArray schedules = root.optJSONArray("schedules");
        if(schedules != null && schedules.length() > 0){
            for(int i = 0; i < schedules.length(); i++){
                JSONObject schedule = schedules.optJSONObject(i);
                // An entry without an id compares as an empty string, which does not match the
                // non-blank route_path_id.
                if(schedule != null && route_path_id.equalsIgnoreCase(schedule.optString("id", ""))){
                    JSONArray times = schedule.optJSONArray("times");
                    if(times != null && times.length() > 0) {
                        for (int k = 0; k < times.length(); k++) {
                            TimeItem timeItem = new TimeItem(times.optJSONObject(k));
                            if (timeItem.isValid()) list.add(timeItem);
                        }
                    }
                    // Stops at the first matching entry, even if its times array is empty.
                    break;
                }
            }
        }
        // An empty result shows an error toast but is still rendered, which clears any rows shown
        // before.
        if(list.size() > 0){
            set_schedule(list);
        }else{
            Toast.makeText(this, "Ошибка при получении расписания", Toast.LENGTH_SHORT).show();
            set_schedule(list);
        }
    }

    /**
     * Reads the hour of day from the device's default time zone.
     */
    private int current_hour_value(){
        Date now = new Date();
        Calendar gc = GregorianCalendar.getInstance();
        gc.setTime(now);

        return gc.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Swaps the stored rows and re-renders them; the switch listener relies on time_items keeping
     * the last loaded list.
     */
    private void set_schedule(List<TimeItem> list) {
        this.time_items.clear();
        this.time_items.addAll(list);
        this.render_timeitems_view();
    }

    /**
     * Rebuilds every hour row from time_items and reinstalls the accessibility delegate over the
     * new views.
     */
    private void render_timeitems_view(){
        /* Checking for a switch */
        boolean h_show_all    = ((Switch)findViewById(R.id.lib_mgp_blind_switch)).isChecked() || date_selector.getSelectedItemPosition() != 0;
        // When all hours are shown, -1 is used here because the filter below never reads it.
        int current_hour      = !h_show_all ? current_hour_value() : -1;

        ViewGroup wrap = (ViewGroup) findViewById(R.id.lib_mgp_blind_items);
        wrap.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        for(TimeItem time_item : time_items) {
            // In the filtered mode the current hour stays visible, so at 14:50 the hours 14 and
            // later are listed.
            if(h_show_all || time_item.getHour() >= current_hour){
                View item = inflater.inflate(R.layout.lib_mgp_blind_activity_onground_schedule_item, wrap, false);

                /* Render header text */
                TextView header_text = (TextView) item.findViewById(R.id.lib_mgp_blind_header);
                // Row headers show the zero-padded hour with the cased word from
                // SchedileTimeCaser.F().get_hour_case.
                header_text.setText(String.format("%02d %s", time_item.getHour(), SchedileTimeCaser.F().get_hour_case(time_item.getHour())));

                /* Render minutes */
                ViewGroup minutes = (ViewGroup) item.findViewById(R.id.lib_mgp_blind_times);
                ((FlexboxLayout) minutes).setJustifyContent(JustifyContent.FLEX_START);

                // The row is freshly inflated, so this only clears children that come from the
                // layout itself.
                minutes.removeAllViews();

                int minute_idx = 0;
                for(int i : time_item.getMinutes()){
                    View time_item_el = inflater.inflate(R.layout.lib_mgp_blind_activity_onground_schedule_view_time_item, minutes, false);
                    ((TextView)time_item_el.findViewById(R.id.lib_mgp_blind_text)).setText(String.format("%02d:%02d", time_item.getHour(), i));

                    // Only the first chip in a row speaks the hour along with the minute; later
                    // chips speak the minute alone, which keeps swiping through a row short.
                    if(minute_idx == 0)
                    ((TextView)time_item_el.findViewById(R.id.lib_mgp_blind_text)).setContentDescription(String.format("%s, %s", SchedileTimeCaser.F().get_hour_cased_value(time_item.getHour()), SchedileTimeCaser.F().get_minute_cased_value(i)));
                    else
                    ((TextView)time_item_el.findViewById(R.id.lib_mgp_blind_text)).setContentDescription(SchedileTimeCaser.F().get_minute_cased_value(i));

                    minutes.addView(time_item_el);

                    // Applying margin
                    FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) time_item_el.getLayoutParams();
                    // Integer division makes the top margin grow by one pixel every four chips:
                    // indexes 0 to 3 get 0, and 4 to 7 get 1.
                    lp.setMargins(0, minute_idx / 4, 0, 0);
                    time_item_el.setLayoutParams(lp);

                    minute_idx++;
                }

                minutes.requestLayout();
                // The row's own description announces the interval start and how to page through
                // its minutes.
                item.setContentDescription(String.format("Расписание %s.\nКоснитесь дважды чтобы пролистать расписание.", SchedileTimeCaser.F().interval_started(time_item.getHour())));

                item.setOnClickListener(schedule_item_click_listener);
                item.setClickable(true);
                // The hour tag matches what click_listener expects, although rows are wired to
                // schedule_item_click_listener.
                item.setTag(time_item.getHour());

                wrap.addView(item);
            }
        }

        wrap.requestLayout();
        // Each render creates new views, so the delegate has to be installed again to reach them.
        reset_accessibility_delegate();
    }

    /*
    *   Resets accessibility delegate for all the elements to dispatch populateAccessibilityEvents.
    *   When an element gains accessibility focus, every schedule item element is notified
    *   about the focused view.
    *
    * */
    private void reset_accessibility_delegate(){
        // One delegate instance is shared by every view; on an accessibility-focus event it passes
        // the focused host to each schedule row before the default dispatch.
        View.AccessibilityDelegate delegate = new View.AccessibilityDelegate(){

            @Override
            public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                if(event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED){
                    ViewGroup wrap = (ViewGroup) findViewById(R.id.lib_mgp_blind_items);
                    for(int i = 0; i < wrap.getChildCount(); i++){
                        View view = wrap.getChildAt(i);
                        if(view instanceof OnGroundScheduleItemView)
                            ((OnGroundScheduleItemView) view).on_accessibility_event(host);
                    }
                }
                // The default dispatch always runs, so events are populated as usual after the
                // rows have been notified.
                return super.dispatchPopulateAccessibilityEvent(host, event);
            }


        };
        // Starts from the content root's first child, so every view in the activity layout gets
        // the delegate.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        setup_delegate(content.getChildAt(0), delegate);
    }

    /**
     * Recursively sets the delegate on a view and on all of its descendants, depth first.
     */
    private void setup_delegate(View i, View.AccessibilityDelegate delegate){
        i.setAccessibilityDelegate(delegate);
        if(i instanceof ViewGroup)
            for(int k = 0; k < ((ViewGroup)i).getChildCount(); k++)
                setup_delegate(((ViewGroup)i).getChildAt(k), delegate);
    }

    /**
     * A failure of the latest request shows the same error toast and clears the rows by rendering
     * an empty list.
     */
    @Override
    public void on_failure(final jsonRequest request) {
        if(request_id_match(request)) runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(OnGroundScheduleViewActivity.this, "Ошибка при получении расписания", Toast.LENGTH_SHORT).show();
                set_schedule(new ArrayList<TimeItem>());
            }
        });
    }

    /**
     * Only the current request's start and end toggle the loader, so a superseded request cannot
     * hide the loader of a newer one.
     */
    @Override
    public void on_request_start(final jsonRequest request) {
        if(request_id_match(request)) runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show_loader();
            }
        });
    }

    @Override
    public void on_request_end(final jsonRequest request) {
        if(request_id_match(request)) runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hide_loader();
            }
        });
    }

    /**
     * Wraps the next hour into 0 to 23; 23 becomes 0.
     */
    private int get_next_hour(int hour) {
        hour++;
        while(hour > 23) hour = hour - 24;
        return hour;
    }

    private void reload(){

    }

    /**
     * One hour of a schedule, holding the hour and its departure minutes in the order they came
     * from JSON.
     */
    public static class TimeItem{
        private int hour;
        private List<Integer> minutes;

        /**
         * A null object or a missing hour leaves hour at -1, and a missing or empty minutes array
         * leaves minutes null; both cases fail isValid.
         */
        public TimeItem(JSONObject obj){
            this.hour = -1;

            if(obj != null){
                this.hour = obj.optInt("hour", -1);
                JSONArray m_arr = obj.optJSONArray("minutes");
                if(m_arr != null && m_arr.length() > 0){
                    this.minutes = new ArrayList<>();
                    for(int i = 0; i < m_arr.length(); i++){
                        // Negative or non-numeric entries read as -1 and are dropped, so [5, "x",
                        // -3, 40] keeps 5 and 40.
                        int v = m_arr.optInt(i, -1);
                        if(v >= 0) this.minutes.add(v);
                    }
                }
            }
        }

        /**
         * Valid means a non-negative hour and at least one minute; the hour has no upper bound
         * check here.
         */
        public boolean isValid(){
            if(hour >= 0 && minutes != null && !minutes.isEmpty())
                return true;

            return false;
        }

        public int getHour() {
            return hour;
        }

        /**
         * Returns the internal list itself, which is null for an item that fails isValid.
         */
        public List<Integer> getMinutes() {
            return minutes;
        }
    }

}
