/*
 * Lets the user pick a start and an end station and then opens MetroRouteViewActivity for the
 * route between them. An optional "mgp_id" extra preselects the start station. Each slot is filled
 * by launching MetroStationSelectorActivity for a result, and the "start" extra travels out and
 * back to say which slot the answer belongs to. A swap button exchanges the two slots. After every
 * change, sync_views rewrites the visible labels and the spoken content descriptions. Building a
 * route first checks that both stations are set and that they differ.
 */
package pw.eldelio.eve.mgp_lib.Metro;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;

public class MetroRouteBuilderActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Null means the slot has not been chosen yet; both sync_views and do_build_route rely on that
     * meaning.
     */
    private Station station_start;
    private Station station_end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mgp_blind_activity_metro_route_builder);

        Toolbar toolbar = (Toolbar) findViewById(R.id.lib_mgp_blind_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().hasExtra("mgp_id")) {
            // Ids missing from the station index, or mapped to something that is not a Station,
            // leave the start slot empty.
            Object obj = MetroMap.F().getStation_index().get(getIntent().getStringExtra("mgp_id"));
            if (obj != null && obj instanceof Station) {
                station_start = (Station) obj;
            }
        }

        findViewById(R.id.lib_mgp_blind_swap_btn).setOnClickListener(this);
        findViewById(R.id.lib_mgp_blind_start_block).setOnClickListener(this);
        findViewById(R.id.lib_mgp_blind_end_block).setOnClickListener(this);
        findViewById(R.id.lib_mgp_blind_button).setOnClickListener(this);
        init_helper(R.string.lib_mgp_blind_helper_text_route_builder);
        sync_views();
    }

    /**
     * Visible text is a placeholder or "Name (Line)". Each block's content description fills one
     * template with the from or to label, plus a selected-station phrase or an empty string, so a
     * screen reader announces both the role and the current choice.
     */
    private void sync_views() {
        ((TextView) findViewById(R.id.lib_mgp_blind_start_text)).setText(station_start == null ? getString(R.string.lib_mgp_blind_route_builder_tap_to_select) : String.format("%s (%s)", station_start.getName(), station_start.get_line_name()));
        ((TextView) findViewById(R.id.lib_mgp_blind_end_text)).setText(station_end == null ? getString(R.string.lib_mgp_blind_route_builder_tap_to_select) : String.format("%s (%s)", station_end.getName(), station_end.get_line_name()));
        findViewById(R.id.lib_mgp_blind_start_block).setContentDescription(String.format(getString(R.string.lib_mgp_blind_route_builder_station_select_pronounce), getString(R.string.lib_mgp_blind_route_builder_pronounce_from), station_start == null ? "" : String.format(getString(R.string.lib_mgp_blind_route_builder_selected_pronounce), station_start.getName(), station_start.get_line_name())));
        findViewById(R.id.lib_mgp_blind_end_block).setContentDescription(String.format(getString(R.string.lib_mgp_blind_route_builder_station_select_pronounce), getString(R.string.lib_mgp_blind_route_builder_pronounce_to), station_end != null ? String.format(getString(R.string.lib_mgp_blind_route_builder_selected_pronounce), station_end.getName(), station_end.get_line_name()) : ""));
    }

    @Override
    public void onClick(View view) {
        // The swap also moves nulls: with start A and no end, the result is no start and end A.
        if (view.getId() == R.id.lib_mgp_blind_swap_btn) {
            Station station_tmp = station_start;
            station_start = station_end;
            station_end = station_tmp;
            sync_views();
        } else if (view.getId() == R.id.lib_mgp_blind_start_block) {
            do_select_station(true);
            MetricMediator.F().event("visually_impaired_metro_a");
        } else if (view.getId() == R.id.lib_mgp_blind_end_block) {
            do_select_station(false);
            // The metric is sent right after the selector is launched.
            MetricMediator.F().event("visually_impaired_metro_b");
        } else if (view.getId() == R.id.lib_mgp_blind_button) {
            MetricMediator.F().event("visually_impaired_metro_route_by_ab");
            do_build_route();
        }
    }

    private void do_build_route() {
        // Checks run in order: a missing start is reported first, then a missing end, then the
        // same station on both sides. Ids are compared ignoring case.
        if (station_end == null || station_start == null || station_end.getMgp_id().equalsIgnoreCase(station_start.getMgp_id())) {
            if (station_start == null) {
                mk_message(String.format(getString(R.string.lib_mgp_blind_route_builder_message_template), getString(R.string.lib_mgp_blind_route_builder_pronounce_from)));
            } else if (station_end == null) {
                mk_message(String.format(getString(R.string.lib_mgp_blind_route_builder_message_template), getString(R.string.lib_mgp_blind_route_builder_pronounce_to)));
            } else if (station_end.getMgp_id().equalsIgnoreCase(station_start.getMgp_id())) {
                mk_message(getString(R.string.lib_mgp_blind_router_starts_equals_end));
            }
        } else {
            // Both stations are passed by id under the "from" and "to" keys.
            Intent intent = new Intent(this, MetroRouteViewActivity.class);
            intent.putExtra("from", station_start.getMgp_id());
            intent.putExtra("to", station_end.getMgp_id());
            startActivity(intent);
        }
    }

    private void mk_message(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * b is true for the start slot and false for the end slot. Request code 55 is not checked when
     * the result comes back.
     */
    private void do_select_station(boolean b) {
        Intent i = new Intent(this, MetroStationSelectorActivity.class);
        i.putExtra("start", b);
        startActivityForResult(i, 55);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed selections change nothing, but the views are still refreshed below.
        if (resultCode == RESULT_OK) {
            // Defaults to true, so a result without the "start" flag fills the start slot.
            boolean replacing_a = data.getBooleanExtra("start", true);
            String station_mgp_id = data.hasExtra("mgp_id") ? data.getStringExtra("mgp_id") : null;
            if (station_mgp_id != null) {
                // An id the index does not resolve to a Station is ignored, keeping the previous
                // choice.
                Object obj = MetroMap.F().getStation_index().get(station_mgp_id);
                if (obj != null && obj instanceof Station) {
                    if (replacing_a) {
                        station_start = (Station) obj;
                    } else {
                        station_end = (Station) obj;
                    }
                }

            }
        }

        sync_views();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
