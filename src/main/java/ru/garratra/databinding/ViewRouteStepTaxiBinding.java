/*
 * Holds typed references to the children of the taxi route-step layout, so callers can set its
 * text and icon without looking views up again. Both inflate overloads inflate the layout and then
 * call bind, which finds each required child by id and throws if one is absent. The constructor is
 * private, so bind is the only way an instance is made.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * A view binding for the route Taxi step.
 */
public final class ViewRouteStepTaxiBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the root it is given to LinearLayout, so binding a root of
     * any other class throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A field with the taxi time and distance text.
     */
    @NonNull
    public final TextView taxiTimeAndDistance;

    /**
     * A taxi icon representation.
     */
    @NonNull
    public final ImageView ytaxiIcon;

    private ViewRouteStepTaxiBinding(@NonNull final LinearLayout rootView,
                                     @NonNull final TextView taxiTimeAndDistance,
                                     @NonNull final ImageView ytaxiIcon) {

        this.rootView = rootView;
        this.taxiTimeAndDistance = taxiTimeAndDistance;
        this.ytaxiIcon = ytaxiIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRouteStepTaxiBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRouteStepTaxiBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup parent,
                                                   final boolean attachToParent) {
        // Inflates detached even when attaching, so the call returns the layout's own root rather
        // than the parent, while the parent still supplies layout params; with attachToParent
        // true, parent must not be null because addView is called on it.
        final View root = inflater.inflate(R.layout.view_route_step_taxi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewRouteStepTaxiBinding bind(@NonNull final View rootView) {

        int id;
        // id is set before each lookup, so on a break it holds the id of the first child not
        // found; with the text view present but the icon absent, the exception names ytaxiIcon.
        missingId:
        {
            id = R.id.taxiTimeAndDistance;
            final TextView taxiTimeAndDistance = ViewBindings.findChildViewById(rootView, id);
            if (taxiTimeAndDistance == null) {
                break missingId;
            }

            id = R.id.ytaxiIcon;
            final ImageView ytaxiIcon = ViewBindings.findChildViewById(rootView, id);
            if (ytaxiIcon == null) {
                break missingId;
            }

            return new ViewRouteStepTaxiBinding((LinearLayout) rootView, taxiTimeAndDistance, ytaxiIcon);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
