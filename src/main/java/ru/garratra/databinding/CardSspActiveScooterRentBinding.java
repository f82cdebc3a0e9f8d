/*
 * Gives typed access to the fourteen child views of the card_ssp_active_scooter_rent layout, whose
 * root is an ActiveScooterRentCardView. The inflate overloads create that tree and pass it to
 * bind. bind looks up each child by id in alphabetical order of id name and stops at the first one
 * missing, reporting its resource name in a NullPointerException. Two children are declared as
 * ScooterAlertView and ScooterInfoCardView, so the layout must place views of those classes or
 * their subclasses at those ids. The resulting object holds references only; callers set text,
 * visibility and listeners on its fields.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.scooter.ActiveScooterRentCardView;
import ru.garratra.custom.ScooterAlertView;
import ru.garratra.ui.scooters.custom_view.ScooterInfoCardView;

public final class CardSspActiveScooterRentBinding implements ViewBinding {
    /**
     * Exposed through getRoot as the specific card view class, so callers can use its own methods
     * without casting.
     */
    @NonNull
    private final ActiveScooterRentCardView rootView;

    @NonNull
    public final ScooterAlertView alertLayout;

    @NonNull
    public final FrameLayout cardViewContainer;

    @NonNull
    public final TextView distanceTextView;

    /**
     * A child found by id, not the root; the root is the card view held in rootView.
     */
    @NonNull
    public final LinearLayout linearRootContainer;

    @NonNull
    public final LinearLayout lockerLayout;

    @NonNull
    public final ConstraintLayout middleView;

    @NonNull
    public final TextView openLockButton;

    @NonNull
    public final TextView priceTextView;

    @NonNull
    public final ScooterInfoCardView scooterInfoCardView;

    @NonNull
    public final TextView scooterModelView;

    @NonNull
    public final ConstraintLayout shortView;

    @NonNull
    public final LinearLayout supportLayout;

    @NonNull
    public final TextView timerTextView;

    @NonNull
    public final TextView writeToSupportButton;

    /**
     * Takes arguments in the same order as the fields, and bind passes them by position.
     * Reordering here without reordering the call would silently swap same-typed views such as the
     * TextViews.
     */
    private CardSspActiveScooterRentBinding(@NonNull ActiveScooterRentCardView rootView,
            @NonNull ScooterAlertView alertLayout, @NonNull FrameLayout cardViewContainer,
            @NonNull TextView distanceTextView, @NonNull LinearLayout linearRootContainer,
            @NonNull LinearLayout lockerLayout, @NonNull ConstraintLayout middleView,
            @NonNull TextView openLockButton, @NonNull TextView priceTextView,
            @NonNull ScooterInfoCardView scooterInfoCardView, @NonNull TextView scooterModelView,
            @NonNull ConstraintLayout shortView, @NonNull LinearLayout supportLayout,
            @NonNull TextView timerTextView, @NonNull TextView writeToSupportButton) {
        this.rootView = rootView;
        this.alertLayout = alertLayout;
        this.cardViewContainer = cardViewContainer;
        this.distanceTextView = distanceTextView;
        this.linearRootContainer = linearRootContainer;
        this.lockerLayout = lockerLayout;
        this.middleView = middleView;
        this.openLockButton = openLockButton;
        this.priceTextView = priceTextView;
        this.scooterInfoCardView = scooterInfoCardView;
        this.scooterModelView = scooterModelView;
        this.shortView = shortView;
        this.supportLayout = supportLayout;
        this.timerTextView = timerTextView;
        this.writeToSupportButton = writeToSupportButton;
    }

    @Override
    @NonNull
    public ActiveScooterRentCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSspActiveScooterRentBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: the parent is null, so no layout params are generated for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSspActiveScooterRentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never given to the inflater; the root is added with addView instead.
        // addView throws a NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.card_ssp_active_scooter_rent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSspActiveScooterRentBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block to the message code below. Because id is
        // reassigned before every lookup, it names the failing view: a layout lacking both
        // lockerLayout and timerTextView reports lockerLayout, the earlier of the two.
        missingId: {
            id = R.id.alertLayout;
            // findChildViewById is generic, so assigning its result to ScooterAlertView casts it.
            // A view of an unrelated class at this id throws ClassCastException rather than
            // reaching the null check.
            ScooterAlertView alertLayout = ViewBindings.findChildViewById(rootView, id);
            if (alertLayout == null) {
                break missingId;
            }

            id = R.id.cardViewContainer;
            FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardViewContainer == null) {
                break missingId;
            }

            id = R.id.distanceTextView;
            TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
            if (distanceTextView == null) {
                break missingId;
            }

            id = R.id.linearRootContainer;
            LinearLayout linearRootContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearRootContainer == null) {
                break missingId;
            }

            id = R.id.lockerLayout;
            LinearLayout lockerLayout = ViewBindings.findChildViewById(rootView, id);
            if (lockerLayout == null) {
                break missingId;
            }

            id = R.id.middleView;
            ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
            if (middleView == null) {
                break missingId;
            }

            id = R.id.openLockButton;
            TextView openLockButton = ViewBindings.findChildViewById(rootView, id);
            if (openLockButton == null) {
                break missingId;
            }

            id = R.id.priceTextView;
            TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
            if (priceTextView == null) {
                break missingId;
            }

            id = R.id.scooterInfoCardView;
            // The same implicit cast as for alertLayout applies: the view at this id must be a
            // ScooterInfoCardView.
            ScooterInfoCardView scooterInfoCardView = ViewBindings.findChildViewById(rootView, id);
            if (scooterInfoCardView == null) {
                break missingId;
            }

            id = R.id.scooterModelView;
            TextView scooterModelView = ViewBindings.findChildViewById(rootView, id);
            if (scooterModelView == null) {
                break missingId;
            }

            id = R.id.shortView;
            ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
            if (shortView == null) {
                break missingId;
            }

            id = R.id.supportLayout;
            LinearLayout supportLayout = ViewBindings.findChildViewById(rootView, id);
            if (supportLayout == null) {
                break missingId;
            }

            id = R.id.timerTextView;
            TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
            if (timerTextView == null) {
                break missingId;
            }

            id = R.id.writeToSupportButton;
            TextView writeToSupportButton = ViewBindings.findChildViewById(rootView, id);
            if (writeToSupportButton == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the cast requires the root to be
            // an ActiveScooterRentCardView.
            return new CardSspActiveScooterRentBinding((ActiveScooterRentCardView) rootView,
                    alertLayout, cardViewContainer, distanceTextView, linearRootContainer,
                    lockerLayout, middleView, openLockButton, priceTextView, scooterInfoCardView,
                    scooterModelView, shortView, supportLayout, timerTextView, writeToSupportButton);
        }
        // Resolves the numeric id of the failed lookup to its package:type/entry resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
