/*
 * Shows a list of news posts fetched from the configured host, and opens the full post in
 * TwitViewActivity when a post flagged for more text is tapped. onCreate builds the list and
 * adapter, then starts a jsonRequest on a new thread with this activity as its callback. The
 * callbacks toggle the loader, and on_success hands the response's data array to the adapter on
 * the UI thread. The adapter turns each JSON object into an item and keeps only those whose
 * required fields all parsed. Any load failure, including an empty array, shows a toast and closes
 * the activity through die.
 */
package pw.eldelio.eve.mgp_lib.Garbage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.HtmlCleaner;
import pw.eldelio.eve.mgp_lib.U.SQLDateParser;
import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.config.config;
import pw.eldelio.eve.mgp_lib.json_request.JsonRequestCallback;
import pw.eldelio.eve.mgp_lib.json_request.jsonRequest;

public class NewsListActivity extends BasicActivity implements JsonRequestCallback {

    private adapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mgp_blind_activity_news_list);
        setSupportActionBar((Toolbar) findViewById(R.id.lib_mgp_blind_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView lsv = findViewById(R.id.lib_mgp_blind_list);
        this.adapter = new adapter(getLayoutInflater());
        lsv.setAdapter(this.adapter);
        // Only items whose more flag is set react to taps; any exception while reading the item or
        // starting the activity is swallowed, so a bad tap does nothing.
        lsv.setOnItemClickListener(this.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    adapter.item item = (NewsListActivity.adapter.item) NewsListActivity.this.adapter.getItem(position);
                    if (item != null) {
                        if (item.isMore()) {
                            Intent intent = new Intent(NewsListActivity.this, TwitViewActivity.class);
                            intent.putExtra("twitter_id", item.getTwitter_id());
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        try {
            // The request runs on its own thread; if building it throws, the activity closes
            // before anything is shown.
            jsonRequest req = new jsonRequest(String.format("%stwitter/new?perPage=100", config.getInstance(this).main_host), this);
            new Thread(req).start();
        } catch (Exception e) {
            die();
        }
    }

    private void die() {
        die(null);
    }

    /**
     * Posts the toast and finish to the UI thread so it can be called from request callbacks on
     * any thread; a null message falls back to the default error text.
     */
    private void die(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NewsListActivity.this, message == null ? "Ошибка при загрузке списка новостей" : message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void on_success(jsonRequest request) {
        Logger.getLogger("A").log(Level.SEVERE, "A");
        // A missing or empty data array is treated like a failed request: optJSONArray yields null
        // for a missing key, and a zero-length array also ends in die.
        final JSONArray arr = request.getResult().optJSONArray("data");
        if (arr != null && arr.length() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The list's data changes on the UI thread, with its notification, so no layout pass sees one without the other.
                    NewsListActivity.this.adapter.set_items(arr);
                    NewsListActivity.this.adapter.notifyDataSetChanged();
                }
            });
        } else
            die();
    }

    @Override
    public void on_failure(jsonRequest request) {
        die();
    }

    @Override
    public void on_request_start(jsonRequest request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show_loader();
            }
        });
    }

    @Override
    public void on_request_end(jsonRequest request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hide_loader();
            }
        });
    }

    /**
     * Backs the ListView with a list of parsed items; set_items replaces the list but does not
     * notify, so callers must call notifyDataSetChanged after it.
     */
    public static class adapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<item> items;

        public adapter(LayoutInflater inflater) {
            this.inflater = inflater;
            this.items = new ArrayList<item>();
        }

        public adapter(Context context) {
            this((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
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
            return this.items.get(position).getLong_id();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when given one; every field is set on each call, including
            // the more marker's visibility, so a reused row never keeps a previous item's values.
            final View view = convertView != null ? convertView : inflater.inflate(R.layout.lib_mgp_blind_activity_news_list_item, parent, false);
            final item item = this.items.get(position);
            view.setContentDescription(item.getContent_description());
            ((TextView) view.findViewById(R.id.lib_mgp_blind_name)).setText(item.getAuthor());
            ((TextView) view.findViewById(R.id.lib_mgp_blind_text)).setText(item.getText(true));
            ((TextView) view.findViewById(R.id.lib_mgp_blind_date)).setText(item.getDate_fmt());
            view.findViewById(R.id.lib_mgp_blind_more).setVisibility(item.isMore() ? View.VISIBLE : View.GONE);
            return view;
        }


        /**
         * Clears first, so a second response replaces rather than appends; null entries and items
         * failing get_valid are dropped, so positions here may differ from indexes in the JSON
         * array.
         */
        public void set_items(JSONArray arr) {
            this.items.clear();
            for (int i = 0; i < arr.length(); i++) {
                item item = new item(arr.optJSONObject(i));
                if (item.get_valid())
                    this.items.add(item);
            }
        }

        public static class item {

            /**
             * Shared across all items, so each item built in the process gets a distinct,
             * increasing id, which getItemId reports instead of the position.
             */
            private static long counter = 0;


            private synchronized long get_counter_value() {
                return ++counter;
            }

            private long long_id = get_counter_value();
            private static Boolean jsoup_available = null;

            private String twitter_id;
            private String text;
            private String content_description;
            private String author;
            private String date_fmt;
            private Date date;
            private boolean more;

            public item(JSONObject json) {
                super();

                // With a null object every field stays null, so the item is later rejected by
                // get_valid.
                if (json != null) {
                    this.twitter_id = Utils.NEString(json.optString("id", ""));
                    this.text = Utils.NEString(json.optString("text", ""));
                    this.author = Utils.NEString(json.optString("authorName", ""));
                    this.more = json.optBoolean("showReadMoreButton", false);
                    try {
                        // Parsing and formatting happen in one expression; if either throws, both
                        // date fields are reset to null so get_valid rejects the item rather than
                        // showing half a date.
                        this.date_fmt = SQLDateParser.date_to_DD_MMM(this.date = SQLDateParser.string_to_date(Utils.NEString(json.optString("postDateTime", ""))));
                    } catch (Exception e) {
                        this.date = null;
                        this.date_fmt = null;
                    }
                    // Builds the spoken label for the row: author and a colon, a new line, the
                    // formatted date and a period, a new line, the raw text and a period, a new
                    // line, then the double-tap hint when more is set or nothing otherwise.
                    content_description = String.format("%s:\n%s.\n%s.\n%s", this.author, this.date_fmt, this.text, isMore() ? "Коснитесь дважды чтобы просмотреть полный текст" : "");
                }
            }

            /**
             * An item is shown only if id, text, author and both date fields are non-null; the
             * more flag is not checked.
             */
            public boolean get_valid() {
                return
                        this.twitter_id != null
                                &&
                                this.text != null
                                &&
                                this.author != null
                                &&
                                this.date_fmt != null
                                &&
                                this.date != null
                ;
            }

            public long getLong_id() {
                return long_id;
            }

            public String getTwitter_id() {
                return twitter_id;
            }

            /**
             * The list shows the cleaned text, while getText() without arguments returns it raw.
             */
            public String getText(boolean cleared) {
                return cleared ? HtmlCleaner.clear_html(this.text) : this.text;
            }

            public String getText() {
                return getText(false);
            }

            public String getAuthor() {
                return this.author;
            }

            public String getDate_fmt() {
                return this.date_fmt;
            }

            public Date getDate() {
                return this.date;
            }

            public boolean isMore() {
                return more;
            }

            public String getContent_description() {
                return content_description;
            }
        }
    }
}
