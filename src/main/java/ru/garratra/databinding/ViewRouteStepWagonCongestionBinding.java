/*
 * Binds the wagon congestion route-step layout, whose root is a ConstraintLayout, and exposes
 * seven children including a CongestionRatingView. inflate builds the tree and defers to bind,
 * which resolves every child in turn. If a child cannot be found, bind throws a
 * NullPointerException naming the first such id. The private constructor only stores what bind
 * found, so every public field is non-null once an instance exists.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.CongestionRatingView;

/**
 * Unlike the step bindings built on LinearLayout, this one expects a ConstraintLayout root;
 * getRoot and the cast in bind both use that type.
 */
public final class ViewRouteStepWagonCongestionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout directionsLayout;

    @NonNull
    public final ImageView disclosureWagonView;

    @NonNull
    public final ImageView infoButton;

    @NonNull
    public final ImageView lineView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView updateTime;

    /**
     * Declared with the custom view type, so the view carrying this id in the layout must be a
     * CongestionRatingView or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CongestionRatingView wagonsCongestionRatingView;

    /**
     * Three ImageView parameters sit next to each other, followed by two TextViews; the compiler
     * cannot catch these being swapped, so the argument order in bind's return must match.
     */
    private ViewRouteStepWagonCongestionBinding(@NonNull final ConstraintLayout rootView,
                                                @NonNull final LinearLayout directionsLayout,
                                                @NonNull final ImageView disclosureWagonView,
                                                @NonNull final ImageView infoButton, @NonNull final ImageView lineView,
                                                @NonNull final TextView titleView, @NonNull final TextView updateTime,
                                                @NonNull final CongestionRatingView wagonsCongestionRatingView) {

        this.rootView = rootView;
        this.directionsLayout = directionsLayout;
        this.disclosureWagonView = disclosureWagonView;
        this.infoButton = infoButton;
        this.lineView = lineView;
        this.titleView = titleView;
        this.updateTime = updateTime;
        this.wagonsCongestionRatingView = wagonsCongestionRatingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRouteStepWagonCongestionBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRouteStepWagonCongestionBinding inflate(@NonNull final LayoutInflater inflater,
                                                              @Nullable final ViewGroup parent,
                                                              final boolean attachToParent) {
        // A detached inflate followed by a manual addView keeps the inflated root as the value
        // handed to bind; parent must be non-null whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.view_route_step_wagon_congestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewRouteStepWagonCongestionBinding bind(@NonNull final View rootView) {

        int id;
        // The seven lookups run in alphabetical order of the field names, and id is reassigned
        // before each one, so a break leaves the failing child's id; a layout lacking both
        // infoButton and lineView reports infoButton.
        missingId:
        {
            id = R.id.directionsLayout;
            final LinearLayout directionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (directionsLayout == null) {
                break missingId;
            }

            id = R.id.disclosureWagonView;
            final ImageView disclosureWagonView = ViewBindings.findChildViewById(rootView, id);
            if (disclosureWagonView == null) {
                break missingId;
            }

            id = R.id.infoButton;
            final ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }

            id = R.id.lineView;
            final ImageView lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.titleView;
            final TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.updateTime;
            final TextView updateTime = ViewBindings.findChildViewById(rootView, id);
            if (updateTime == null) {
                break missingId;
            }

            id = R.id.wagonsCongestionRatingView;
            final CongestionRatingView wagonsCongestionRatingView = ViewBindings.findChildViewById(rootView, id);
            if (wagonsCongestionRatingView == null) {
                break missingId;
            }

            // Every child has been checked non-null by this point; the root is cast to
            // ConstraintLayout here.
            return new ViewRouteStepWagonCongestionBinding((ConstraintLayout) rootView, directionsLayout,
                disclosureWagonView, infoButton, lineView, titleView, updateTime, wagonsCongestionRatingView);
        }
        // getResourceName converts the int id into its resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
