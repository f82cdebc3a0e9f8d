/*
 * Shows one metro station for screen-reader users. onCreate looks up the station named by the
 * "mgp_id" intent extra in the MetroMap station index, and closes the activity when the extra or
 * the station is missing. It then fills the line, transfer, info and feature blocks, each with
 * visible text plus a spoken content description. The route button passes the stored station id on
 * to MetroRouteBuilderActivity. The id kept in mgp_id is also read by the transfer builders, which
 * use it to tell which end of each transfer node is this station.
 */
package pw.eldelio.eve.mgp_lib.Metro;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.Garbage.activity.AccessibilityMonitor;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;
import pw.eldelio.eve.mgp_lib.MetroMapV2.TransferNode;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.FeatureTranslation;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;

/**
 * Only the route button is registered with this class as its click listener, and the
 * AccessibilityMonitor focus callback does nothing.
 */
public class StationViewActivity extends BasicActivity implements View.OnClickListener, AccessibilityMonitor.listener {

    /**
     * Id of the displayed station, set in onCreate only after the lookup succeeds; it stays null
     * when the activity finishes early.
     */
    private String mgp_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.lib_mgp_blind_activity_station_view);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.lib_mgp_blind_toolbar);
        this.setSupportActionBar(toolbar);

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without the extra there is nothing to show, so the activity closes before any
        // station-dependent view is filled, and the return stops the rest of onCreate.
        if (!this.getIntent().hasExtra("mgp_id")) {
            this.finish();
            return;
        }
        Station st;

        // An id that is not in the station index also closes the activity; st is assigned inside
        // the condition.
        if((st = MetroMap.F().getStation_index().get(this.getIntent().getStringExtra("mgp_id"))) == null) {
            this.finish();
            return;
        }

        // The id is taken from the station object rather than from the extra, and it must be set
        // before the transfer builders run because they compare transfer ends against it.
        this.mgp_id = st.getMgp_id();

        // For a station "A" on line "L" the title reads "A (L)".
        this.getSupportActionBar().setTitle(st.getName() + " (" + st.get_line_name() + ")");

        // The block's description puts a label and the line name together, so a screen reader
        // announces both as a single item.
        this.findViewById(R.id.lib_mgp_blind_line).setContentDescription(String.format("Линия:%s", st.get_line_name()));
        ((TextView)this.findViewById(R.id.lib_mgp_blind_line_name_contents)).setText(st.get_line_name());

        View transfers = this.findViewById(R.id.lib_mgp_blind_transfer_block);
        // The transfer block is hidden when the station has no transfer nodes; if nodes exist but
        // none resolves to a known neighbour, the description is set to null.
        if (st.has_transfer_nodes()) {
            transfers.setContentDescription(create_transfers_content_description(st));
            ((TextView)this.findViewById(R.id.lib_mgp_blind_transfer_content)).setText(create_transfers_text(st));
            transfers.setVisibility(View.VISIBLE);
        }
        else transfers.setVisibility(View.GONE);

        // Info text and description use the same fallback rule, so what is shown and what is
        // spoken match.
        this.findViewById(R.id.lib_mgp_blind_info).setContentDescription(create_info_content_description(st));
        ((TextView)this.findViewById(R.id.lib_mgp_blind_info_content)).setText(create_info_text(st));


        ((Button)this.findViewById(R.id.lib_mgp_blind_cmd_route)).setOnClickListener(this);


        init_helper(R.string.lib_mgp_blind_station_view_activity_helper);

        // The features block is built only when the station has at least one feature entry;
        // otherwise the wrapper is hidden.
        if (st.getFeatures().keySet().size() > 0) {

            ViewGroup features_mp = (ViewGroup) this.findViewById(R.id.lib_mgp_blind_features_mp);

            LayoutInflater lm = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Clears rows left from an earlier build so they are not duplicated.
            features_mp.removeAllViews();


            // Both theme colours are read once and reused to tint each row's icon.
            int yes_color = this.getThemeColorByAttribute(R.attr.lib_mgp_blind_attr_color_feature_color_yes);
            int no_color = this.getThemeColorByAttribute(R.attr.lib_mgp_blind_attr_color_feature_color_no);

            for(String feature_id : st.getFeatures().keySet()) {


                // Features for which FeatureTranslation.A returns false are skipped, so the
                // wrapper can end up visible with no rows.
                if (FeatureTranslation.F(this).A(feature_id)) {

                    String feature_name = FeatureTranslation.F(this).T(feature_id);
                    // The value is unboxed. A non-Boolean value throws ClassCastException and
                    // a null value throws NullPointerException.
                    boolean feature_value = st.getFeatures().get(feature_id);

                    // Each row is inflated with attachToRoot false and added explicitly below. Its
                    // icon is a check mark tinted with the yes colour or a stop mark tinted with
                    // the no colour.
                    ViewGroup v = (ViewGroup)lm.inflate(R.layout.lib_mgp_blind_feature_list_feature, features_mp, false);
                    ((ImageView)v.findViewById(R.id.lib_mgp_blind_image)).setImageResource(feature_value ? R.drawable.lib_mgp_blind_icon_check : R.drawable.lib_mgp_blind_icon_stop );
                    ((ImageView)v.findViewById(R.id.lib_mgp_blind_image)).setColorFilter(feature_value ? yes_color : no_color, PorterDuff.Mode.SRC_ATOP);

                    ((TextView)v.findViewById(R.id.lib_mgp_blind_text)).setText(feature_name);
                    // For a feature named "Lift" with value true, the description is "Lift:"
                    // followed by the feature-available string.
                    v.setContentDescription(String.format("%s:%s", feature_name, this.getString(feature_value ? R.string.lib_mgp_blind_feature_translation_feature_is_available :R.string.lib_mgp_blind_feature_translation_no_feature_available)));

                    features_mp.addView(v);

                }

            }

            this.findViewById(R.id.lib_mgp_blind_features_wrapper).setVisibility(View.VISIBLE);

            // Tapping the wrapper runs enable_features only while features_on is false.
            this.findViewById(R.id.lib_mgp_blind_features_wrapper).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!features_on) enable_features();
                }
            });

            // Called directly so the rows are accessible from the start; this sets features_on, so
            // the click handler above has no effect while it stays true.
            enable_features();
        }
        else {
            this.findViewById(R.id.lib_mgp_blind_features_wrapper).setVisibility(View.GONE);
        }

    }


    private void disable_features() {
    }
    /**
     * Set by enable_features, and read by the wrapper click handler and the accessibility
     * delegate.
     */
    private boolean features_on = false;
    /**
     * Makes the wrapper and container themselves ignored by accessibility and marks the rows as
     * important and focusable. A screen reader then steps through the rows one by one instead of
     * reading the block as one node.
     */
    private void enable_features() {
        features_on = true;

        this.findViewById(R.id.lib_mgp_blind_features_wrapper).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        ViewGroup features_mp = (ViewGroup) this.findViewById(R.id.lib_mgp_blind_features_mp);


        features_mp.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        features_mp.setFocusableInTouchMode(false);
        // Only children that are FeatureItemView instances are changed; other children keep their
        // settings.
        for (int i = 0; i < features_mp.getChildCount(); i++) {
            View v = features_mp.getChildAt(i);
            if (v instanceof  FeatureItemView) {
                v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                v.setFocusableInTouchMode(true);
            }
        }


        // hide and show again so accessibility services pick up the changes
        this.findViewById(R.id.lib_mgp_blind_features_wrapper).setVisibility(View.GONE);
        this.findViewById(R.id.lib_mgp_blind_features_wrapper).setVisibility(View.VISIBLE);

    }



    @Override
    public  void accessibility_monitor_focus_moved_to(View v, AccessibilityEvent event) {
    }


    /**
     * Builds a single delegate and installs it on the whole content tree. When accessibility focus
     * lands on a view while features_on is set, and that view is neither a FeatureItemView nor a
     * direct child of one, the delegate calls disable_features.
     */
    private void init_accessibility_intercepting() {
        View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {

            @Override
            public void onPopulateAccessibilityEvent(View v, AccessibilityEvent event) {
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED &&
                        StationViewActivity.this.features_on &&
                            !(v instanceof FeatureItemView) &&
                            !(v.getParent() instanceof FeatureItemView)
                        ) {
                        StationViewActivity.this.disable_features();
                }
                // The super call runs in every case, so the event is still filled in normally.
                super.onPopulateAccessibilityEvent(v, event);
            }
        };

        // android.R.id.content holds the activity's inflated layout, and its first child is that
        // layout's root.
        View root = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        apply_delegate(root, delegate);
    }

    /**
     * Depth-first recursion: v and every view beneath it get the same delegate instance.
     */
    private void apply_delegate(View v, View.AccessibilityDelegate d) {
        v.setAccessibilityDelegate(d);
        if (v instanceof ViewGroup) {
            for(int i = 0; i< ((ViewGroup)v).getChildCount(); i++)
                apply_delegate(((ViewGroup)v).getChildAt(i), d);
        }
    }


    @Override
    public void onClick(View v) {

        // The route builder receives this station's id under the same extra key that this activity
        // reads.
        Intent i = new Intent(this, MetroRouteBuilderActivity.class);
        i.putExtra("mgp_id", this.mgp_id);
        this.startActivity(i);

        // Records a usage event each time a route is started from this screen.
        MetricMediator.F().event("visually_impaired_metro_route");

    }

    /**
     * Lists each transfer neighbour under a header line, one "Name (Line)" entry per line.
     * Transfer ids missing from the transfers index, and neighbours missing from the station
     * index, are skipped.
     */
    private String create_transfers_content_description(Station st) {
        StringBuilder sb = new StringBuilder();
        sb.append("Переход на станции:\n");
        // Recording the header length shows whether any entry was appended; with none, the method
        // returns null instead of only the header.
        int header_length = sb.length();
        for(String s : st.getTransfers()) {
            TransferNode n = MetroMap.F().getTransfers_index().get(s);
            if (n != null) {
                String mgp_id = null;
                // A transfer node joins two stations, and the id that is not this station's is the
                // neighbour. Example: node (X, Y) viewed from Y gives X.
                if (n.getStation_id_1().equals(this.mgp_id)) mgp_id = n.getStation_id_2();
                else mgp_id = n.getStation_id_1();

                Station neighbour = MetroMap.F().getStation_index().get(mgp_id);
                if (neighbour != null) sb.append(String.format("%s (%s)\n", neighbour.getName(), neighbour.get_line_name()));
            }
        }
        if (sb.length() > header_length) return sb.toString().trim();
        else return null;
    }

    /**
     * Same walk as the description builder but without a header; the trim drops the trailing
     * newline.
     */
    private String create_transfers_text(Station st) {
        StringBuilder sb = new StringBuilder();

        for(String s : st.getTransfers()) {
            TransferNode n = MetroMap.F().getTransfers_index().get(s);
            if (n != null) {
                String mgp_id = null;
                if (n.getStation_id_1().equals(this.mgp_id)) mgp_id = n.getStation_id_2();
                else mgp_id = n.getStation_id_1();

                Station neighbour = MetroMap.F().getStation_index().get(mgp_id);
                if (neighbour != null) sb.append(String.format("%s (%s)\n", neighbour.getName(), neighbour.get_line_name()));
            }
        }
        // Each appended entry is at least four characters (" ()\n"), so a length above 1 means at
        // least one neighbour was added; with none the result is an empty string.
        if (sb.length() > 1) return sb.toString().trim();
        else return "";
    }

    /**
     * Null or whitespace-only info falls back to the no-info string resource; otherwise the info
     * is returned untrimmed.
     */
    private String create_info_content_description(Station st) {
        if (st.getInfo() == null || st.getInfo().trim().length() == 0) return this.getString(R.string.lib_mgp_blind_no_station_info_available);
        return st.getInfo();
    }

    private String create_info_text(Station st) {
        if (st.getInfo() == null || st.getInfo().trim().length() == 0) return this.getString(R.string.lib_mgp_blind_no_station_info_available);
        return st.getInfo();
    }

    /**
     * The toolbar's up arrow (android.R.id.home) acts like the back button; other items go to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
