/*
 * Gives typed access to the thirteen child views of the
 * R.layout.view_list_item_public_transport_step layout. inflate builds the tree from that layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each child by ID in a
 * fixed order and, only if all are found, passes them with the root to the private constructor.
 * All fields are final and set once, so a binding is a fixed set of references into one inflated
 * tree; a different tree needs its own bind call.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewListItemPublicTransportStepBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is typed as ConstraintLayout by the cast
     * in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound as a Button, so the view with this ID must be a Button or a subclass of it.
     */
    @NonNull
    public final Button cppkOrAeroexpressBuyTicketButton;

    @NonNull
    public final TextView firstStopTextView;

    /**
     * predictionsLayout and stopsLayout are bound as LinearLayout containers; this class never
     * adds anything to them.
     */
    @NonNull
    public final LinearLayout predictionsLayout;

    @NonNull
    public final ImageView scheduleButtonArrowTrain;

    @NonNull
    public final TextView scheduleButtonTrain;

    @NonNull
    public final LinearLayout stopsLayout;

    @NonNull
    public final TextView trainNumberTextView;

    @NonNull
    public final TextView transportTime;

    @NonNull
    public final ImageView transportTypeView;

    @NonNull
    public final ImageView transportViewWaiting;

    @NonNull
    public final ImageView transportViewWaitingTransport;

    @NonNull
    public final TextView transportWaitingTime;

    @NonNull
    public final TextView transportWaitingTimeTransport;

    /**
     * Private, and bind calls it only after every lookup succeeds. Most parameters share the types
     * TextView or ImageView, so a swap of two arguments in bind would still compile but bind the
     * wrong views; the order there must match this list exactly.
     */
    private ViewListItemPublicTransportStepBinding(@NonNull ConstraintLayout rootView,
          @NonNull Button cppkOrAeroexpressBuyTicketButton, @NonNull TextView firstStopTextView,
          @NonNull LinearLayout predictionsLayout, @NonNull ImageView scheduleButtonArrowTrain,
          @NonNull TextView scheduleButtonTrain, @NonNull LinearLayout stopsLayout,
          @NonNull TextView trainNumberTextView, @NonNull TextView transportTime,
          @NonNull ImageView transportTypeView, @NonNull ImageView transportViewWaiting,
          @NonNull ImageView transportViewWaitingTransport,
          @NonNull TextView transportWaitingTime,
          @NonNull TextView transportWaitingTimeTransport) {
        this.rootView = rootView;
        this.cppkOrAeroexpressBuyTicketButton = cppkOrAeroexpressBuyTicketButton;
        this.firstStopTextView = firstStopTextView;
        this.predictionsLayout = predictionsLayout;
        this.scheduleButtonArrowTrain = scheduleButtonArrowTrain;
        this.scheduleButtonTrain = scheduleButtonTrain;
        this.stopsLayout = stopsLayout;
        this.trainNumberTextView = trainNumberTextView;
        this.transportTime = transportTime;
        this.transportTypeView = transportTypeView;
        this.transportViewWaiting = transportViewWaiting;
        this.transportViewWaitingTransport = transportViewWaitingTransport;
        this.transportWaitingTime = transportWaitingTime;
        this.transportWaitingTimeTransport = transportWaitingTimeTransport;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewListItemPublicTransportStepBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListItemPublicTransportStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false in the inflater call so that it returns the new root. The parent only
        // supplies layout params, and the optional add happens next.
        View root = inflater.inflate(R.layout.view_list_item_public_transport_step, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root view, not only one from inflate, as long as all thirteen IDs are found
     * below it.
     */
    @NonNull
    public static ViewListItemPublicTransportStepBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID kept for the error below.
        int id;
        missingId: {
            // id is reassigned before each lookup, so after a break it still holds the ID that
            // just failed.
            id = R.id.cppkOrAeroexpressBuyTicketButton;
            // The generic lookup is cast to Button on assignment, so a view of another class with
            // this ID throws ClassCastException rather than reaching the missing-view error.
            Button cppkOrAeroexpressBuyTicketButton = ViewBindings.findChildViewById(rootView, id);
            if (cppkOrAeroexpressBuyTicketButton == null) {
                break missingId;
            }

            id = R.id.firstStopTextView;
            TextView firstStopTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstStopTextView == null) {
                break missingId;
            }

            id = R.id.predictionsLayout;
            // The same rule applies for LinearLayout: a view with this ID of another class fails
            // the cast here.
            LinearLayout predictionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (predictionsLayout == null) {
                break missingId;
            }

            id = R.id.scheduleButtonArrowTrain;
            ImageView scheduleButtonArrowTrain = ViewBindings.findChildViewById(rootView, id);
            if (scheduleButtonArrowTrain == null) {
                break missingId;
            }

            id = R.id.scheduleButtonTrain;
            TextView scheduleButtonTrain = ViewBindings.findChildViewById(rootView, id);
            if (scheduleButtonTrain == null) {
                break missingId;
            }

            id = R.id.stopsLayout;
            LinearLayout stopsLayout = ViewBindings.findChildViewById(rootView, id);
            if (stopsLayout == null) {
                break missingId;
            }

            id = R.id.trainNumberTextView;
            TextView trainNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (trainNumberTextView == null) {
                break missingId;
            }

            id = R.id.transportTime;
            TextView transportTime = ViewBindings.findChildViewById(rootView, id);
            if (transportTime == null) {
                break missingId;
            }

            id = R.id.transportTypeView;
            ImageView transportTypeView = ViewBindings.findChildViewById(rootView, id);
            if (transportTypeView == null) {
                break missingId;
            }

            id = R.id.transportViewWaiting;
            ImageView transportViewWaiting = ViewBindings.findChildViewById(rootView, id);
            if (transportViewWaiting == null) {
                break missingId;
            }

            id = R.id.transportViewWaitingTransport;
            ImageView transportViewWaitingTransport = ViewBindings.findChildViewById(rootView, id);
            if (transportViewWaitingTransport == null) {
                break missingId;
            }

            id = R.id.transportWaitingTime;
            TextView transportWaitingTime = ViewBindings.findChildViewById(rootView, id);
            if (transportWaitingTime == null) {
                break missingId;
            }

            id = R.id.transportWaitingTimeTransport;
            TextView transportWaitingTimeTransport = ViewBindings.findChildViewById(rootView, id);
            if (transportWaitingTimeTransport == null) {
                break missingId;
            }

            // The cast to ConstraintLayout is the last check, made after every child lookup has
            // passed.
            return new ViewListItemPublicTransportStepBinding((ConstraintLayout) rootView,
                    cppkOrAeroexpressBuyTicketButton, firstStopTextView, predictionsLayout,
                    scheduleButtonArrowTrain, scheduleButtonTrain, stopsLayout, trainNumberTextView,
                    transportTime, transportTypeView, transportViewWaiting,
                    transportViewWaitingTransport, transportWaitingTime,
                    transportWaitingTimeTransport);
        }
        // getResourceName gives "package:type/entry". For example, a missing stopsLayout reads
        // "Missing required view with ID: ru.garratra:id/stopsLayout".
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown only after a break; a successful bind returns from inside the block and never
        // gets here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
