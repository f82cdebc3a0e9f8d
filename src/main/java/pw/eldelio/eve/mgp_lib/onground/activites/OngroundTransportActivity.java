/*
 * Lists public transport stops near either the device's location or an address the user picks on a
 * separate search screen, and opens a stop's detail screen when a row is tapped. Device location
 * flows through a permission check, a providers-changed broadcast receiver and location updates
 * into NearestStopsAdapter.setLocation. The adapter reports back through nsa_state_changed, and
 * that drives a DataSetObserver which rebuilds the row views by hand. A picked address overrides
 * device fixes until it is cleared. onPause drops the receiver and location updates, and onResume
 * registers them again through init_location_service.
 */
package pw.eldelio.eve.mgp_lib.onground.activites;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;
import pw.eldelio.eve.mgp_lib.onground.Favorite.FavoriteManager;
import pw.eldelio.eve.mgp_lib.onground.adapters.AddressSearchAdapter;
import pw.eldelio.eve.mgp_lib.onground.adapters.FoundStopsAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.adapters.NearestStopsAdapter;

/**
 * Registers itself as a listener with both the adapter and FavoriteManager in onCreate, and
 * unregisters from both in onDestroy.
 */
public class OngroundTransportActivity extends BasicActivity implements LocationListener, AdapterView.OnItemClickListener, NearestStopsAdapter.callback, FavoriteManager.callback {

    private ImageButton favorites_button;

    /**
     * Built from the picked address; while non-null it takes priority over device fixes, and null
     * means the list follows the device.
     */
    private Location selected_location;
    private AddressSearchAdapter.SearchItem selected_point;

    private LinearLayout list_layout;
    private Button adress_button;
    private Button address_reset_button;
    private TextView selected_adress_view;
    private ViewGroup selected_address_layout;

    /**
     * Becomes true only once fine-location permission is known to be granted;
     * init_location_service registers the receiver and location updates only while it is set.
     */
    private boolean location_service_enabled = false;
    private BroadcastReceiver reciever;
    /**
     * Stops location updates from being registered twice; disable_location_request clears it
     * again.
     */
    private boolean lrequest_enabled = false;

    /**
     * Latest device fix, kept even while an address is selected so that clearing the address can
     * restore it.
     */
    private Location last_recieved_location;

    /**
     * Set by the settings button so the next onResume re-runs the permission check through
     * resume_location.
     */
    private boolean permission_check_needs = false;
    /**
     * False once no location provider is enabled; it decides which system settings screen the
     * settings button opens.
     */
    private boolean is_gps_enabled = true;

