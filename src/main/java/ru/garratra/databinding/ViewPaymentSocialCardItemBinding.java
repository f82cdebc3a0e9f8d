/*
 * Gives typed access to the view_payment_social_card_item layout: inflate builds the view tree and
 * passes its root to bind, which finds the text and image children and stores them with the root
 * in an immutable holder. Both entry points end in bind, so a tree missing either child fails the
 * same way.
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

public final class ViewPaymentSocialCardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView socialCardItemText;

    @NonNull
    public final ImageView socialCardSelected;

    private ViewPaymentSocialCardItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView socialCardItemText, @NonNull ImageView socialCardSelected) {
        this.rootView = rootView;
        this.socialCardItemText = socialCardItemText;
        this.socialCardSelected = socialCardSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPaymentSocialCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPaymentSocialCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout params; attaching, when
        // asked, happens afterwards through addView, which throws if attachToParent is true and
        // parent is null.
        View root = inflater.inflate(R.layout.view_payment_social_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPaymentSocialCardItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.socialCardItemText;
            TextView socialCardItemText = ViewBindings.findChildViewById(rootView, id);
            if (socialCardItemText == null) {
                break missingId;
            }

            id = R.id.socialCardSelected;
            ImageView socialCardSelected = ViewBindings.findChildViewById(rootView, id);
            if (socialCardSelected == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; any other root type throws
            // ClassCastException here.
            return new ViewPaymentSocialCardItemBinding((ConstraintLayout) rootView, socialCardItemText, socialCardSelected);
        }
        // id still holds the last id tried: if the text view is found but the image is not, it is
        // R.id.socialCardSelected, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
