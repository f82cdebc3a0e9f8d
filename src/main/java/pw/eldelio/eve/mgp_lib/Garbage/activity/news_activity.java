/*
 * Builds a fixed screen of entries read from a raw JSON resource and routes taps to public methods
 * found by name through reflection. Each entry becomes a NewsAndServiceElement held in the
 * adapter, whose view is created directly and added to the layout instead of through an
 * AdapterView. Taps on a whole entry call onCommand plus the entry's command with no arguments.
 * Taps on rows inside an entry call onCommandRow plus the row's command with the row's data.
 * Entries with the command activate get no whole-entry click handling and are activated instead.
 */
package pw.eldelio.eve.mgp_lib.Garbage.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.JSONResourceExtractor;

public class news_activity extends BasicActivity {

    private adapter adapter;

    private AccessibilityMonitor monitor;

    private View.OnClickListener click_listener;
    private View.OnClickListener click_listener_row;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.monitor = new AccessibilityMonitor();

        setContentView(R.layout.lib_mgp_blind_activity_news_and_support);
        setSupportActionBar((Toolbar) findViewById(R.id.lib_mgp_blind_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewGroup view_group = findViewById(R.id.lib_mgp_blind_list);

        // The view's tag holds its index in the adapter, set in the loop below; a missing tag or a
        // failed lookup ends in the empty catch, so the tap does nothing.
        click_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Integer v_id = (Integer) v.getTag();
                    if (v_id >= 0) {
                        Object obj = adapter.getItem(v_id);
                        if (obj != null && obj instanceof NewsAndServiceElement) {
                            NewsAndServiceElement elem = (NewsAndServiceElement) obj;
                            String cmd = elem.getCommand();
                            if (cmd != null) {
                                // For command show_news this looks up onCommandshow_news;
                                // getMethod finds only public methods, so handlers must stay
                                // public and keep exactly these names or taps silently do nothing.
                                String method_name = String.format("onCommand%s", cmd);
                                if (!"activate".equalsIgnoreCase(cmd))
                                    news_activity.this.getClass().getMethod(method_name).invoke(news_activity.this);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        };

        click_listener_row = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof NewsAndServiceRow) {
                    NewsAndServiceRow row = (NewsAndServiceRow) view;
                    String cmd = row.getCommand();
                    if (cmd != null) {
                        // For command phone this calls onCommandRowphone(Object) with the row's
                        // data. Only an exception thrown inside the handler shows a toast; a
                        // missing handler is ignored.
                        String method_name = String.format("onCommandRow%s", cmd);
                        try {
                            news_activity.this.getClass().getMethod(method_name, Object.class).invoke(news_activity.this, row.getData());
                        } catch (InvocationTargetException e) {
                            Toast.makeText(news_activity.this, "Не удалось выполнить действие", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };

        // The layout's children are replaced by the generated views; the adapter only holds the
        // elements and listener and is never attached to a list view.
        view_group.removeAllViews();
        this.adapter = new adapter(this);

        this.adapter.set_items(JSONResourceExtractor.extract_array(this, R.raw.lib_mgp_blind_service_items), this.monitor, click_listener_row);

        for (int i = 0; i < this.adapter.getCount(); i++) {
            NewsAndServiceElement el = (NewsAndServiceElement) this.adapter.getItem(i);
            View v = el.getView(view_group, getLayoutInflater(), click_listener_row);
            // The index tag is what click_listener reads to find the element again.
            v.setTag(i);
            v.setOnClickListener(this.click_listener);
            // Entries with command activate get no whole-entry click handling;
            // activate_internal_view acts only when the view is a NewsAndServiceItem.
            if (el.getCommand().equalsIgnoreCase("activate")) {
                v.setOnClickListener(null);
                v.setClickable(false);
                activate_internal_view(v);
            }
            view_group.addView(v);
        }
    }

    private void activate_internal_view(View v) {
        if (v instanceof NewsAndServiceItem)
            ((NewsAndServiceItem) v).activate_view();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dials rather than calls: ACTION_DIAL opens the dialer with the number filled in, and data of
     * any other type is ignored.
     */
    public void onCommandRowphone(Object data) {
        if (data instanceof NewsAndServiceItem.phone_item) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("tel:%s", ((NewsAndServiceItem.phone_item) data).getNum())));
            startActivity(intent);
        }
    }

    public void onCommandRowurl(Object data) {
        if (data instanceof NewsAndServiceItem.url_item) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(((NewsAndServiceItem.url_item) data).getUrl()));
            startActivity(intent);
        }
    }

    public void onCommandshow_news() {
        Intent intent = new Intent(this, NewsListActivity.class);
        startActivity(intent);
    }

    public static class adapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<NewsAndServiceElement> items = new ArrayList<NewsAndServiceElement>();
        private View.OnClickListener click_listener;

        public adapter(Context context) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return this.items.get(position).get_long_id();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return this.items.get(position).getView(parent, this.inflater, this.click_listener);
        }

        /**
         * Null entries in the array are skipped, so adapter positions can differ from array
         * indexes; the listener is stored for getView, which builds each element's view with it.
         */
        public void set_items(JSONArray arr, AccessibilityMonitor monitor, View.OnClickListener listener) {
            this.items.clear();
            this.click_listener = listener;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null)
                    items.add(new NewsAndServiceElement(obj, monitor));
            }
            notifyDataSetChanged();
        }
    }
}
