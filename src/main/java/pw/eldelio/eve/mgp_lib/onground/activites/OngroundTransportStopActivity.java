/*
 * Shows one transport stop, received as JSON in the "stop_item" extra, with the routes that serve
 * it and nearby places of interest, and lets the user add the stop to favourites or remove it.
 * onCreate parses the stop, attaches a route adapter and a place adapter to two lists, and calls
 * load. load subscribes this activity to the stop monitor and registers the stop id, then starts a
 * background request for places around the stop's coordinates. Routes arrive through
 * onground_stop_monitor_changed and places through the request's on_success; each swaps its
 * progress indicator for its list on the UI thread. Favourite changes come back through
 * favorite_manager_changed, and onDestroy removes both subscriptions.
 */
package pw.eldelio.eve.mgp_lib.onground.activites;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;
import pw.eldelio.eve.mgp_lib.json_request.Config.EMethods;
import pw.eldelio.eve.mgp_lib.json_request.JsonRequestCallback;
import pw.eldelio.eve.mgp_lib.json_request.jsonRequest;
import pw.eldelio.eve.mgp_lib.onground.Favorite.FavoriteManager;
import pw.eldelio.eve.mgp_lib.onground.adapters.FoundStopsAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.adapters.POIAdapter;
import pw.eldelio.eve.mgp_lib.onground.adapters.POIAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.adapters.StopRouteAdapter;
import pw.eldelio.eve.mgp_lib.onground.monitor.IOnGroundStopMonitorSubscriber;
import pw.eldelio.eve.mgp_lib.onground.monitor.OnGroundStopMonitor;
import pw.eldelio.eve.mgp_lib.onground.monitor.OnGroundStopMonitorData;
import pw.eldelio.eve.mgp_lib.onground.monitor.OnGroundStopMonitorDataRouteItem;

// Список транспорта для остановки
public class OngroundTransportStopActivity extends BasicActivity implements IOnGroundStopMonitorSubscriber, FavoriteManager.callback {

