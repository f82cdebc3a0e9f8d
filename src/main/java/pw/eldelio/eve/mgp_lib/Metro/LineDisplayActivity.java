/*
 * Shows the stations of one metro line as a list, picked by the "mgp_id" intent extra, and opens a
 * station's detail screen when one is tapped. The line is looked up through MetroMap, and its
 * sorted stations feed a LineDisplayAdapter. The activity listens for item clicks itself. A closed
 * station gets a short toast instead of navigation. Every tap on a station is reported as a metric
 * event.
 */
package pw.eldelio.eve.mgp_lib.Metro;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.adapters.LineDisplayAdapter;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;

public class LineDisplayActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mgp_blind_activity_line_display);
        Toolbar toolbar = (Toolbar) findViewById(R.id.lib_mgp_blind_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing id closes the screen, because everything below looks the line up by this id.
        if (!getIntent().hasExtra("mgp_id")) finish();

        String line_mgp_id = getIntent().getStringExtra("mgp_id");
        ListView lv = (ListView) findViewById(R.id.lib_mgp_blind_activity_line_display_list);

        LineDisplayAdapter lda = new LineDisplayAdapter(this);
        // Looks the line up by id each time it is needed. The adapter takes the station list that
        // MetroMap returns already sorted.
        lda.set_items(MetroMap.F(this).get_line_by_id(line_mgp_id).get_sorted_stations_iaai());

        toolbar.setTitle(MetroMap.F(this).get_line_by_id(line_mgp_id).getName());

        lv.setAdapter(lda);
        lv.setOnItemClickListener(this);

        init_helper(R.string.lib_mgp_blind_line_display_activity_helper_text);
        setTitle(MetroMap.F().get_line_by_id(line_mgp_id).getName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object st = parent.getAdapter().getItem(position);
        // The instanceof check also rejects null, so only Station rows react to a tap.
        if (st != null && st instanceof Station) {
            Station s = (Station) st;
            if (s.isClosed()) {
                Toast.makeText(this, getString(R.string.lib_mgp_blind_station_reconstruction_toast), Toast.LENGTH_SHORT).show();
            } else {
                // The station id travels under the same "mgp_id" key that StationViewActivity is
                // given.
                String mgp_id = s.getMgp_id();
                Intent intent = new Intent(this, StationViewActivity.class);
                intent.putExtra("mgp_id", mgp_id);
                startActivity(intent);
            }

            // Sits outside the closed/open branch, so taps on closed stations are counted as well.
            // JSON or metric failures are swallowed so they never break the tap.
            try {
                JSONObject params = new JSONObject();
                params.put("station", String.format("%s (%s)", ((Station) st).getName(),  ((Station) st).get_line_name()));
                MetricMediator.F().event("visually_impaired_metro_station_from_line", params);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as a plain back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
