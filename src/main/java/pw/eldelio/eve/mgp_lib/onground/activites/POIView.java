/*
 * Shows the details of one place of interest passed in the parcelable "poi" extra: its name, short
 * info and description fill three text views, and each tag gets its own inflated row in the
 * features container. A missing extra, or one that is not a POIAdapterItem, closes the screen at
 * once, and the up arrow acts like back.
 */
package pw.eldelio.eve.mgp_lib.onground.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.onground.adapters.POIAdapterItem;

// Описание ПОИ
public class POIView extends BasicActivity {

    /**
     * Stays null unless the launch intent carried a POIAdapterItem.
     */
    private POIAdapterItem item = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mgp_blind_activity_poiview);

        Toolbar toolbar = findViewById(R.id.lib_mgp_blind_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Intent launch_intent = getIntent();
        Parcelable current_item;
        if (launch_intent.hasExtra("poi")) {
            current_item = launch_intent.getParcelableExtra("poi");
        } else {
            current_item = null;
        }
        // Any parcelable of another type is ignored, which leaves item null and closes the screen.
        if (current_item != null && (current_item instanceof POIAdapterItem)) {
            item = (POIAdapterItem) current_item;
        }

        if (item == null) {
            // Нечего тут машинам чесать!
            finish();
        } else {
            setTitle(item.getName());
            ((TextView)findViewById(R.id.lib_mgp_blind_poi_name)).setText(item.getName());
            ((TextView)findViewById(R.id.lib_mgp_blind_poi_info)).setText(item.getShort_description());
            ((TextView)findViewById(R.id.lib_mgp_blind_poi_description)).setText(item.getDescription());

            // Gives the screen reader one block to announce: name, a blank line, the short info, a
            // new line, then the description.
            findViewById(R.id.lib_mgp_blind_poi_text_wrapper).setContentDescription(String.format("%s\n\n%s\n%s", item.getName(), item.getShort_description(), item.getDescription()));

            ViewGroup feats = findViewById(R.id.lib_mgp_blind_poi_features);
            // Without tags the whole features container is hidden.
            if (item.getTags().isEmpty()) {
                feats.setVisibility(View.GONE);
            } else {
                feats.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (String score : item.getTags()) {
                    // Inflating with attachToRoot false takes layout params from feats but leaves
                    // adding to addView. Each row gets the tag as its content description and is
                    // marked important for accessibility, so every tag is read on its own.
                    ViewGroup container = (ViewGroup)inflater.inflate(R.layout.lib_mgp_blind_poi_view_feature, feats, false);
                    ((TextView)container.findViewById(R.id.lib_mgp_blind_text)).setText(score);
                    container.setContentDescription(score);
                    container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    feats.addView(container);
                }
            }
        }
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // При нажатии кнопки "назад" - закрываем окошко
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
