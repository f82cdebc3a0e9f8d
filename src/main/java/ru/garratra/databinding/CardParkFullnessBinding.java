/*
 * Gives typed access to the views of the card_park_fullness layout, whose root is a
 * ParkFullnessCardView. Either inflate overload builds the view tree from that layout and passes
 * it to bind. bind finds six child views by id and throws a NullPointerException naming the first
 * one it cannot find. A finished instance never changes: getRoot and the public fields point at
 * the live views in the inflated hierarchy, so callers update the card by changing those views
 * directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.coronavirus.ParkFullnessCardView;

public final class CardParkFullnessBinding implements ViewBinding {
    /**
     * Typed as the card view so getRoot needs no cast; the one cast happens in bind before
     * construction.
     */
    @NonNull
    private final ParkFullnessCardView rootView;

    @NonNull
    public final FrameLayout cardViewContainer;

    @NonNull
    public final TextView parkTitle;

    @NonNull
    public final ConstraintLayout shortCardView;

    @NonNull
    public final ImageView statusColor;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView updateTime;

    /**
     * Private, so instances come only from bind, which has already rejected every null lookup.
     */
    private CardParkFullnessBinding(@NonNull ParkFullnessCardView rootView,
            @NonNull FrameLayout cardViewContainer, @NonNull TextView parkTitle,
            @NonNull ConstraintLayout shortCardView, @NonNull ImageView statusColor,
            @NonNull TextView statusText, @NonNull TextView updateTime) {
        this.rootView = rootView;
        this.cardViewContainer = cardViewContainer;
        this.parkTitle = parkTitle;
        this.shortCardView = shortCardView;
        this.statusColor = statusColor;
        this.statusText = statusText;
        this.updateTime = updateTime;
    }

    @Override
    @NonNull
    public ParkFullnessCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardParkFullnessBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params until some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardParkFullnessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can give the root fitting layout params, and
        // addView below does the attaching. If attachToParent is true while parent is null,
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.card_park_fullness, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardParkFullnessBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup jumps out of this labeled block to the error path. id is set before
        // each lookup, so it names the one that failed: if parkTitle is absent, the message names
        // parkTitle even though cardViewContainer was found.
        missingId: {
            id = R.id.cardViewContainer;
            FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardViewContainer == null) {
                break missingId;
            }

            id = R.id.parkTitle;
            TextView parkTitle = ViewBindings.findChildViewById(rootView, id);
            if (parkTitle == null) {
                break missingId;
            }

            id = R.id.shortCardView;
            ConstraintLayout shortCardView = ViewBindings.findChildViewById(rootView, id);
            if (shortCardView == null) {
                break missingId;
            }

            id = R.id.statusColor;
            ImageView statusColor = ViewBindings.findChildViewById(rootView, id);
            if (statusColor == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.updateTime;
            TextView updateTime = ViewBindings.findChildViewById(rootView, id);
            if (updateTime == null) {
                break missingId;
            }

            // A root of any class other than ParkFullnessCardView throws ClassCastException here,
            // after all six children were found.
            return new CardParkFullnessBinding((ParkFullnessCardView) rootView, cardViewContainer,
                    parkTitle, shortCardView, statusColor, statusText, updateTime);
        }
        // getResourceName turns the numeric id into its package:type/entry form for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
