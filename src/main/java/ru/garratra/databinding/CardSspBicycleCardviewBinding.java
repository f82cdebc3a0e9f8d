/*
 * Binds the card_ssp_bicycle_cardview layout, whose root is a BicycleCardView, to 22 typed
 * child-view fields. Either inflate overload inflates that layout and passes the result to bind.
 * bind resolves every child by ID in field order. Only if all 22 are found does it cast the root
 * to BicycleCardView and build the binding. A missing child aborts bind with a
 * NullPointerException naming the first absent ID, and nothing is constructed.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.bicycles.BicycleCardView;
import ru.garratra.custom.view.ArrowAnimatedView;

@SuppressWarnings("all")
public final class CardSspBicycleCardviewBinding implements ViewBinding {
    /**
     * Typed as BicycleCardView, so getRoot hands callers that class without a cast; the cast in
     * bind is what guarantees the type.
     */
    @NonNull
    private final BicycleCardView rootView;

    @NonNull
    public final ArrowAnimatedView arrowAnimatedBicycleSchedule;

    @NonNull
    public final RecyclerView bikeTypesRV;

    @NonNull
    public final LinearLayout callNumber;

    @NonNull
    public final FrameLayout cardViewContainer;

    @NonNull
    public final LinearLayout helpItem;

    @NonNull
    public final ImageView imageView31;

    @NonNull
    public final LinearLayout linearRootContainer;

    @NonNull
    public final ConstraintLayout middleView;

    @NonNull
    public final LinearLayout nearSubwayStationsContainer;

    @NonNull
    public final TextView scheduleFirst;

    @NonNull
    public final LinearLayout scheduleHidden;

    @NonNull
    public final TextView scheduleSecond;

    @NonNull
    public final LinearLayout scheduleTitle;

    @NonNull
    public final ConstraintLayout shortView;

    @NonNull
    public final TextView stationAddress;

    @NonNull
    public final TextView stationDistance;

    @NonNull
    public final TextView stationDistanceFull;

    @NonNull
    public final TextView stationName;

    @NonNull
    public final TextView stationNumber;

    @NonNull
    public final TextView stationWorkTime;

    @NonNull
    public final ConstraintLayout toProfile;

    @NonNull
    public final LinearLayout toSite;

    /**
     * Private; bind is its only caller and passes the 22 children in field order, and the
     * constructor assigns them one to one.
     */
    private CardSspBicycleCardviewBinding(@NonNull BicycleCardView rootView,
            @NonNull ArrowAnimatedView arrowAnimatedBicycleSchedule,
            @NonNull RecyclerView bikeTypesRV, @NonNull LinearLayout callNumber,
            @NonNull FrameLayout cardViewContainer, @NonNull LinearLayout helpItem,
            @NonNull ImageView imageView31, @NonNull LinearLayout linearRootContainer,
            @NonNull ConstraintLayout middleView,
            @NonNull LinearLayout nearSubwayStationsContainer,
            @NonNull TextView scheduleFirst, @NonNull LinearLayout scheduleHidden,
            @NonNull TextView scheduleSecond, @NonNull LinearLayout scheduleTitle,
            @NonNull ConstraintLayout shortView, @NonNull TextView stationAddress,
            @NonNull TextView stationDistance, @NonNull TextView stationDistanceFull,
            @NonNull TextView stationName, @NonNull TextView stationNumber,
            @NonNull TextView stationWorkTime, @NonNull ConstraintLayout toProfile,
            @NonNull LinearLayout toSite) {
        this.rootView = rootView;
        this.arrowAnimatedBicycleSchedule = arrowAnimatedBicycleSchedule;
        this.bikeTypesRV = bikeTypesRV;
        this.callNumber = callNumber;
        this.cardViewContainer = cardViewContainer;
        this.helpItem = helpItem;
        this.imageView31 = imageView31;
        this.linearRootContainer = linearRootContainer;
        this.middleView = middleView;
        this.nearSubwayStationsContainer = nearSubwayStationsContainer;
        this.scheduleFirst = scheduleFirst;
        this.scheduleHidden = scheduleHidden;
        this.scheduleSecond = scheduleSecond;
        this.scheduleTitle = scheduleTitle;
        this.shortView = shortView;
        this.stationAddress = stationAddress;
        this.stationDistance = stationDistance;
        this.stationDistanceFull = stationDistanceFull;
        this.stationName = stationName;
        this.stationNumber = stationNumber;
        this.stationWorkTime = stationWorkTime;
        this.toProfile = toProfile;
        this.toSite = toSite;
    }

    /**
     * Returns the root that bind received, narrowed to BicycleCardView.
     */
    @Override
    @NonNull
    public BicycleCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSspBicycleCardviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is inflated detached and without container layout params; the
        // caller must attach getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSspBicycleCardviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. Returning the inflated BicycleCardView rather
        // than parent is what lets bind cast it to the root type.
        View root = inflater.inflate(R.layout.card_ssp_bicycle_cardview, parent, false);
        // When true, parent must be non-null, since addView is invoked on it. The view is added
        // before bind runs, so a bind failure still leaves it attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSspBicycleCardviewBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the ID of the first missing view.
        int id;
        // If scheduleTitle and toSite are both missing, the exception reports scheduleTitle, and
        // no lookup after scheduleTitle runs.
        missingId: {
            // The result is assigned to a typed local. If the view with this ID is not an
            // ArrowAnimatedView, the assignment throws ClassCastException instead of taking the
            // missing-ID path; the same holds for every lookup below.
            id = R.id.arrowAnimatedBicycleSchedule;
            ArrowAnimatedView arrowAnimatedBicycleSchedule = ViewBindings.findChildViewById(rootView, id);
            if (arrowAnimatedBicycleSchedule == null) {
                break missingId;
            }

            id = R.id.bikeTypesRV;
            RecyclerView bikeTypesRV = ViewBindings.findChildViewById(rootView, id);
            if (bikeTypesRV == null) {
                break missingId;
            }

            id = R.id.callNumber;
            LinearLayout callNumber = ViewBindings.findChildViewById(rootView, id);
            if (callNumber == null) {
                break missingId;
            }

            id = R.id.cardViewContainer;
            FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardViewContainer == null) {
                break missingId;
            }

            id = R.id.helpItem;
            LinearLayout helpItem = ViewBindings.findChildViewById(rootView, id);
            if (helpItem == null) {
                break missingId;
            }

            id = R.id.imageView31;
            ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
            if (imageView31 == null) {
                break missingId;
            }

            id = R.id.linearRootContainer;
            LinearLayout linearRootContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearRootContainer == null) {
                break missingId;
            }

            id = R.id.middleView;
            ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
            if (middleView == null) {
                break missingId;
            }

            id = R.id.nearSubwayStationsContainer;
            LinearLayout nearSubwayStationsContainer = ViewBindings.findChildViewById(rootView, id);
            if (nearSubwayStationsContainer == null) {
                break missingId;
            }

            id = R.id.scheduleFirst;
            TextView scheduleFirst = ViewBindings.findChildViewById(rootView, id);
            if (scheduleFirst == null) {
                break missingId;
            }

            id = R.id.scheduleHidden;
            LinearLayout scheduleHidden = ViewBindings.findChildViewById(rootView, id);
            if (scheduleHidden == null) {
                break missingId;
            }

            id = R.id.scheduleSecond;
            TextView scheduleSecond = ViewBindings.findChildViewById(rootView, id);
            if (scheduleSecond == null) {
                break missingId;
            }

            id = R.id.scheduleTitle;
            LinearLayout scheduleTitle = ViewBindings.findChildViewById(rootView, id);
            if (scheduleTitle == null) {
                break missingId;
            }

            // Both shortView and middleView are ConstraintLayouts found by their own IDs. Either
            // one absent fails bind, even though the root cast is still untested at that point.
            id = R.id.shortView;
            ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
            if (shortView == null) {
                break missingId;
            }

            id = R.id.stationAddress;
            TextView stationAddress = ViewBindings.findChildViewById(rootView, id);
            if (stationAddress == null) {
                break missingId;
            }

            id = R.id.stationDistance;
            TextView stationDistance = ViewBindings.findChildViewById(rootView, id);
            if (stationDistance == null) {
                break missingId;
            }

            id = R.id.stationDistanceFull;
            TextView stationDistanceFull = ViewBindings.findChildViewById(rootView, id);
            if (stationDistanceFull == null) {
                break missingId;
            }

            id = R.id.stationName;
            TextView stationName = ViewBindings.findChildViewById(rootView, id);
            if (stationName == null) {
                break missingId;
            }

            id = R.id.stationNumber;
            TextView stationNumber = ViewBindings.findChildViewById(rootView, id);
            if (stationNumber == null) {
                break missingId;
            }

            id = R.id.stationWorkTime;
            TextView stationWorkTime = ViewBindings.findChildViewById(rootView, id);
            if (stationWorkTime == null) {
                break missingId;
            }

            id = R.id.toProfile;
            ConstraintLayout toProfile = ViewBindings.findChildViewById(rootView, id);
            if (toProfile == null) {
                break missingId;
            }

            id = R.id.toSite;
            LinearLayout toSite = ViewBindings.findChildViewById(rootView, id);
            if (toSite == null) {
                break missingId;
            }

            // The cast means bind accepts only a BicycleCardView root; any other root passes all
            // 22 lookups and then throws ClassCastException here.
            return new CardSspBicycleCardviewBinding((BicycleCardView) rootView,
                    arrowAnimatedBicycleSchedule, bikeTypesRV, callNumber, cardViewContainer,
                    helpItem, imageView31, linearRootContainer, middleView,
                    nearSubwayStationsContainer, scheduleFirst, scheduleHidden, scheduleSecond,
                    scheduleTitle, shortView, stationAddress, stationDistance, stationDistanceFull,
                    stationName, stationNumber, stationWorkTime, toProfile, toSite);
        }
        // Reached only through a break; getResourceName gives the package:type/entry name of the
        // failed ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is the only failure signal for a missing view, so code wrapping
        // bind must catch that type rather than check the result for null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
