/*
 * Adds the views of the layout view_payment_profile straight into a caller-supplied parent and
 * binds them with the parent as root. The result is a holder for a RecyclerView, a FrameLayout, a
 * TextView and a nested ViewPaymentProfileCardItemBinding. bind looks up each child in order and
 * delegates the nested one to that class's own bind. A missing ID ends in a NullPointerException
 * naming it. Because the root is kept as a plain View, any view type can serve as root.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPaymentProfileBinding implements ViewBinding {
    /**
     * When the binding comes from inflate, this is the parent that was passed in, not a view
     * created from the layout.
     */
    @NonNull
    private final View rootView;

    /**
     * A nested binding for a child view. It carries its own typed fields and root.
     */
    @NonNull
    public final ViewPaymentProfileCardItemBinding paymentAddCard;

    @NonNull
    public final RecyclerView paymentCardList;

    @NonNull
    public final FrameLayout paymentCardListLoader;

    @NonNull
    public final TextView paymentTitle;

    private ViewPaymentProfileBinding(@NonNull View rootView,
            @NonNull ViewPaymentProfileCardItemBinding paymentAddCard,
            @NonNull RecyclerView paymentCardList,
            @NonNull FrameLayout paymentCardListLoader, @NonNull TextView paymentTitle) {
        this.rootView = rootView;
        this.paymentAddCard = paymentAddCard;
        this.paymentCardList = paymentCardList;
        this.paymentCardListLoader = paymentCardListLoader;
        this.paymentTitle = paymentTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPaymentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check turns a null parent into an immediate NullPointerException with the
        // message "parent". Without it, the inflated views would have no place to go.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Two-argument inflate with a non-null root adds the inflated views to parent. No separate
        // addView is needed.
        inflater.inflate(R.layout.view_payment_profile, parent);
        // bind receives the parent, so its lookups run over the parent's descendants, which now
        // include the inflated views.
        return bind(parent);
    }

    @NonNull
    public static ViewPaymentProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.paymentAddCard;
            // Found as a plain View and then passed to the nested bind. That call checks the
            // child's own required views and casts the child to FrameLayout.
            View paymentAddCard = ViewBindings.findChildViewById(rootView, id);
            if (paymentAddCard == null) {
                break missingId;
            }
            // If the nested bind fails, its own NullPointerException propagates from here, and
            // paymentCardList and the rest are never looked up.
            ViewPaymentProfileCardItemBinding binding_paymentAddCard = ViewPaymentProfileCardItemBinding.bind(paymentAddCard);

            id = R.id.paymentCardList;
            RecyclerView paymentCardList = ViewBindings.findChildViewById(rootView, id);
            if (paymentCardList == null) {
                break missingId;
            }

            id = R.id.paymentCardListLoader;
            FrameLayout paymentCardListLoader = ViewBindings.findChildViewById(rootView, id);
            if (paymentCardListLoader == null) {
                break missingId;
            }

            id = R.id.paymentTitle;
            TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
            if (paymentTitle == null) {
                break missingId;
            }

            // The root is stored without a cast, unlike the item bindings, so no
            // ClassCastException can arise from the root's type.
            return new ViewPaymentProfileBinding(rootView, binding_paymentAddCard, paymentCardList,
                    paymentCardListLoader, paymentTitle);
        }
        // For example, if paymentAddCard and paymentCardList are found but paymentCardListLoader
        // is not, the message ends with that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
