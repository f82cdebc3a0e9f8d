/*
 * Lists the user's favorite stops and opens the stop screen when one is tapped. onCreate registers
 * with the shared FavoriteManager and copies its list into FavoritesAdapter; each later change
 * notification copies the list again on the UI thread and refreshes the view, and onDestroy
 * unregisters. Each row shows the stop name and formatted directions, hides the distance view, and
 * carries a spoken description built from a template and passed through PronounceImprover.
 */
package pw.eldelio.eve.mgp_lib.onground.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.onground.Favorite.FavoriteManager;
import pw.eldelio.eve.mgp_lib.onground.adapters.FoundStopsAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.adapters.PronounceImprover;

public class FavoritesActivity extends BasicActivity implements FavoriteManager.callback {
	private FavoritesAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lib_mgp_blind_activity_favorites);

		Toolbar toolbar = findViewById(R.id.lib_mgp_blind_toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The help string holds HTML markup, so it is parsed in compact mode before being handed
		// to the helper.
		Spanned help = Html.fromHtml(this.getString(R.string.lib_mgp_blind_favorites_help), Html.FROM_HTML_MODE_COMPACT);
		this.init_helper_html(help);

		this.adapter = new FavoritesAdapter(this);
		((ListView) this.findViewById(R.id.lib_mgp_blind_list)).setAdapter(adapter);
		// on returns the same manager, so this one call both registers the listener and fills the
		// adapter from the current favorites.
		adapter.set_items(FavoriteManager.F(this).on(this));

		((ListView) this.findViewById(R.id.lib_mgp_blind_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only FoundStopsAdapterItem rows open a stop; the item travels as its source JSON
				// string under "stop_item", not as an object.
				if (parent.getAdapter().getItem(position) instanceof FoundStopsAdapterItem) {
					FoundStopsAdapterItem item = (FoundStopsAdapterItem) parent.getAdapter().getItem(position);
					Intent intent = new Intent(FavoritesActivity.this, OngroundTransportStopActivity.class);
					intent.putExtra("stop_item", item.getSrc_json());
					FavoritesActivity.this.startActivity(intent);
				}
			}
		});

		this.init_helper("\u0411\u044b\u0441\u0442\u0440\u044b\u0439 \u043f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0412\u0430\u0448\u0438\u043c \u0438\u0437\u0431\u0440\u0430\u043d\u043d\u044b\u043c \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043a\u0430\u043c");
	}

	@Override
	protected void onDestroy() {
		// The manager holds listeners strongly, so unregistering here stops it from calling a
		// destroyed activity.
		FavoriteManager.F(this).off(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void favorite_manager_changed(FavoriteManager manager) {
		// The manager calls back on the thread that changed the favorites, so the copy and refresh
		// are posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FavoritesActivity.this.adapter.set_items(manager);
				FavoritesActivity.this.adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Holds its own copy of the favorites, so the list only changes when set_items runs.
	 */
	public static class FavoritesAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * Held weakly; getView reads its string templates through it.
		 */
		private WeakReference<Context> context;
		private List<FoundStopsAdapterItem> items;

		public FavoritesAdapter(Context context) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = new ArrayList<>();
			this.context = new WeakReference<>(context);
		}

		/**
		 * Clearing then copying replaces the previous snapshot entirely; later changes appear only
		 * after the next call.
		 */
		public void set_items(FavoriteManager manager) {
			this.items.clear();
			this.items.addAll(manager.get_all());
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return this.items.get(position).get_long_id();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused, and every field below is set each time so a reused row shows
			// no stale values.
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.lib_mgp_blind_activity_onground_list_item, parent, false);
			}
			FoundStopsAdapterItem item = (FoundStopsAdapterItem) this.getItem(position);
			((TextView) convertView.findViewById(R.id.lib_mgp_blind_name)).setText(item.getName());
			((TextView) convertView.findViewById(R.id.lib_mgp_blind_dir)).setText(String.format(this.context.get().getString(R.string.lib_mgp_blind_favorite_view_dir_template), item.getDirections()));
			// The distance view from the shared row layout is hidden for favorites.
			convertView.findViewById(R.id.lib_mgp_blind_distance).setVisibility(View.GONE);

			// The spoken text fills the template with name then directions, passes through
			// PronounceImprover, and is set as the row's content description for accessibility
			// services.
			String item_pronounce = this.context.get().getString(R.string.lib_mgp_blind_favorite_item_pronounce_template);
			item_pronounce = String.format(item_pronounce, item.getName(), item.getDirections());
			item_pronounce = PronounceImprover.improve_string(item_pronounce);
			convertView.setContentDescription(item_pronounce);

			return convertView;
		}
	}
}
