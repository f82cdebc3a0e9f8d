/*
 * Binds a layout to typed fields: four TextViews, a LinearLayout, a ViewPager, a ProgressBar, a
 * TabLayout, a nested ConstraintLayout, a plain View and an included title layout. inflate creates
 * the tree and passes its root to bind. bind looks up eleven children in a fixed order, turns the
 * included layout into a ViewTitleCustomBinding, and builds the binding only if every lookup
 * succeeds. The first missing ID ends the search and is named in the thrown NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.garratra.R;

public final class ActivityBikeHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView distanceCount;

    @NonNull
    public final TextView distanceTitle;

    @NonNull
    public final LinearLayout historyTotalBlock;

    @NonNull
    public final ViewPager historyViewPager;

    /**
     * Nested binding rather than a view; the included layout's children are reached through its
     * fields.
     */
    @NonNull
    public final ViewTitleCustomBinding includeToolbar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView rideCount;

    @NonNull
    public final TextView rideCountTitle;

    /**
     * bind only finds this TabLayout; nothing here links it to historyViewPager.
     */
    @NonNull
    public final TabLayout tabLayoutItem;

    /**
     * Found among the root's children by lookup, so it is a different view from the one getRoot()
     * returns.
     */
    @NonNull
    public final ConstraintLayout tabsContainer;

    @NonNull
    public final View view9;

    /**
     * Private; only bind calls it, once all eleven lookups and the nested bind have succeeded.
     */
    private ActivityBikeHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView distanceCount, @NonNull TextView distanceTitle,
            @NonNull LinearLayout historyTotalBlock, @NonNull ViewPager historyViewPager,
            @NonNull ViewTitleCustomBinding includeToolbar, @NonNull ProgressBar progressBar,
            @NonNull TextView rideCount, @NonNull TextView rideCountTitle,
            @NonNull TabLayout tabLayoutItem, @NonNull ConstraintLayout tabsContainer,
            @NonNull View view9) {
        this.rootView = rootView;
        this.distanceCount = distanceCount;
        this.distanceTitle = distanceTitle;
        this.historyTotalBlock = historyTotalBlock;
        this.historyViewPager = historyViewPager;
        this.includeToolbar = includeToolbar;
        this.progressBar = progressBar;
        this.rideCount = rideCount;
        this.rideCountTitle = rideCountTitle;
        this.tabLayoutItem = tabLayoutItem;
        this.tabsContainer = tabsContainer;
        this.view9 = view9;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBikeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is neither attached nor given container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBikeHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false gives parent-based layout params and still
        // returns the layout's own root; addView attaches it only when asked, and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_bike_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBikeHistoryBinding bind(@NonNull View rootView) {
        // Keeps the ID being looked up so a missing view can be reported by name.
        int id;
        // Each lookup writes its ID to id first, so a break reports exactly the view that was
        // absent. For example, if tabLayoutItem is missing, eight lookups have succeeded, the
        // message names tabLayoutItem, and tabsContainer and view9 are skipped.
        missingId: {
            id = R.id.distanceCount;
            TextView distanceCount = ViewBindings.findChildViewById(rootView, id);
            if (distanceCount == null) {
                break missingId;
            }

            id = R.id.distanceTitle;
            TextView distanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (distanceTitle == null) {
                break missingId;
            }

            id = R.id.historyTotalBlock;
            LinearLayout historyTotalBlock = ViewBindings.findChildViewById(rootView, id);
            if (historyTotalBlock == null) {
                break missingId;
            }

            id = R.id.historyViewPager;
            ViewPager historyViewPager = ViewBindings.findChildViewById(rootView, id);
            if (historyViewPager == null) {
                break missingId;
            }

            id = R.id.includeToolbar;
            View includeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbar == null) {
                break missingId;
            }
            // The nested bind checks the included layout's own children; if one is missing, it
            // throws from there with its own ID, before progressBar is searched.
            ViewTitleCustomBinding binding_includeToolbar = ViewTitleCustomBinding.bind(includeToolbar);

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rideCount;
            TextView rideCount = ViewBindings.findChildViewById(rootView, id);
            if (rideCount == null) {
                break missingId;
            }

            id = R.id.rideCountTitle;
            TextView rideCountTitle = ViewBindings.findChildViewById(rootView, id);
            if (rideCountTitle == null) {
                break missingId;
            }

            id = R.id.tabLayoutItem;
            TabLayout tabLayoutItem = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutItem == null) {
                break missingId;
            }

            id = R.id.tabsContainer;
            ConstraintLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabsContainer == null) {
                break missingId;
            }

            id = R.id.view9;
            View view9 = ViewBindings.findChildViewById(rootView, id);
            if (view9 == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the cast assumes the layout root is
            // a ConstraintLayout and throws ClassCastException otherwise.
            return new ActivityBikeHistoryBinding((ConstraintLayout) rootView, distanceCount,
                    distanceTitle, historyTotalBlock, historyViewPager, binding_includeToolbar,
                    progressBar, rideCount, rideCountTitle, tabLayoutItem, tabsContainer, view9);
        }
        // Only reached via break; getResourceName converts the stored id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
