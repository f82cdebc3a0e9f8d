/*
 * Binds the TS route-step layout and keeps typed references to its three text views and its icon.
 * inflate creates the view tree and passes it to bind, which resolves the four required children
 * one after another. bind either builds the binding or throws, naming the first id it could not
 * find. Instances come only from bind, as the constructor is private.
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
 * A view binding for the route TS step.
 */
public final class ViewRouteStepTrainTsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * A text field representing an extra TS.
     */
    @NonNull
    public final TextView extraTs;

    /**
     * A text field representing a forward way by TS (where it goes).
     */
    @NonNull
    public final TextView tsDirection;

    /**
     * A TS icon representation.
     */
    @NonNull
    public final ImageView tsIcon;

    /**
     * A text field representing a TS number.
     */
    @NonNull
    public final TextView tsNumber;

    /**
     * Three of the parameters are TextView, so passing them in a different order compiles but
     * binds the wrong views; the call in bind must keep this order.
     */
    private ViewRouteStepTrainTsBinding(@NonNull final LinearLayout rootView, @NonNull final TextView extraTs,
                                        @NonNull final TextView tsDirection, @NonNull final ImageView tsIcon,
                                        @NonNull final TextView tsNumber) {

        this.rootView = rootView;
        this.extraTs = extraTs;
        this.tsDirection = tsDirection;
        this.tsIcon = tsIcon;
        this.tsNumber = tsNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRouteStepTrainTsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRouteStepTrainTsBinding inflate(@NonNull final LayoutInflater inflater,
                                                      @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Attaching is done by hand after a detached inflate, so the view passed to bind is the
        // inflated root; attachToParent true with a null parent fails at addView.
        final View root = inflater.inflate(R.layout.view_route_step_train_ts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewRouteStepTrainTsBinding bind(@NonNull final View rootView) {

        int id;
        // Lookups go extraTs, tsDirection, tsIcon, tsNumber; with tsIcon and tsNumber both
        // missing, id holds R.id.tsIcon when the block breaks, so the exception names tsIcon.
        missingId:
        {
            id = R.id.extraTs;
            final TextView extraTs = ViewBindings.findChildViewById(rootView, id);
            if (extraTs == null) {
                break missingId;
            }

            id = R.id.tsDirection;
            final TextView tsDirection = ViewBindings.findChildViewById(rootView, id);
            if (tsDirection == null) {
                break missingId;
            }

            id = R.id.tsIcon;
            final ImageView tsIcon = ViewBindings.findChildViewById(rootView, id);
            if (tsIcon == null) {
                break missingId;
            }

            id = R.id.tsNumber;
            final TextView tsNumber = ViewBindings.findChildViewById(rootView, id);
            if (tsNumber == null) {
                break missingId;
            }

            // Reached only after all four lookups returned non-null views; the root itself must be
            // a LinearLayout or the cast throws.
            return new ViewRouteStepTrainTsBinding((LinearLayout) rootView, extraTs, tsDirection, tsIcon, tsNumber);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
