/*
 * Binds a LinearLayout that details the pricing of an active car-sharing ride. It exposes a title,
 * final, in-ride, inspection and waiting price text views, and the containers around the detail
 * block, the inspection price and the waiting price. Both inflate overloads delegate to bind,
 * which looks up all eight views by id in a fixed order and builds the binding only when all of
 * them are found. Otherwise bind throws an exception naming the first missing id. The root is not
 * aliased by any field; even the detail container is a separate descendant found by id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * A view binding class for the {@link LinearLayout} layout {@code
 * R.layout.main__card_view__carsharing_car__active__status_view}.
 */
public final class MainCardViewCarsharingCarActiveStatusViewBinding implements ViewBinding {
    /** The backing layout instance. */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The value for the {@code mainCarsharingCarCardViewStatusDetailContainer} view referenced in
     * the first layout.
     */
    @NonNull
    public final LinearLayout mainCarsharingCarCardViewStatusDetailContainer;

    /**
     * The value for the {@code mainCarsharingCarCardViewStatusDetailFinalPrice} view referenced in
     * the first layout.
     */
    @NonNull
    public final MaterialTextView mainCarsharingCarCardViewStatusDetailFinalPrice;

    /**
     * The value for the {@code mainCarsharingCarCardViewStatusDetailInRidePrice} view referenced
     * in the first layout.
     */
    @NonNull
    public final MaterialTextView mainCarsharingCarCardViewStatusDetailInRidePrice;

    /**
     * The value for the {@code mainCarsharingCarCardViewStatusDetailInspectionPrice} view
     * referenced in the first layout.
     */
    @NonNull
    public final MaterialTextView mainCarsharingCarCardViewStatusDetailInspectionPrice;

    /**
     * The value for the {@code mainCarsharingCarCardViewStatusDetailInspectionPriceContainer} view
     * referenced in the first layout.
     */
    @NonNull
    public final LinearLayout mainCarsharingCarCardViewStatusDetailInspectionPriceContainer;

    /**
     * The value for the {@code mainCarsharingCarCardViewStatusDetailTitle} view referenced in the
     * first layout.
     */
    @NonNull
    public final MaterialTextView mainCarsharingCarCardViewStatusDetailTitle;

    /**
     * The value for the {@code mainCarsharingCarCardViewStatusDetailWaitingPrice} view referenced
     * in the first layout.
     */
    @NonNull
    public final MaterialTextView mainCarsharingCarCardViewStatusDetailWaitingPrice;

    /**
     * The value for the {@code mainCarsharingCarCardViewStatusDetailWaitingPriceContainer} view
     * referenced in the first layout.
     */
    @NonNull
    public final LinearLayout mainCarsharingCarCardViewStatusDetailWaitingPriceContainer;

