/*
 * Binds the layout view_payment_profile_add_item, a FrameLayout root that holds an ImageView and a
 * CardView. The root is also exposed as paymentAddContainer. bind looks up the two children, fills
 * the container field from the root, and throws a NullPointerException naming the first required
 * ID it cannot find. Both inflate overloads end in bind, which requires the root to be a
 * FrameLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPaymentProfileAddItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView20;

    /**
     * Holds the same FrameLayout as the root.
     */
    @NonNull
    public final FrameLayout paymentAddContainer;

    @NonNull
    public final CardView paymentAddViewCard;

    private ViewPaymentProfileAddItemBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView imageView20, @NonNull FrameLayout paymentAddContainer,
            @NonNull CardView paymentAddViewCard) {
        this.rootView = rootView;
        this.imageView20 = imageView20;
        this.paymentAddContainer = paymentAddContainer;
        this.paymentAddViewCard = paymentAddViewCard;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPaymentProfileAddItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPaymentProfileAddItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only shapes layout params, because attachToRoot is false. The manual
        // addView handles attaching.
        View root = inflater.inflate(R.layout.view_payment_profile_add_item, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPaymentProfileAddItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so the throw after this block names whichever view
        // was missing.
        missingId: {
            id = R.id.imageView20;
            ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
            if (imageView20 == null) {
                break missingId;
            }

            // The root fills this field directly, so there is no lookup and no null check. A root
            // that is not a FrameLayout throws ClassCastException before paymentAddViewCard is
            // looked up.
            FrameLayout paymentAddContainer = (FrameLayout) rootView;

            id = R.id.paymentAddViewCard;
            CardView paymentAddViewCard = ViewBindings.findChildViewById(rootView, id);
            if (paymentAddViewCard == null) {
                break missingId;
            }

            return new ViewPaymentProfileAddItemBinding((FrameLayout) rootView, imageView20,
                    paymentAddContainer, paymentAddViewCard);
        }
        // For example, if imageView20 is absent, paymentAddViewCard is never searched and the
        // message names imageView20's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
