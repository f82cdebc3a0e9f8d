/*
 * Binds the views of R.layout.fragment_stop_ride into typed fields. One of those fields is itself
 * a ViewBikeRideItemBinding, built over an included subtree. inflate creates the tree, may attach
 * it, and then hands it to bind. bind finds each id in order, stops at the first one that is
 * missing, and reports it by resource name. The root must be a ConstraintLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentStopRideBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView rideActiveTimerDescription;
    @NonNull
    public final Button rideSetStopButton;
    /**
     * Holds a nested binding, not a view: bind finds the view under rideStopCardInfo and passes it
     * to ViewBikeRideItemBinding.bind, so its inner views are reached through this object.
     */
    @NonNull
    public final ViewBikeRideItemBinding rideStopCardInfo;
    @NonNull
    public final TextView rideStopCost;
    @NonNull
    public final ProgressBar rideStopProgressBar;
    @NonNull
    public final TextView rideStopTimer;
    @NonNull
    public final TextView rideStopTitle;

    /**
     * Four parameters are TextViews, so bind must pass them in this exact order or text would go
     * to the wrong views without any compile error.
     */
    private FragmentStopRideBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView rideActiveTimerDescription, @NonNull Button rideSetStopButton,
            @NonNull ViewBikeRideItemBinding rideStopCardInfo, @NonNull TextView rideStopCost,
            @NonNull ProgressBar rideStopProgressBar, @NonNull TextView rideStopTimer,
            @NonNull TextView rideStopTitle) {
        this.rootView = rootView;
        this.rideActiveTimerDescription = rideActiveTimerDescription;
        this.rideSetStopButton = rideSetStopButton;
        this.rideStopCardInfo = rideStopCardInfo;
        this.rideStopCost = rideStopCost;
        this.rideStopProgressBar = rideStopProgressBar;
        this.rideStopTimer = rideStopTimer;
        this.rideStopTitle = rideStopTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStopRideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStopRideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can produce fitting layout params.
        // Attaching happens on the next line and only when requested, and a null parent with
        // attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.fragment_stop_ride, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStopRideBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the error below can name the missing view.
        int id;
        missingId: {
            id = R.id.rideActiveTimerDescription;
            TextView rideActiveTimerDescription = ViewBindings.findChildViewById(rootView, id);
            if (rideActiveTimerDescription == null) {
                break missingId;
            }

            id = R.id.rideSetStopButton;
            Button rideSetStopButton = ViewBindings.findChildViewById(rootView, id);
            if (rideSetStopButton == null) {
                break missingId;
            }

            // Looked up as a plain View, since its children are bound separately on the next step.
            id = R.id.rideStopCardInfo;
            View rideStopCardInfo = ViewBindings.findChildViewById(rootView, id);
            if (rideStopCardInfo == null) {
                break missingId;
            }
            // The raw view is not kept. Only the nested binding returned for it reaches the
            // constructor.
            ViewBikeRideItemBinding binding_rideStopCardInfo = ViewBikeRideItemBinding.bind(rideStopCardInfo);

            id = R.id.rideStopCost;
            TextView rideStopCost = ViewBindings.findChildViewById(rootView, id);
            if (rideStopCost == null) {
                break missingId;
            }

            id = R.id.rideStopProgressBar;
            ProgressBar rideStopProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (rideStopProgressBar == null) {
                break missingId;
            }

            id = R.id.rideStopTimer;
            TextView rideStopTimer = ViewBindings.findChildViewById(rootView, id);
            if (rideStopTimer == null) {
                break missingId;
            }

            id = R.id.rideStopTitle;
            TextView rideStopTitle = ViewBindings.findChildViewById(rootView, id);
            if (rideStopTitle == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout happens only after all seven lookups succeed, so a
            // root of another class throws ClassCastException here and not earlier.
            return new FragmentStopRideBinding((ConstraintLayout) rootView,
                    rideActiveTimerDescription, rideSetStopButton, binding_rideStopCardInfo,
                    rideStopCost, rideStopProgressBar, rideStopTimer, rideStopTitle);
        }
        // id still holds the lookup that broke out of the block. A missing rideStopTimer, for
        // instance, yields a message ending in id/rideStopTimer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
