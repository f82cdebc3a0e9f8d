/*
 * Gives typed access to the views of the layout view_payment_card_item_redesign: an icon
 * ImageView, a TextView and a second ImageView, all under a ConstraintLayout root. Control always
 * ends in bind, whether a caller starts there with an existing view or goes through one of the
 * inflate overloads. bind checks each required child in turn, throws a NullPointerException
 * carrying the resource name of the first one missing, and otherwise builds the holder.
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

public final class ViewPaymentCardItemRedesignBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView paymentCardItemIcon;

    @NonNull
    public final TextView paymentCardItemText;

    @NonNull
    public final ImageView paymentCardSelected;

    private ViewPaymentCardItemRedesignBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView paymentCardItemIcon, @NonNull TextView paymentCardItemText,
            @NonNull ImageView paymentCardSelected) {
        this.rootView = rootView;
        this.paymentCardItemIcon = paymentCardItemIcon;
        this.paymentCardItemText = paymentCardItemText;
        this.paymentCardSelected = paymentCardSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPaymentCardItemRedesignBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the new view without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPaymentCardItemRedesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to create fitting layout params, because attachToRoot is false.
        // The view is attached on the next line if requested.
        View root = inflater.inflate(R.layout.view_payment_card_item_redesign, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPaymentCardItemRedesignBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips the constructor and reaches the throw below. At that point
        // id still holds the ID of the lookup that returned null.
        missingId: {
            id = R.id.paymentCardItemIcon;
            ImageView paymentCardItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (paymentCardItemIcon == null) {
                break missingId;
            }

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

            // Casting the root throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new ViewPaymentCardItemRedesignBinding((ConstraintLayout) rootView,
                    paymentCardItemIcon, paymentCardItemText, paymentCardSelected);
        }
        // For example, if the icon and text are found but the selected image is missing, the error
        // names the resource for paymentCardSelected.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