    /**
     * Private, so every instance comes from bind after all eight views have been located and cast
     * to their field types.
     */
    private MainCardViewCarsharingCarActiveStatusViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mainCarsharingCarCardViewStatusDetailContainer,
            @NonNull MaterialTextView mainCarsharingCarCardViewStatusDetailFinalPrice,
            @NonNull MaterialTextView mainCarsharingCarCardViewStatusDetailInRidePrice,
            @NonNull MaterialTextView mainCarsharingCarCardViewStatusDetailInspectionPrice,
            @NonNull LinearLayout mainCarsharingCarCardViewStatusDetailInspectionPriceContainer,
            @NonNull MaterialTextView mainCarsharingCarCardViewStatusDetailTitle,
            @NonNull MaterialTextView mainCarsharingCarCardViewStatusDetailWaitingPrice,
            @NonNull LinearLayout mainCarsharingCarCardViewStatusDetailWaitingPriceContainer) {
        this.rootView = rootView;
        this.mainCarsharingCarCardViewStatusDetailContainer = mainCarsharingCarCardViewStatusDetailContainer;
        this.mainCarsharingCarCardViewStatusDetailFinalPrice = mainCarsharingCarCardViewStatusDetailFinalPrice;
        this.mainCarsharingCarCardViewStatusDetailInRidePrice = mainCarsharingCarCardViewStatusDetailInRidePrice;
        this.mainCarsharingCarCardViewStatusDetailInspectionPrice = mainCarsharingCarCardViewStatusDetailInspectionPrice;
        this.mainCarsharingCarCardViewStatusDetailInspectionPriceContainer = mainCarsharingCarCardViewStatusDetailInspectionPriceContainer;
        this.mainCarsharingCarCardViewStatusDetailTitle = mainCarsharingCarCardViewStatusDetailTitle;
        this.mainCarsharingCarCardViewStatusDetailWaitingPrice = mainCarsharingCarCardViewStatusDetailWaitingPrice;
        this.mainCarsharingCarCardViewStatusDetailWaitingPriceContainer = mainCarsharingCarCardViewStatusDetailWaitingPriceContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainCardViewCarsharingCarActiveStatusViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment, so no container layout params are applied
        // and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainCardViewCarsharingCarActiveStatusViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root itself. addView below attaches it on request, and it
        // needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.main__card_view__carsharing_car__active__status_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainCardViewCarsharingCarActiveStatusViewBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order detail container, final price, in-ride price, inspection
        // price, inspection container, title, waiting price, waiting container, and each stores
        // its id first. Only the first absent view is reported. For example, if both the title and
        // the waiting price are missing, five lookups succeed and the message names the title id,
        // while the waiting views are never searched.
        missingId: {
            // findChildViewById searches only the root's children and their subtrees, so the
            // detail container is always a view distinct from the root, even if the root has the
            // same id.
            id = R.id.main__carsharing_car___card_view__status_detail_container;
            LinearLayout mainCarsharingCarCardViewStatusDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainCarsharingCarCardViewStatusDetailContainer == null) {
                break missingId;
            }

            id = R.id.main__carsharing_car___card_view__status_detail__final_price;
            MaterialTextView mainCarsharingCarCardViewStatusDetailFinalPrice = ViewBindings.findChildViewById(rootView, id);
            if (mainCarsharingCarCardViewStatusDetailFinalPrice == null) {
                break missingId;
            }

            id = R.id.main__carsharing_car___card_view__status_detail__in_ride_price;
            MaterialTextView mainCarsharingCarCardViewStatusDetailInRidePrice = ViewBindings.findChildViewById(rootView, id);
            if (mainCarsharingCarCardViewStatusDetailInRidePrice == null) {
                break missingId;
            }

            // The inspection price view and its container are looked up separately, and both must
            // exist, even though the container presumably holds the price view.
            id = R.id.main__carsharing_car___card_view__status_detail__inspection_price;
            MaterialTextView mainCarsharingCarCardViewStatusDetailInspectionPrice = ViewBindings.findChildViewById(rootView, id);
            if (mainCarsharingCarCardViewStatusDetailInspectionPrice == null) {
                break missingId;
            }

            id = R.id.main__carsharing_car___card_view__status_detail__inspection_price__container;
            LinearLayout mainCarsharingCarCardViewStatusDetailInspectionPriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainCarsharingCarCardViewStatusDetailInspectionPriceContainer == null) {
                break missingId;
            }

            id = R.id.main__carsharing_car___card_view__status_detail__title;
            MaterialTextView mainCarsharingCarCardViewStatusDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainCarsharingCarCardViewStatusDetailTitle == null) {
                break missingId;
            }

            // As with inspection, the waiting price and its container are separate required
            // lookups. If only the container is missing, seven lookups succeed and id ends as the
            // waiting-price container id.
            id = R.id.main__carsharing_car___card_view__status_detail__waiting_price;
            MaterialTextView mainCarsharingCarCardViewStatusDetailWaitingPrice = ViewBindings.findChildViewById(rootView, id);
            if (mainCarsharingCarCardViewStatusDetailWaitingPrice == null) {
                break missingId;
            }

            id = R.id.main__carsharing_car___card_view__status_detail__waiting_price__container;
            LinearLayout mainCarsharingCarCardViewStatusDetailWaitingPriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainCarsharingCarCardViewStatusDetailWaitingPriceContainer == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all eight lookups succeed. A root
            // of another type passes every lookup and then throws ClassCastException.
            return new MainCardViewCarsharingCarActiveStatusViewBinding((LinearLayout) rootView, mainCarsharingCarCardViewStatusDetailContainer, mainCarsharingCarCardViewStatusDetailFinalPrice, mainCarsharingCarCardViewStatusDetailInRidePrice, mainCarsharingCarCardViewStatusDetailInspectionPrice, mainCarsharingCarCardViewStatusDetailInspectionPriceContainer, mainCarsharingCarCardViewStatusDetailTitle, mainCarsharingCarCardViewStatusDetailWaitingPrice, mainCarsharingCarCardViewStatusDetailWaitingPriceContainer);
        }
        // Reached only after a break, while id still holds the id of the view that was not found.
        // getResourceName converts that number into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message carries the missing
        // view's resource name, not as a null field in the binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
