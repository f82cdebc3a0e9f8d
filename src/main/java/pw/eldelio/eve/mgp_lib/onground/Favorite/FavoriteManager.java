/*
 * Keeps the user's favorite stops in memory, saves them as a JSON array in favorites.json under
 * lib_mgp_blind/favorites in the app's files directory, and tells registered listeners after each
 * change. F hands out one shared instance: the first call builds it, which finds the file from the
 * given context and loads the stored items, and later calls only refresh the context. The public
 * add, remove and toggle methods change the list, rewrite the whole file, then call every listener
 * in order. Items are matched by mgp id ignoring case, and both adding and loading go through
 * push_to_favorites, so the list holds at most one item per id.
 */
package pw.eldelio.eve.mgp_lib.onground.Favorite;

import android.content.Context;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.JSONFileReader;
import pw.eldelio.eve.mgp_lib.U.JSONFileWriter;
import pw.eldelio.eve.mgp_lib.onground.adapters.FoundStopsAdapterItem;

public class FavoriteManager {
	/**
	 * Kept in insertion order; save writes the items in this order and get_all hands out this same
	 * list.
	 */
	private List<FoundStopsAdapterItem> favorites;
	/**
	 * Listeners added through on; on skips duplicates and nulls, and the list holds them strongly
	 * until off is called.
	 */
	private List<callback> callbacks;
	/**
	 * update_reference replaces this only while it is unset or its context has been cleared.
	 */
	private WeakReference<Context> context;
	/**
	 * Null when either directory cannot be created or lacks read/write access; save and load then
	 * return without touching storage.
	 */
	private File content_file;

	private FavoriteManager(Context context) {
		this.favorites = new ArrayList<>();
		this.callbacks = new ArrayList<>();
		this.update_reference(context);

		this.load();

		// Set last, so F returns this object on every later call.
		instance = this;
	}

	private static FavoriteManager instance;

	public interface callback {
		void favorite_manager_changed(FavoriteManager manager);
	}

	/**
	 * Returns the manager for chaining, as in FavoritesActivity's F(this).on(this).
	 */
	public synchronized FavoriteManager on(callback callback) {
		if (callback != null && !this.callbacks.contains(callback)) {
			this.callbacks.add(callback);
		}
		return this;
	}

	public synchronized FavoriteManager off(callback callback) {
		if (callback != null && this.callbacks.contains(callback)) {
			this.callbacks.remove(callback);
		}
		return this;
	}

	/**
	 * Runs the listeners on whatever thread made the change, so listeners that touch views must
	 * switch to the UI thread themselves.
	 */
	private synchronized void trigger_callback() {
		for (callback callback : callbacks) {
			callback.favorite_manager_changed(this);
		}
	}

	/**
	 * The file path is resolved only once, from the first usable context; later contexts do not
	 * change where favorites are stored.
	 */
	private void update_reference(Context context) {
		if (this.context == null || this.context.get() == null) {
			this.context = new WeakReference<>(context);
		}
		if (this.content_file == null) {
			this.content_file = this.get_favorites_file();
		}
	}

	/**
	 * Creates both directories if needed and returns null if either is still missing or not
	 * readable and writable; the JSON file itself is not created here.
	 */
	private File get_favorites_file() {
		File directory = new File(this.context.get().getFilesDir(), "lib_mgp_blind");
		if (!directory.exists() || !directory.isDirectory()) {
			directory.mkdirs();
		}
		if (!directory.exists() || !directory.canRead() || !directory.canWrite() || !directory.isDirectory()) {
			return null;
		}
		File directory_favorites = new File(directory, "favorites");
		if (!directory_favorites.exists() || !directory_favorites.isDirectory()) {
			directory_favorites.mkdirs();
		}
		if (!directory_favorites.exists() || !directory_favorites.isDirectory() || !directory_favorites.canWrite() || !directory_favorites.canRead()) {
			return null;
		}
		return new File(directory_favorites, "favorites.json");
	}

	/**
	 * Linear scan with a case-insensitive match, so "ab12" finds a stored "AB12".
	 */
	public boolean has_item(String id) {
		for (FoundStopsAdapterItem item : this.favorites) {
			if (item.getMgp_id().equalsIgnoreCase(id))
				return true;
		}
		return false;
	}

	public boolean empty() {
		return this.favorites.isEmpty();
	}

	/**
	 * Skips ids already present, so adding an existing stop leaves the list unchanged, though
	 * add_to_favorites still saves and notifies.
	 */
	private void push_to_favorites(FoundStopsAdapterItem foundStopsAdapterItem) {
		if (!has_item(foundStopsAdapterItem.getMgp_id())) {
			favorites.add(foundStopsAdapterItem);
		}
	}

	public void add_to_favorites(FoundStopsAdapterItem foundStopsAdapterItem) {
		this.push_to_favorites(foundStopsAdapterItem);
		this.save();
		this.trigger_callback();
	}

	/**
	 * Removes every item with a matching id, not only the first; iterator.remove avoids a
	 * ConcurrentModificationException while looping.
	 */
	private void rem_from_favorites(String id) {
		Iterator<FoundStopsAdapterItem> iterator = this.favorites.iterator();
		while (iterator.hasNext()) {
			FoundStopsAdapterItem item = iterator.next();
			if (item.getMgp_id().equalsIgnoreCase(id)) {
				iterator.remove();
			}
		}
	}

	public void remove_from_favorites(FoundStopsAdapterItem foundStopsAdapterItem) {
		this.remove_from_favorites(foundStopsAdapterItem.getMgp_id());
	}

	public void remove_from_favorites(String id) {
		this.rem_from_favorites(id);
		this.save();
		this.trigger_callback();
	}

	public void toggle_favorite_state(FoundStopsAdapterItem foundStopItem) {
		if (this.has_item(foundStopItem.getMgp_id())) {
			this.remove_from_favorites(foundStopItem);
		}
		else {
			this.add_to_favorites(foundStopItem);
		}
	}

	/**
	 * Items whose source JSON fails to parse are skipped silently, so they drop out of the
	 * rewritten file.
	 */
	private synchronized void save() {
		if (content_file == null) return;
		JSONArray array = new JSONArray();
		for (FoundStopsAdapterItem item : this.favorites) {
			try {
				array.put(new JSONObject(item.getSrc_json()));
			}
			catch (Exception e) {

			}
		}
		JSONFileWriter.write_array(content_file, array);
	}

	/**
	 * Reads only if the file exists, is a regular file and is readable and writable; non-object
	 * entries and items failing is_valid are skipped.
	 */
	private synchronized void load() {
		if (content_file == null || !content_file.exists() || !content_file.isFile() || !content_file.canRead() || !content_file.canWrite()) return;
		JSONArray array = JSONFileReader.read_array(content_file);
		if (array == null || array.length() == 0) return;
		for (int i = 0; i < array.length(); i++) {
			JSONObject temp = array.optJSONObject(i);
			if (temp == null) continue;
			FoundStopsAdapterItem itm = new FoundStopsAdapterItem(temp);
			if (itm.is_valid()) {
				this.push_to_favorites(itm);
			}
		}
	}

	/**
	 * Returns the live list, not a copy; FavoritesAdapter copies it before showing it.
	 */
	public List<FoundStopsAdapterItem> get_all() {
		return this.favorites;
	}

	public static FavoriteManager F(Context context) {
		if (instance == null) {
			return new FavoriteManager(context);
		} else {
			instance.update_reference(context);
			return instance;
		}
	}
}
