/*
 * Wraps the inflated MCD route-step layout and exposes its icon and direction text as typed
 * fields. The inflate overloads create the layout and hand its root to bind, which looks up both
 * required children and throws if either is absent. The private constructor leaves bind as the
 * sole factory.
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
 * A view binding for the route MCD step.
 */
public final class ViewRouteStepTrainMcdBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * A MCD icon representation.
     */
    @NonNull
    public final ImageView mcdIcon;

    /**
     * A text field with the direction.
     */
    @NonNull
    public final TextView tsDirection;

    private ViewRouteStepTrainMcdBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView mcdIcon,
                                         @NonNull final TextView tsDirection) {

        this.rootView = rootView;
        this.mcdIcon = mcdIcon;
        this.tsDirection = tsDirection;
    }

    /**
     * Covariant override of ViewBinding.getRoot, so callers get the LinearLayout without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRouteStepTrainMcdBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the layout's own layout_ attributes are not turned into layout params,
        // and the view comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRouteStepTrainMcdBinding inflate(@NonNull final LayoutInflater inflater,
                                                       @Nullable final ViewGroup parent,
                                                       final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.view_route_step_train_mcd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewRouteStepTrainMcdBinding bind(@NonNull final View rootView) {

        int id;
        // Checks run mcdIcon then tsDirection; if both are absent, only mcdIcon is reported,
        // because the first failed check breaks out of the block.
        missingId:
        {
            id = R.id.mcdIcon;
            final ImageView mcdIcon = ViewBindings.findChildViewById(rootView, id);
            if (mcdIcon == null) {
                break missingId;
            }

            id = R.id.tsDirection;
            final TextView tsDirection = ViewBindings.findChildViewById(rootView, id);
            if (tsDirection == null) {
                break missingId;
            }

            return new ViewRouteStepTrainMcdBinding((LinearLayout) rootView, mcdIcon, tsDirection);
        }
        // Turns the numeric id into its resource name, so the exception message says which view
        // the layout lacks.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
