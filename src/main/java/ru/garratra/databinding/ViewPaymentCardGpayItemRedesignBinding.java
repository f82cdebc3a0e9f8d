/*
 * Holds typed references into the layout view_payment_card_gpay_item_redesign. inflate builds the
 * view tree and passes its root to bind. bind looks up a TextView and an ImageView under that root
 * and returns them in one holder with final fields, together with the root. If a required view is
 * absent, bind throws a NullPointerException that names the first missing ID. bind also requires
 * the root to be a ConstraintLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPaymentCardGpayItemRedesignBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView paymentCardItemText;

    @NonNull
    public final ImageView paymentCardSelected;

    private ViewPaymentCardGpayItemRedesignBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView paymentCardItemText, @NonNull ImageView paymentCardSelected) {
        this.rootView = rootView;
        this.paymentCardItemText = paymentCardItemText;
        this.paymentCardSelected = paymentCardSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPaymentCardGpayItemRedesignBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPaymentCardGpayItemRedesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so LayoutInflater can build layout params
        // from it without attaching the view. Attaching, when asked for, happens on the next line.
        View root = inflater.inflate(R.layout.view_payment_card_gpay_item_redesign, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPaymentCardGpayItemRedesignBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to one shared error path. id keeps
        // the ID last tried, so the message names the first view that was not found.
        missingId: {
            id = R.id.paymentCardItemText;
            TextView paymentCardItemText = ViewBindings.findChildViewById(rootView, id);
            if (paymentCardItemText == null) {
                break missingId;
            }

            id = R.id.paymentCardSelected;
            ImageView paymentCardSelected = ViewBindings.findChildViewById(rootView, id);
            if (paymentCardSelected == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout. It runs
            // only after both lookups succeed.
            return new ViewPaymentCardGpayItemRedesignBinding((ConstraintLayout) rootView,
                    paymentCardItemText, paymentCardSelected);
        }
        // For example, if the text view is found but paymentCardSelected is not, id here is
        // R.id.paymentCardSelected. getResourceName then turns it into a package:type/entry name,
        // which the message appends.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
