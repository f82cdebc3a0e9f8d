/*
 * Gives typed access to seven child views of the R.layout.view_list_item_taxi_step layout. inflate
 * creates the tree, optionally adds it to a parent, and passes the root to bind. bind finds each
 * child by ID in a fixed order, stops at the first missing one, and otherwise builds the instance
 * through the private constructor. The fields are final, so a binding stays tied to the tree it
 * was built from.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewListItemTaxiStepBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView firstTaxiStopTextView;

    @NonNull
    public final ImageView secondTaxiPointIcon;

    @NonNull
    public final TextView secondTaxiStopTextView;

    @NonNull
    public final TextView taxiDistanceAndNumber;

    @NonNull
    public final ImageView taxiIcon;

    /**
     * Typed as plain View, so any view class with this ID is accepted.
     */
    @NonNull
    public final View taxiLine;

    /**
     * Must be a Button or a subclass of it, since bind casts to that type.
     */
    @NonNull
    public final Button taxiStepOrderButton;

    /**
     * Private; only bind calls it, after every lookup has returned a view.
     */
    private ViewListItemTaxiStepBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView firstTaxiStopTextView, @NonNull ImageView secondTaxiPointIcon,
            @NonNull TextView secondTaxiStopTextView, @NonNull TextView taxiDistanceAndNumber,
            @NonNull ImageView taxiIcon, @NonNull View taxiLine,
            @NonNull Button taxiStepOrderButton) {
        this.rootView = rootView;
        this.firstTaxiStopTextView = firstTaxiStopTextView;
        this.secondTaxiPointIcon = secondTaxiPointIcon;
        this.secondTaxiStopTextView = secondTaxiStopTextView;
        this.taxiDistanceAndNumber = taxiDistanceAndNumber;
        this.taxiIcon = taxiIcon;
        this.taxiLine = taxiLine;
        this.taxiStepOrderButton = taxiStepOrderButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewListItemTaxiStepBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and its layout_ attributes are not resolved
        // against one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListItemTaxiStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attach so the new root comes back, while the parent still shapes its
        // layout params.
        View root = inflater.inflate(R.layout.view_list_item_taxi_step, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null one throws
            // NullPointerException.
            parent.addView(root);
        }
        // A missing child makes bind throw after the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static ViewListItemTaxiStepBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID kept for the error below.
        int id;
        missingId: {
            id = R.id.firstTaxiStopTextView;
            TextView firstTaxiStopTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTaxiStopTextView == null) {
                break missingId;
            }

            id = R.id.secondTaxiPointIcon;
            ImageView secondTaxiPointIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondTaxiPointIcon == null) {
                break missingId;
            }

            id = R.id.secondTaxiStopTextView;
            TextView secondTaxiStopTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTaxiStopTextView == null) {
                break missingId;
            }

            id = R.id.taxiDistanceAndNumber;
            TextView taxiDistanceAndNumber = ViewBindings.findChildViewById(rootView, id);
            if (taxiDistanceAndNumber == null) {
                break missingId;
            }

            id = R.id.taxiIcon;
            ImageView taxiIcon = ViewBindings.findChildViewById(rootView, id);
            if (taxiIcon == null) {
                break missingId;
            }

            id = R.id.taxiLine;
            // The only lookup with no cast narrower than View, so it can fail here only by
            // returning null.
            View taxiLine = ViewBindings.findChildViewById(rootView, id);
            if (taxiLine == null) {
                break missingId;
            }

            id = R.id.taxiStepOrderButton;
            Button taxiStepOrderButton = ViewBindings.findChildViewById(rootView, id);
            if (taxiStepOrderButton == null) {
                break missingId;
            }

            // The ConstraintLayout cast on rootView is the final check and throws
            // ClassCastException for any other root class.
            return new ViewListItemTaxiStepBinding((ConstraintLayout) rootView,
                    firstTaxiStopTextView, secondTaxiPointIcon, secondTaxiStopTextView,
                    taxiDistanceAndNumber, taxiIcon, taxiLine, taxiStepOrderButton);
        }
        // id is the first failed lookup in the order above. For example, a missing taxiLine gives
        // "Missing required view with ID: ru.garratra:id/taxiLine".
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it passes through both inflate overloads to their callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
