/*
 * Binds the layout view_payment_profile_card_item: two TextViews, an ImageView and a CardView
 * under a FrameLayout root, which is also exposed as paymentCardContainer. inflate creates the
 * tree and calls bind, and ViewPaymentProfileBinding.bind calls bind directly on its nested child
 * view. bind resolves the four children in order, then takes the container from the root. It
 * throws a NullPointerException naming the first missing ID. A root that is not a FrameLayout
 * causes a ClassCastException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPaymentProfileCardItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView cardItemAction;

    @NonNull
    public final TextView cardItemTitle;

    @NonNull
    public final ImageView imageView13;

    @NonNull
    public final CardView paymentCardCard;

    /**
     * Holds the same FrameLayout as the root.
     */
    @NonNull
    public final FrameLayout paymentCardContainer;

    private ViewPaymentProfileCardItemBinding(@NonNull FrameLayout rootView,
            @NonNull TextView cardItemAction, @NonNull TextView cardItemTitle,
            @NonNull ImageView imageView13, @NonNull CardView paymentCardCard,
            @NonNull FrameLayout paymentCardContainer) {
        this.rootView = rootView;
        this.cardItemAction = cardItemAction;
        this.cardItemTitle = cardItemTitle;
        this.imageView13 = imageView13;
        this.paymentCardCard = paymentCardCard;
        this.paymentCardContainer = paymentCardContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPaymentProfileCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent-supplied layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPaymentProfileCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so a non-null parent only provides layout params. Attaching
        // happens on the next line if requested.
        View root = inflater.inflate(R.layout.view_payment_profile_card_item, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPaymentProfileCardItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order action, title, image, card. A null result breaks out with id
        // still set to that view's ID.
        missingId: {
            id = R.id.cardItemAction;
            TextView cardItemAction = ViewBindings.findChildViewById(rootView, id);
            if (cardItemAction == null) {
                break missingId;
            }

            id = R.id.cardItemTitle;
            TextView cardItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardItemTitle == null) {
                break missingId;
            }

            id = R.id.imageView13;
            ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
            if (imageView13 == null) {
                break missingId;
            }

            id = R.id.paymentCardCard;
            CardView paymentCardCard = ViewBindings.findChildViewById(rootView, id);
            if (paymentCardCard == null) {
                break missingId;
            }

            // The root cast comes after all four lookups. A missing child is therefore reported
            // before a root of the wrong type would throw ClassCastException.
            FrameLayout paymentCardContainer = (FrameLayout) rootView;

            return new ViewPaymentProfileCardItemBinding((FrameLayout) rootView, cardItemAction,
                    cardItemTitle, imageView13, paymentCardCard, paymentCardContainer);
        }
        // For example, if cardItemAction and cardItemTitle are found but imageView13 is not, the
        // message names imageView13's resource, and the CardView is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
