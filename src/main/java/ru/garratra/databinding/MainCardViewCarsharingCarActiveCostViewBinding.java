/*
 * Binds a LinearLayout block that shows the cost and the time for an active car-sharing state,
 * with typed fields for its two text views. Both inflate overloads pass through bind, which casts
 * the root and then finds the cost view and the time view by id, in that order. The root is stored
 * as rootView and also as mainCarsharingCarCardViewStatusBlockActive, so both name one instance.
 * If either text view is absent, bind throws an exception naming the first missing id.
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
 * R.layout.main__card_view__carsharing_car__active__cost_view}.
 */
public final class MainCardViewCarsharingCarActiveCostViewBinding implements ViewBinding {
    /** The backing layout instance. */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The value for the {@code mainCarsharingCarCardViewStatusBlockActive} view referenced in the
     * first layout.
     */
    @NonNull
    public final LinearLayout mainCarsharingCarCardViewStatusBlockActive;

    /**
     * The value for the {@code mainCarsharingCarCardViewStatusBlockActiveCost} view referenced in
     * the first layout.
     */
    @NonNull
    public final MaterialTextView mainCarsharingCarCardViewStatusBlockActiveCost;

    /**
     * The value for the {@code mainCarsharingCarCardViewStatusBlockActiveTime} view referenced in
     * the first layout.
     */
    @NonNull
    public final MaterialTextView mainCarsharingCarCardViewStatusBlockActiveTime;

    /**
     * Private, so a binding is only built by bind after both text views have been found.
     */
    private MainCardViewCarsharingCarActiveCostViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mainCarsharingCarCardViewStatusBlockActive,
            @NonNull MaterialTextView mainCarsharingCarCardViewStatusBlockActiveCost,
            @NonNull MaterialTextView mainCarsharingCarCardViewStatusBlockActiveTime) {
        this.rootView = rootView;
        this.mainCarsharingCarCardViewStatusBlockActive = mainCarsharingCarCardViewStatusBlockActive;
        this.mainCarsharingCarCardViewStatusBlockActiveCost = mainCarsharingCarCardViewStatusBlockActiveCost;
        this.mainCarsharingCarCardViewStatusBlockActiveTime = mainCarsharingCarCardViewStatusBlockActiveTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainCardViewCarsharingCarActiveCostViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the root detached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainCardViewCarsharingCarActiveCostViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // addView below is the only attachment step. When attachToParent is true, parent must be
        // non-null or the call fails.
        View root = inflater.inflate(R.layout.main__card_view__carsharing_car__active__cost_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainCardViewCarsharingCarActiveCostViewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it naming the view that was not
        // found. For example, if the cost view exists and the time view does not, the message
        // names the time id.
        missingId: {
            // The root doubles as the status-block field, so it is cast first. A root that is not
            // a LinearLayout throws ClassCastException before either lookup runs.
            LinearLayout mainCarsharingCarCardViewStatusBlockActive = (LinearLayout) rootView;

            // The cost view is searched among the root's children and their subtrees. If it is
            // missing, the time view is never looked up.
            id = R.id.main__carsharing_car___card_view__status_block__active__cost;
            MaterialTextView mainCarsharingCarCardViewStatusBlockActiveCost = ViewBindings.findChildViewById(rootView, id);
            if (mainCarsharingCarCardViewStatusBlockActiveCost == null) {
                break missingId;
            }

            id = R.id.main__carsharing_car___card_view__status_block__active__time;
            MaterialTextView mainCarsharingCarCardViewStatusBlockActiveTime = ViewBindings.findChildViewById(rootView, id);
            if (mainCarsharingCarCardViewStatusBlockActiveTime == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as the status-block field, and both refer
            // to the same object.
            return new MainCardViewCarsharingCarActiveCostViewBinding((LinearLayout) rootView, mainCarsharingCarCardViewStatusBlockActive, mainCarsharingCarCardViewStatusBlockActiveCost, mainCarsharingCarCardViewStatusBlockActiveTime);
        }
        // Reached only by a break, with id still set to the missing view's id. That id is
        // converted to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
