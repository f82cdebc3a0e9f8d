/*
 * Screen that searches addresses as the user types and returns the chosen result to the activity
 * that started it. Every text change calls adapter.load with the query, and the adapter reports
 * new results through the callback, which refreshes the list on the UI thread. Queries longer than
 * three characters after trimming are also sent as a metric event. Tapping a row puts its
 * SearchItem in the result intent under "selected" and finishes with RESULT_OK.
 */
package pw.eldelio.eve.mgp_lib.onground.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;
import pw.eldelio.eve.mgp_lib.onground.adapters.AddressSearchAdapter;

public class AddressSearchActivity extends BasicActivity implements AddressSearchAdapter.callback {
	private ListView list;
	private SearchView search;
	AddressSearchAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lib_mgp_blind_activity_address_search);

		Toolbar toolbar = findViewById(R.id.lib_mgp_blind_toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		this.list = findViewById(R.id.lib_mgp_blind_list);

		this.adapter = new AddressSearchAdapter(this);
		// Registered before the query listener is set, so results of the very first query reach
		// this activity.
		this.adapter.on(this);

		this.search = findViewById(R.id.lib_mgp_blind_search);
		this.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit to the SearchView's default handling; searching
				// happens on each text change instead.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				AddressSearchActivity.this.adapter.load(newText);
				// Trimmed length must exceed 3: "  abc " trims to 3 and is not reported, "abcd"
				// is; the untrimmed text is what gets sent.
				if (newText.trim().length() > 3) {
					try{
						JSONObject data = new JSONObject();
						data.put("q", newText);
						MetricMediator.F().event("visually_impaired_transport_search", data);
					}
					catch(Exception e){

					}
				}
				return true;
			}
		});

		this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast expects every adapter item to be a SearchItem, and putExtra needs it to
				// be Parcelable or Serializable.
				AddressSearchAdapter.SearchItem item = (AddressSearchAdapter.SearchItem) AddressSearchActivity.this.adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("selected", item);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		this.list.setAdapter(this.adapter);

		this.init_helper(R.string.lib_mgp_blind_address_search_redy_to_search);
	}

	@Override
	public void address_search_adapter_state_changed() {
		// The adapter may report from another thread, so the list refresh is posted to the UI
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AddressSearchActivity.this.adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void finalize() throws Throwable {
		// Unregisters from the adapter when this object is finalized.
		if (this.adapter != null) {
			this.adapter.off(this);
		}
		super.finalize();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The toolbar's up arrow behaves like the back button.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