    private NearestStopsAdapter adapter = null;
    private DataSetObserver datasetobserver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lib_mgp_blind_activity_onground_transport);

        Toolbar toolbar = findViewById(R.id.lib_mgp_blind_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.lib_mgp_blind_no_location_available_block).setVisibility(View.GONE);


        adress_button = findViewById(R.id.lib_mgp_blind_adress_button);
        adress_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A failing metrics call is swallowed so that the search screen still
                            // opens.
                            MetricMediator.F().event("visually_impaired_transport_search_button");
                        }
                        catch (Exception ex){
                        }
                        Intent i = new Intent(OngroundTransportActivity.this, AddressSearchActivity.class);
                        // The request code 505 is matched in onActivityResult.
                        startActivityForResult(i, 505);
                    }
                });
            }
        });


        selected_address_layout = findViewById(R.id.lib_mgp_blind_adress_selected_wrap);

        address_reset_button = findViewById(R.id.lib_mgp_blind_adress_button_clear);
        address_reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null clears the picked address and falls back to the last device fix.
                        set_selected_point(null);
                    }
                });
            }
        });

        selected_adress_view = findViewById(R.id.lib_mgp_blind_adress_selected);

        // One listener is shared by every row built in refresh_visible_layout, and the row's index
        // comes from its view tag. The stop screen starts before the metric is built, so a JSON or
        // metrics exception cannot block navigation.
        list_item_click_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Integer index = (Integer)view.getTag();
                    if (index >= 0){
                        Object item = adapter.getItem(index);
                        if (item instanceof  FoundStopsAdapterItem) {
                            Intent intent = new Intent(OngroundTransportActivity.this, OngroundTransportStopActivity.class);
                            intent.putExtra("stop_item", ((FoundStopsAdapterItem) item).getSrc_json());
                            OngroundTransportActivity.this.startActivity(intent);

                            JSONObject params = new JSONObject();
                            params.put("stop_name", ((FoundStopsAdapterItem) item).getName());

                            MetricMediator.F().event("visually_impaired_transport_near_stop", params);
                        }
                    }
                }
                catch (Exception ex){
                }
            }
        };
        list_layout = findViewById(R.id.lib_mgp_blind_found);

        init_helper(R.string.lib_mgp_blind_onground_helper_text);

        // selected_point is still null here, so this call only hides the selected-address block.
        display_selected_location();


        favorites_button = findViewById(R.id.lib_mgp_blind_toolbutton);
        // on(this) subscribes this screen to favorite_manager_changed, which keeps the button's
        // visibility in step with later changes.
        if (FavoriteManager.F(this)
                .on(this)
                .empty()){
            favorites_button.setVisibility(View.GONE);
        }
        else {
            favorites_button.setVisibility(View.VISIBLE);
        }

        favorites_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OngroundTransportActivity.this, FavoritesActivity.class);
                OngroundTransportActivity.this.startActivity(intent);
            }
        });


        findViewById(R.id.lib_mgp_blind_adress_button_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches leave the app, so the flag makes the return through onResume check
                // permission again. A true is_gps_enabled means the providers are on and
                // permission is the problem, so the app details page opens; otherwise location
                // source settings open.
                permission_check_needs = true;
                if (is_gps_enabled) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", OngroundTransportActivity.this.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
                else{
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }
        });



        adapter = new NearestStopsAdapter(this);
        adapter.on(this);

        // Every data change is posted to the UI thread and rebuilds all the rows.
        datasetobserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh_visible_layout();
                    }
                });
            }
        };
        adapter.registerDataSetObserver(datasetobserver);
        // Called directly once so the list is built, possibly empty, before any location arrives.
        datasetobserver.onChanged();


        resume_location();
    }

    /**
     * Without fine-location permission, requests coarse and fine together under request code 0,
     * and onRequestPermissionsResult picks up the outcome. Otherwise location starts at once. Both
     * paths clear permission_check_needs.
     */
    private void resume_location(){
        // надо проверить разрешения здесь
        if (checkSelfPermission( Manifest.permission.ACCESS_FINE_LOCATION )!= PackageManager.PERMISSION_GRANTED) {

            // Наконец, запросите разрешения
            requestPermissions(
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    0);
            permission_check_needs = false;
        } else {
            location_service_enabled = true;
            init_location_service();
            permission_check_needs = false;
        }
    }

    private View.OnClickListener list_item_click_listener;
    /**
     * Rows go into a plain LinearLayout, and getView gets a null convertView, so every row is
     * created afresh on each change. The tag i is what list_item_click_listener reads back.
     */
    private void refresh_visible_layout(){
        list_layout.removeAllViews();

        for (int i = 0; i < adapter.getCount(); i++){
            View view = adapter.getView(i, null, list_layout);
            view.setTag(i);
            list_layout.addView(view);
            view.setOnClickListener(list_item_click_listener);
        }
    }

    @Override
    protected void onDestroy() {
        // FavoriteManager is unsubscribed in all cases, matching the on(this) call in onCreate.
        if (adapter != null) adapter.off(this);

        FavoriteManager.F(this).off(this);
        super.onDestroy();
    }

    private void display_selected_location(){
        if (selected_point != null){
            // The address is formatted into a string template and rendered as HTML. The plain-text
            // form becomes the content description so that accessibility services read it without
            // markup.
            Spanned text = Html.fromHtml(String.format(getString(R.string.lib_mgp_blind_selected_address_template), selected_point.getAddress()), Html.FROM_HTML_MODE_COMPACT);
            selected_adress_view.setText(text);
            selected_adress_view.setContentDescription(text.toString());
            selected_address_layout.setVisibility(View.VISIBLE);
            // A picked address makes device location unnecessary, so the no-location notice is
            // hidden.
            findViewById(R.id.lib_mgp_blind_no_location_available_block).setVisibility(View.GONE);
        }
        else{
            selected_address_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults
    ) {
        // Copied into a list only to use contains.
        ArrayList<String> permission_list = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) permission_list.add(permissions[i]);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Succeeds only for request code 0 with the second grant result granted; that position
        // holds fine location in the array resume_location passes. Every other outcome falls
        // through and refreshes the views with the service disabled.
        if (requestCode == 0 && permission_list.contains(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            location_service_enabled = true;
            init_location_service();
            return;
        }

        location_service_enabled = false;
        init_location_service();
    }


    /**
     * With an address picked, the stop list always shows. Without one, it shows only when a
     * provider is on and location_service_enabled is set; otherwise the no-location block replaces
     * the header and list.
     */
    private void enable_location_views(boolean enabled){
        if (selected_location == null) {
            if (!any_location_provider_enabled()) {
                findViewById(R.id.lib_mgp_blind_no_location_available_block).setVisibility(View.VISIBLE);
                findViewById(R.id.lib_mgp_blind_found_stops_hdr_view).setVisibility(View.GONE);
                findViewById(R.id.lib_mgp_blind_found).setVisibility(View.GONE);
            } else if (!location_service_enabled) {
                findViewById(R.id.lib_mgp_blind_no_location_available_block).setVisibility(View.VISIBLE);
                findViewById(R.id.lib_mgp_blind_found_stops_hdr_view).setVisibility(View.GONE);
                findViewById(R.id.lib_mgp_blind_found).setVisibility(View.GONE);
            } else {
                findViewById(R.id.lib_mgp_blind_no_location_available_block).setVisibility(View.GONE);
                findViewById(R.id.lib_mgp_blind_found_stops_hdr_view).setVisibility(View.VISIBLE);
                findViewById(R.id.lib_mgp_blind_found).setVisibility(View.VISIBLE);
            }
        }
        else{
            findViewById(R.id.lib_mgp_blind_no_location_available_block).setVisibility(View.GONE);
            findViewById(R.id.lib_mgp_blind_found_stops_hdr_view).setVisibility(View.VISIBLE);
            findViewById(R.id.lib_mgp_blind_found).setVisibility(View.VISIBLE);
        }

    }

    /**
     * The view refresh is posted to the UI thread. When enabled, it registers the providers
     * receiver (only once) and checks the providers, which can go on to register location updates.
     */
    private void init_location_service(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                enable_location_views(location_service_enabled);
            }
        });

        if (location_service_enabled){
            register_location_state_reciever();
            check_location_is_available();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After a trip to settings the permission is checked again. Otherwise the receiver and
        // updates that onPause removed are registered again through init_location_service.
        if (permission_check_needs) resume_location(); else {
            // здесь можно еще раз проверить наличие сервисов локации
            init_location_service();
            enable_location_views(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulled so that register_location_state_reciever creates a new receiver on the next
        // resume.
        if (reciever != null){
            unregisterReceiver(reciever);
            reciever = null;
        }

        disable_location_request();
    }

    private void register_location_state_reciever(){
        if (reciever == null){
            reciever = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    OngroundTransportActivity.this.onPCARecieve(context, intent);
                }
            };

            IntentFilter filter = new IntentFilter();
            // This broadcast fires when the user toggles location providers, and it is handled by
            // onPCARecieve.
            filter.addAction("android.location.PROVIDERS_CHANGED");
            registerReceiver(reciever, filter);
        }
    }

    /**
     * Called when either the GPS or the network provider is on, not only GPS.
     */
    private void gps_ready(){
        is_gps_enabled = true;
        register_location_request();
    }

    /**
     * Setting the flag to false sends the settings button to location source settings.
     */
    private void gps_not_ready(){
        is_gps_enabled = false;
        enable_location_views(false);
    }

    private boolean any_location_provider_enabled(){
        LocationManager lm = (LocationManager)getSystemService(
                Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps_enabled || network_enabled;
    }

    private void check_location_is_available(){
        if (!any_location_provider_enabled()){
            gps_not_ready();
        }
        else gps_ready();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-initializes only when at least one provider is enabled.
     */
    public void onPCARecieve(Context context, Intent intent){
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
            init_location_service();
        }
    }


    /**
     * Prefers the GPS provider and falls back to network. Either way it first feeds the network
     * provider's last known location to onLocationChanged, so stops can appear before a fresh fix.
     * Updates are requested at most every 300000 ms (5 minutes) and after 100 m of movement.
     */
    private void register_location_request(){
        if (!lrequest_enabled) {
            LocationManager lm = (LocationManager) getSystemService(
                    Context.LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Returns without setting lrequest_enabled, so a later call tries again.
                    return;
                }

                Location lastknown = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastknown != null) this.onLocationChanged(lastknown);

                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 300000, 100, this);
                lrequest_enabled = true;
            } else if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Location lastknown = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastknown != null) this.onLocationChanged(lastknown);
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000, 100, this);
                lrequest_enabled = true;
            }
        }
    }

    private void disable_location_request(){
        if (lrequest_enabled){
            LocationManager lm = (LocationManager)getSystemService(
                    Context.LOCATION_SERVICE);
            lm.removeUpdates(this);
            lrequest_enabled = false;
        }
    }

    /**
     * With no address picked, the adapter moves only on the first fix or on one more than 10 m
     * from the stored fix. A fix 8 m away is ignored and the stored fix stays, so slow drift
     * counts against the old point until it passes 10 m. With an address picked, the fix is only
     * stored.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (selected_location == null) {
            if (last_recieved_location == null || last_recieved_location.distanceTo(location) > 10) {
                last_recieved_location = location;
                adapter.setLocation(last_recieved_location);
            }
        }
        else{
            last_recieved_location = location;
        }

    }

    /**
     * Each provider callback below recomputes the location state and views from scratch.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        init_location_service();
    }

    @Override
    public void onProviderEnabled(String s) {
        init_location_service();
    }

    @Override
    public void onProviderDisabled(String s) {
        init_location_service();
    }

    /**
     * Opens the stop screen for a stop item, like list_item_click_listener but without sending the
     * metric.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getAdapter().getItem(i) instanceof FoundStopsAdapterItem){
            FoundStopsAdapterItem item = (FoundStopsAdapterItem) adapterView.getAdapter().getItem(i);

            Intent intent = new Intent(OngroundTransportActivity.this, OngroundTransportStopActivity.class);
            intent.putExtra("stop_item", item.getSrc_json());
            OngroundTransportActivity.this.startActivity(intent);
        }
    }

    /**
     * An item becomes a Location with a placeholder provider name, built from its latitude and
     * longitude. Null reverts the adapter to the last device fix; with no fix yet, the adapter
     * keeps its previous location while the views switch back to device mode.
     */
    public void set_selected_point (AddressSearchAdapter.SearchItem item){
        if (item != null) {
            selected_point = item;
            selected_location = new Location("dummyprovider");
            selected_location.setLatitude(item.getLat());
            selected_location.setLongitude(item.getLon());
            adapter.setLocation(selected_location);
        }
        else{
            selected_point = null;
            selected_location = null;
            if (last_recieved_location != null) adapter.setLocation(last_recieved_location);
        }

        display_selected_location();
        enable_location_views(location_service_enabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An invalid item or any exception while reading it clears the selection. A cancelled or
        // empty result leaves the current selection as it is.
        if (505 == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null && data.hasExtra("selected")) {
                try {
                    AddressSearchAdapter.SearchItem item = data.getParcelableExtra("selected");
                    if (item == null || !item.is_valid()){
                        set_selected_point(null);
                    }
                    else {
                        set_selected_point(item);
                    }
                }
                catch(Exception ex){
                    set_selected_point(null);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * notifyDataSetChanged fires datasetobserver, which rebuilds the rows through
     * refresh_visible_layout.
     */
    @Override
    public void nsa_state_changed(NearestStopsAdapter nearestStopsAdapter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void favorite_manager_changed(FavoriteManager favoriteManager) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because the change may arrive from another thread.
                favorites_button.setVisibility(favoriteManager.empty() ? View.GONE : View.VISIBLE);
            }
        });
    }
}
