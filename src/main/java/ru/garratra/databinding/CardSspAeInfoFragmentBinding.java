/*
 * Gives typed access to the card_ssp_ae_info_fragment layout: a RecyclerView, a Button, two
 * TextViews and four plain Views under a ConstraintLayout root. inflate builds the view tree and
 * hands it to bind. bind resolves all eight children by ID and either constructs the binding or
 * throws a NullPointerException naming the first one missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("all")
public final class CardSspAeInfoFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; all eight public fields are found beneath this view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView aeListView;

    @NonNull
    public final Button costButton;

    @NonNull
    public final TextView reportProblemButton;

    @NonNull
    public final TextView scheduleNotFound;

    /**
     * These four fields are typed only as View, so a caller needs a cast to use anything beyond
     * View methods on them.
     */
    @NonNull
    public final View view10;

    @NonNull
    public final View view12;

    @NonNull
    public final View view2;

    @NonNull
    public final View view7;

    /**
     * Reached only from bind, after every argument has been checked for null.
     */
    private CardSspAeInfoFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView aeListView, @NonNull Button costButton,
            @NonNull TextView reportProblemButton, @NonNull TextView scheduleNotFound,
            @NonNull View view10, @NonNull View view12, @NonNull View view2, @NonNull View view7) {
        this.rootView = rootView;
        this.aeListView = aeListView;
        this.costButton = costButton;
        this.reportProblemButton = reportProblemButton;
        this.scheduleNotFound = scheduleNotFound;
        this.view10 = view10;
        this.view12 = view12;
        this.view2 = view2;
        this.view7 = view7;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSspAeInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSspAeInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params for the root here. Because attachToRoot is false, the
        // inflated root itself is returned and handed to bind. When attachToParent is true, parent
        // must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.card_ssp_ae_info_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSspAeInfoFragmentBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The layout ID here is ae_list_view while the field is aeListView, so search the
            // layout by the ID, not the field name.
            id = R.id.ae_list_view;
            RecyclerView aeListView = ViewBindings.findChildViewById(rootView, id);
            if (aeListView == null) {
                break missingId;
            }

            id = R.id.costButton;
            Button costButton = ViewBindings.findChildViewById(rootView, id);
            if (costButton == null) {
                break missingId;
            }

            id = R.id.reportProblemButton;
            TextView reportProblemButton = ViewBindings.findChildViewById(rootView, id);
            if (reportProblemButton == null) {
                break missingId;
            }

            id = R.id.scheduleNotFound;
            TextView scheduleNotFound = ViewBindings.findChildViewById(rootView, id);
            if (scheduleNotFound == null) {
                break missingId;
            }

            // If view10 and view7 are both absent, the message names view10, and the lookups after
            // view10 never run.
            id = R.id.view10;
            View view10 = ViewBindings.findChildViewById(rootView, id);
            if (view10 == null) {
                break missingId;
            }

            id = R.id.view12;
            View view12 = ViewBindings.findChildViewById(rootView, id);
            if (view12 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view7;
            View view7 = ViewBindings.findChildViewById(rootView, id);
            if (view7 == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException even
            // though every child was found.
            return new CardSspAeInfoFragmentBinding((ConstraintLayout) rootView, aeListView,
                    costButton, reportProblemButton, scheduleNotFound, view10, view12, view2,
                    view7);
        }
        // Reached only through a break. The failed ID's resource name, not its number, goes into
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
