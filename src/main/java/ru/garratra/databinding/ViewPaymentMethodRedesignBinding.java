/*
 * Exposes the views of the layout view_payment_method_redesign through typed final fields. These
 * are two LinearLayout containers, a TextView, two further TextViews, and the LinearLayout root,
 * which is also stored as selectedCardContainer. The inflate overloads create the tree and then
 * call bind. bind finds five children in order and stops at the first missing one with a
 * NullPointerException naming it. The root must be a LinearLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPaymentMethodRedesignBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout addedCardContainer;

    @NonNull
    public final LinearLayout noCardContainer;

    @NonNull
    public final TextView selectedCardAdd;

    /**
     * Holds the same LinearLayout as the root, assigned in bind without a lookup.
     */
    @NonNull
    public final LinearLayout selectedCardContainer;

    @NonNull
    public final TextView selectedCardDescription;

    @NonNull
    public final TextView selectedPaymentName;

    private ViewPaymentMethodRedesignBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout addedCardContainer, @NonNull LinearLayout noCardContainer,
            @NonNull TextView selectedCardAdd,
            @NonNull LinearLayout selectedCardContainer,
            @NonNull TextView selectedCardDescription,
            @NonNull TextView selectedPaymentName) {
        this.rootView = rootView;
        this.addedCardContainer = addedCardContainer;
        this.noCardContainer = noCardContainer;
        this.selectedCardAdd = selectedCardAdd;
        this.selectedCardContainer = selectedCardContainer;
        this.selectedCardDescription = selectedCardDescription;
        this.selectedPaymentName = selectedPaymentName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPaymentMethodRedesignBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPaymentMethodRedesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps LayoutInflater from adding the view. parent, when non-null,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.view_payment_method_redesign, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a null parent makes this call throw
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPaymentMethodRedesignBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one exit. id keeps the last ID tried, which
        // is the one whose lookup returned null.
        missingId: {
            id = R.id.addedCardContainer;
            LinearLayout addedCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (addedCardContainer == null) {
                break missingId;
            }

            id = R.id.noCardContainer;
            LinearLayout noCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (noCardContainer == null) {
                break missingId;
            }

            id = R.id.selectedCardAdd;
            TextView selectedCardAdd = ViewBindings.findChildViewById(rootView, id);
            if (selectedCardAdd == null) {
                break missingId;
            }

            // No lookup is needed because this field is the root itself. A root that is not a
            // LinearLayout throws ClassCastException here, before the remaining lookups run.
            LinearLayout selectedCardContainer = (LinearLayout) rootView;

            id = R.id.selectedCardDescription;
            TextView selectedCardDescription = ViewBindings.findChildViewById(rootView, id);
            if (selectedCardDescription == null) {
                break missingId;
            }

            id = R.id.selectedPaymentName;
            TextView selectedPaymentName = ViewBindings.findChildViewById(rootView, id);
            if (selectedPaymentName == null) {
                break missingId;
            }

            // The root is passed twice, once as the root and once as selectedCardContainer.
            return new ViewPaymentMethodRedesignBinding((LinearLayout) rootView, addedCardContainer,
                    noCardContainer, selectedCardAdd, selectedCardContainer,
                    selectedCardDescription, selectedPaymentName);
        }
        // For example, if addedCardContainer is found but noCardContainer is not, id is
        // R.id.noCardContainer and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
