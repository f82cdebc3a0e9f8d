/*
 * Shows one news post in full, identified by the twitter_id extra that NewsListActivity passes in.
 * onCreate validates the id and fetches the post on a new thread with a jsonRequest. on_success
 * renders the HTML text with an author and date footer, gives the text view a plain-text spoken
 * label, and sets the title from the author name. A missing id, a request that cannot be built or
 * a failed request closes the activity.
 */
package pw.eldelio.eve.mgp_lib.Garbage.activity;

import android.os.Bundle;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.logging.Level;
import java.util.logging.Logger;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.HTML2Spanned;
import pw.eldelio.eve.mgp_lib.U.HtmlCleaner;
import pw.eldelio.eve.mgp_lib.U.SQLDateParser;
import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.config.config;
import pw.eldelio.eve.mgp_lib.json_request.JsonRequestCallback;
import pw.eldelio.eve.mgp_lib.json_request.jsonRequest;

public class TwitViewActivity extends BasicActivity implements JsonRequestCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mgp_blind_twit_view);
        setSupportActionBar((Toolbar) findViewById(R.id.lib_mgp_blind_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String twit_id = null;
        // The extra is trimmed before use and checked again below, so an id of only spaces counts
        // as missing and closes the activity.
        if (getIntent().hasExtra("twitter_id"))
            twit_id = Utils.NEString(getIntent().getStringExtra("twitter_id").trim());

        if (twit_id != null && twit_id.trim().length() > 0) {
            // The loader is shown here already, before the request thread starts; on_request_start
            // shows it again and on_request_end hides it.
            show_loader();
            try {
                new Thread(new jsonRequest(String.format("%stwitter/%s", config.getInstance(this).main_host, twit_id), this)).start();
            } catch (Exception e) {
                finish();
            }
        } else {
            finish();
        }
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
    public void on_success(final jsonRequest request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getLogger("A").log(Level.SEVERE, "a");

                String text = request.getResult().optString("text", "");
                String name = request.getResult().optString("authorName", "");
                String date = SQLDateParser.date_to_DD_MMM(SQLDateParser.string_to_date(Utils.NEString(request.getResult().optString("postDateTime", ""))));
                // The footer goes into the HTML before conversion, so for author A and date D the
                // displayed text ends with two line breaks and then "A, D".
                String full_text = text + "<br><br>" + String.format("%s, %s", name, date);
                String cleared_text = HtmlCleaner.clear_html(text);
                Spanned spanned = HTML2Spanned.convert(full_text);
                TextView tx = (TextView) findViewById(R.id.lib_mgp_blind_text);

                tx.setText(spanned);
                // Screen readers get the cleaned text without the HTML, then author and date as
                // separate sentences, instead of the rendered spans.
                tx.setContentDescription(cleared_text + ".\n" + name + ".\n" + date);
                tx.setVisibility(View.VISIBLE);
                // Made visible and then given a focus event so accessibility services move to the
                // loaded text.
                tx.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

                setTitle(String.format(TwitViewActivity.this.getString(R.string.lib_mgp_blind_twit_view_title_template), name));
            }
        });
    }

    @Override
    public void on_failure(jsonRequest request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the error toast and closes on the UI thread, since the callback may arrive
                // from the request's thread.
                Toast.makeText(TwitViewActivity.this, TwitViewActivity.this.getString(R.string.lib_mgp_blind_error_while_loading_news_item), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void on_request_start(jsonRequest request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwitViewActivity.this.show_loader();
            }
        });
    }

    @Override
    public void on_request_end(jsonRequest request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwitViewActivity.this.hide_loader();
            }
        });
    }
}
