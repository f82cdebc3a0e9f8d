/*
 * Inflates the layout view_payment_profile_scooter straight into a caller-supplied parent and
 * binds its single RecyclerView, keeping the parent as the root. There is only one required view,
 * so bind checks it directly with no labeled block. A missing list throws a NullPointerException
 * that names its ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPaymentProfileScooterBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView paymentCardList;

    private ViewPaymentProfileScooterBinding(@NonNull View rootView,
            @NonNull RecyclerView paymentCardList) {
        this.rootView = rootView;
        this.paymentCardList = paymentCardList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPaymentProfileScooterBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent", because the inflated views are added
        // into it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Two-argument inflate with a non-null root attaches the inflated views to parent. bind
        // then searches the parent.
        inflater.inflate(R.layout.view_payment_profile_scooter, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPaymentProfileScooterBinding bind(@NonNull View rootView) {
        int id = R.id.paymentCardList;
        RecyclerView paymentCardList = ViewBindings.findChildViewById(rootView, id);
        if (paymentCardList == null) {
            // The lookup was for R.id.paymentCardList, so the message ends with that resource's
            // name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is kept as a plain View with no cast, so the parent may be any view type.
        return new ViewPaymentProfileScooterBinding(rootView, paymentCardList);
    }
}