    /**
     * Id of the shown stop, copied from item; it is matched against monitor notifications, looked
     * up in favourites and passed on when a route is opened.
     */
    private String mgp_id = null;
    private FoundStopsAdapterItem item = null; // Связанное инфо по остановке
    private StopRouteAdapter route_adapter = null;
    private POIAdapter poi_adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mgp_blind_activity_onground_transport_stop);

        Toolbar toolbar = findViewById(R.id.lib_mgp_blind_toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has to run first so that getSupportActionBar returns the toolbar's
        // bar, which then gets the up arrow.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Intent launch_intent = getIntent();
        // A missing extra or JSON that fails to parse leaves item null, and the check below then
        // closes the screen.
        if (launch_intent.hasExtra("stop_item")) {
            String json_data = launch_intent.getStringExtra("stop_item");
            try {
                item = new FoundStopsAdapterItem(new JSONObject(json_data));
            } catch (JSONException e) {
                item = null;
                e.printStackTrace();
            }
        }

        if (item == null) {
            // Нечего тут машинам чесать!
            finish();
            return;
        }

        // For a stop named Central the title becomes Остановка "Central".
        String stop_title = String.format("Остановка \"%s\"", item.getName());
        toolbar.setTitle(stop_title);
        setTitle(stop_title);

        // Must be set before load, which registers this id with the monitor.
        mgp_id = item.getMgp_id();

        // Список маршрутов
        route_adapter = new StopRouteAdapter(this);
        ((ListView)findViewById(R.id.lib_mgp_blind_list)).setAdapter(route_adapter);

        // ПОИ
        poi_adapter = new POIAdapter(this);
        ListView lw = findViewById(R.id.lib_mgp_blind_list_2);
        lw.setAdapter(poi_adapter);

        // If load throws, the screen is closed, but the listeners below are still attached.
        try {
            load();
        } catch (Exception e) {
            // Не смогли загрузить данные по поступившей ошибке
            finish();
            e.printStackTrace();
        }

        ListView listView = findViewById(R.id.lib_mgp_blind_list);

        // При нажатии на конкретный маршрут - необходимо открыть его маршрутную
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes that StopRouteAdapter holds only route items from the monitor
                // data.
                OnGroundStopMonitorDataRouteItem current_stop = (OnGroundStopMonitorDataRouteItem) parent.getAdapter().getItem(position);
                run_route_view(current_stop);
            }
        });

        ListView poi_list = findViewById(R.id.lib_mgp_blind_list_2);
        poi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object current_item = parent.getAdapter().getItem(position);
                // Only a POIAdapterItem opens the details screen; any other row is ignored.
                if (current_item != null && current_item instanceof POIAdapterItem) {
                    run_poi_view((POIAdapterItem) current_item);
                }
            }
        });

        // Both help strings are format templates whose single placeholder takes the stop name; the
        // results are then parsed as HTML in compact mode.
        String help_text = getResources().getString(R.string.lib_mgp_blind_onground_stop_view_help);
        help_text = String.format(help_text, item.getName());

        String poi_help = getResources().getString(R.string.lib_mgp_blind_onground_stop_poi_help);
        poi_help = String.format(poi_help, item.getName());

        Spanned help_text_span = Html.fromHtml(help_text, Html.FROM_HTML_MODE_COMPACT);
        Spanned poi_help_span = Html.fromHtml(poi_help, Html.FROM_HTML_MODE_COMPACT);

        init_helper_html(help_text_span);
        init_sec_helper_html(poi_help_span);

        findViewById(R.id.lib_mgp_blind_add_to_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs first, so has_item then reports the new state: "added" if the
                // stop is now a favourite, "deleted" otherwise. Metric errors are swallowed, so
                // the toggle itself is never undone.
                FavoriteManager.F(OngroundTransportStopActivity.this).toggle_favorite_state(item);
                try {
                    JSONObject data = new JSONObject();
                    data.put("stop", item.getName());
                    data.put("state", FavoriteManager.F(OngroundTransportStopActivity.this).has_item(mgp_id) ? "added" : "deleted");
                    MetricMediator.F().event("visually_impaired_transport_favourite", data);
                } catch (Exception e) {
                    // do nothing
                }
            }
        });

        // The manager returned by on(this) sets the initial button label; this registration is
        // undone by off(this) in onDestroy.
        sync_fav_button(FavoriteManager.F(this).on(this));
    }

    /**
     * The place travels as the parcelable "poi" extra, which POIView reads back.
     */
    private void run_poi_view(POIAdapterItem itm) {
        Intent poi_launcher = new Intent(this, POIView.class);
        poi_launcher.putExtra("poi", itm);
        startActivity(poi_launcher);
    }

    /**
     * The label is set through runOnUiThread, so this can be called from any thread. It names the
     * next action: remove when the stop is already a favourite, add otherwise.
     */
    private void sync_fav_button(final FavoriteManager manager) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (manager.has_item(mgp_id)) {
                    ((Button) findViewById(R.id.lib_mgp_blind_add_to_favorite)).setText(getString(R.string.lib_mgp_blind_remove_from_favorites_text));
                } else {
                    ((Button) findViewById(R.id.lib_mgp_blind_add_to_favorite)).setText(getString(R.string.lib_mgp_blind_add_to_favorite_text));
                }
            }
        });
    }

    /**
     * Opens the route screen with the stop id, the route path id and the route id. The metric is
     * sent afterwards, and its errors are ignored; type name Bus and number 12 give "Bus № 12".
     */
    private void run_route_view(OnGroundStopMonitorDataRouteItem item) {
        Intent launchIntent = new Intent(this, OnGroundRouteViewActivity.class);
        launchIntent.putExtra("stop_id", mgp_id).putExtra("route_path_id", item.getRoutePathId()).putExtra("route_id", item.getId());
        startActivity(launchIntent);
        try {
            JSONObject data = new JSONObject();
            data.put("route_number", String.format("%s № %s", item.getType().getName(), item.getNumber()));
            MetricMediator.F().event("visually_impaired_transport_route", data);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Both lists stay hidden behind progress indicators until their data arrives. The subscription
     * is made before add_monitor, so this activity is already listening when the stop is
     * registered.
     */
    private void load() throws Exception {
        findViewById(R.id.lib_mgp_blind_progress2).setVisibility(View.VISIBLE);
        findViewById(R.id.lib_mgp_blind_progress).setVisibility(View.VISIBLE);
        findViewById(R.id.lib_mgp_blind_list).setVisibility(View.GONE);
        findViewById(R.id.lib_mgp_blind_list_2).setVisibility(View.GONE);
        OnGroundStopMonitor.F().subscribe(this);
        OnGroundStopMonitor.F().add_monitor(mgp_id);

        // Coordinates are formatted with Locale.US so the decimal separator is a dot, then
        // URI-encoded; lat 55.75 and lon 37.61 give p=55.75000000%2C37.61000000. The request runs
        // on a new thread, so UI work in the callbacks goes through runOnUiThread.
        jsonRequest request = new jsonRequest(EMethods.PLACES_AT, new JsonRequestCallback() {
            @Override
            public void on_request_start(pw.eldelio.eve.mgp_lib.json_request.jsonRequest jsonRequest) {

            }

            @Override
            public void on_success(pw.eldelio.eve.mgp_lib.json_request.jsonRequest response) {
                // Invalid entries are skipped. Each valid place gets its distance from the stop's
                // coordinates and is kept only when getDist() is at most 350, so 349 is kept and
                // 351 is dropped.
                JSONArray items = response.getResult().optJSONArray("data");
                List<POIAdapterItem> local_items = new ArrayList<>();
                for (int i=0;i<items.length();i++) {
                    POIAdapterItem itm = new POIAdapterItem(items.optJSONObject(i));
                    if (itm.is_valid()) {
			itm.set_distance(item.getLat(), item.getLon());
			if (itm.getDist() <= 350) {
				local_items.add(itm);
			}
                    }
                }

                // A final reference is needed so the Runnable below can read the filtered list.
                final List<POIAdapterItem> fitems = local_items;

                OngroundTransportStopActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hands the filtered places to the adapter, replaces the place spinner
                        // with the list, and shows the places block only when at least one place
                        // passed the filter.
                        poi_adapter.set_items((List) fitems);
                        poi_adapter.notifyDataSetChanged();
                        findViewById(R.id.lib_mgp_blind_progress2).setVisibility(View.GONE);
                        findViewById(R.id.lib_mgp_blind_list_2).setVisibility(View.VISIBLE);
                        justifyListViewHeightBasedOnChildren((ListView) findViewById(R.id.lib_mgp_blind_list_2));
                        if (poi_adapter.getCount() > 0) {
                            findViewById(R.id.lib_mgp_blind_onground_top_poi_block).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.lib_mgp_blind_onground_top_poi_block).setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void on_failure(pw.eldelio.eve.mgp_lib.json_request.jsonRequest jsonRequest) {

            }

            @Override
            public void on_request_end(pw.eldelio.eve.mgp_lib.json_request.jsonRequest jsonRequest) {

            }
        }, String.format("?p=%s&forDisabled=1", Uri.encode(String.format(Locale.US, "%.8f,%.8f", item.getLat(), item.getLon()))));
        (new Thread(request)).start();
    }

    // Does nothing; list height is left to the layout
    public static void justifyListViewHeightBasedOnChildren (ListView listView) {
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // При нажатии кнопки "назад" - закрываем окошко
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Notifications for other stops return false and change nothing. For this stop it returns true
     * even when the monitor has no data yet.
     */
    @Override
    public boolean onground_stop_monitor_changed(String monitor_id) {
        if (monitor_id.equals(mgp_id)) {
            OnGroundStopMonitorData currentData = OnGroundStopMonitor.F().get_monitor(monitor_id);
            if (currentData != null) {
                // Routes are handed to the adapter only while it is empty; later notifications
                // just redraw the list it already holds.
                if (route_adapter.getCount() == 0) {
                    route_adapter.set_items((List) currentData.getRoutes());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        route_adapter.notifyDataSetChanged();
                        findViewById(R.id.lib_mgp_blind_progress).setVisibility(View.GONE);
                        findViewById(R.id.lib_mgp_blind_list).setVisibility(View.VISIBLE);
                    }
                });
            }
            return true;
        }

        return false;
    }

    /**
     * Both unsubscriptions run before super.onDestroy, so neither the monitor nor the favourite
     * manager keeps calling into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        OnGroundStopMonitor.F().unsubscribe(this);
        FavoriteManager.F(this).off(this);
        super.onDestroy();
    }

    /**
     * Relabels the button, then shows a toast built from the same has_item check, for example
     * "added" wording when the stop is now a favourite; the toast is posted to the UI thread.
     */
    @Override
    public void favorite_manager_changed(final FavoriteManager manager) {
        sync_fav_button(manager);
        final String text;
        if (manager.has_item(mgp_id)) {
            text = String.format(getString(R.string.lib_mgp_blind_stop_added_to_favorite), item.getName());
        } else {
            text = String.format(getString(R.string.lib_mgp_blind_stop_removed_from_favorite), item.getName());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(OngroundTransportStopActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
