/*
 * Lets the user pick a start or target station from a searchable list and returns the choice to
 * the calling activity. The boolean "start" extra picks the title and helper wording. It is sent
 * back in the result together with the station's mgp_id, so the caller can tell which end was
 * chosen. Closed stations are refused with a toast, and the screen stays open.
 */
package pw.eldelio.eve.mgp_lib.Metro;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.adapters.MetroStationAdapter;

public class MetroStationSelectorActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    /**
     * Defaults to true, so a caller that passes no "start" extra gets start-station wording.
     */
    private boolean start=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mgp_blind_activity_metro_station_selector);
        Toolbar toolbar = (Toolbar) findViewById(R.id.lib_mgp_blind_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        start=getIntent().getBooleanExtra("start",start);
        // The title template gets either the start or the target wording and is set on the action
        // bar, the activity and the window, so each place that shows a title agrees.
        String stitle=String.format(getText(R.string.lib_mgp_blind_title_activity_metro_station_selector).toString(),
                getText(start? R.string.lib_mgp_blind_metro_station_start_text:R.string.lib_mgp_blind_metro_target_text));
        getSupportActionBar().setTitle(stitle);
        setTitle(stitle);
        getWindow().setTitle(stitle);



        final MetroStationAdapter adapter = new MetroStationAdapter(this);
        adapter.set_items(MetroMap.F().get_sorted_stations_iaai());


        ((ListView)findViewById(R.id.lib_mgp_blind_list)).setAdapter(adapter);

        ((SearchView)findViewById(R.id.lib_mgp_blind_search)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        ((ListView)findViewById(R.id.lib_mgp_blind_list)).setOnItemClickListener(this);

        // The template's %s is filled with the same start or target wording used in the title.
        init_helper("Выберите станцию %s из списка. Воспользуйтесь поисковым полем чтобы отфильтровать список.",new String[]{getText(start? R.string.lib_mgp_blind_metro_station_start_text:R.string.lib_mgp_blind_metro_target_text).toString()});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object oo=parent.getAdapter().getItem(position);
        if (oo!=null && oo instanceof Station){
            Station ss=(Station)oo;
            // Only open stations produce a RESULT_OK result; tapping a closed one leaves the
            // activity open with no result set.
            if (!ss.isClosed()){
                Intent i=new Intent();
                i.putExtra("start",start);
                i.putExtra("mgp_id",((Station) oo).getMgp_id());
                this.setResult(RESULT_OK,i);
                finish();
            }
            else{
                Toast.makeText(this, getText(R.string.lib_mgp_blind_station_reconstruction_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
