/*
 * Wraps the layout view_payment_card_item in a holder with three typed child views: an icon
 * ImageView, a TextView and a second ImageView. The inflate overloads create the tree, optionally
 * add it to a parent, and then delegate to bind. bind resolves the children in a fixed order and
 * stops at the first one it cannot find. That missing ID becomes the text of a
 * NullPointerException. The root must be a ConstraintLayout for the final cast to succeed.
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

public final class ViewPaymentCardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView paymentCardItemIcon;

    @NonNull
    public final TextView paymentCardItemText;

    @NonNull
    public final ImageView paymentCardSelected;

    private ViewPaymentCardItemBinding(@NonNull ConstraintLayout rootView,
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
    public static ViewPaymentCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no parent-derived layout params and stays
        // detached. The caller must add it somewhere before it shows.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPaymentCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Passing a non-null parent therefore only shapes the
        // root's layout params, and the manual addView below does the attaching.
        View root = inflater.inflate(R.layout.view_payment_card_item, parent, false);
        if (attachToParent) {
            // This adds the root as the parent's last child. A null parent combined with a true
            // flag throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPaymentCardItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order: icon, text, selected. Each sets id first, so breaking out
        // leaves id pointing at the view that failed.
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

            // The ConstraintLayout cast comes last, so a missing child is reported before a wrong
            // root type would be.
            return new ViewPaymentCardItemBinding((ConstraintLayout) rootView, paymentCardItemIcon,
                    paymentCardItemText, paymentCardSelected);
        }
        // If the icon is absent, the message ends with the resource name of paymentCardItemIcon.
        // The later two lookups are never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
