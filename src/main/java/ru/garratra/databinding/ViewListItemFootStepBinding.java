/*
 * Gives typed access to the child views of the R.layout.view_list_item_foot_step layout, with the
 * child that has ID parkingBookButton wrapped in a nested ViewProgressbarButtonBinding. Either
 * inflate overload builds the view tree, optionally adds it to a parent, and passes the root to
 * bind. bind looks up each child by ID in a fixed order and gives them all to the private
 * constructor. Every field is final and set once, and bind constructs only after all ten lookups
 * succeed, so no instance has a null field.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewListItemFootStepBinding implements ViewBinding {
    /**
     * Root of the item, returned by getRoot. bind casts the given view to ConstraintLayout, so the
     * layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView distanceAndTime;

    @NonNull
    public final TextView endPointTitle;

    @NonNull
    public final TextView parkingAddressAndPrice;

    /**
     * A nested binding rather than a view: bind finds the child with ID parkingBookButton and
     * passes it to ViewProgressbarButtonBinding.bind, and the inner views are reached through this
     * object.
     */
    @NonNull
    public final ViewProgressbarButtonBinding parkingBookButton;

    @NonNull
    public final ImageView parkingIcon;

    @NonNull
    public final TextView parkingTitle;

    @NonNull
    public final TextView startPointTitle;

    @NonNull
    public final ImageView threeDotsView;

    @NonNull
    public final ImageView transferLineImageView;

    @NonNull
    public final TextView transferToName;

    private ViewListItemFootStepBinding(@NonNull ConstraintLayout rootView,
          @NonNull TextView distanceAndTime, @NonNull TextView endPointTitle,
          @NonNull TextView parkingAddressAndPrice,
          @NonNull ViewProgressbarButtonBinding parkingBookButton, @NonNull ImageView parkingIcon,
          @NonNull TextView parkingTitle, @NonNull TextView startPointTitle,
          @NonNull ImageView threeDotsView, @NonNull ImageView transferLineImageView,
          @NonNull TextView transferToName) {
        this.rootView = rootView;
        this.distanceAndTime = distanceAndTime;
        this.endPointTitle = endPointTitle;
        this.parkingAddressAndPrice = parkingAddressAndPrice;
        this.parkingBookButton = parkingBookButton;
        this.parkingIcon = parkingIcon;
        this.parkingTitle = parkingTitle;
        this.startPointTitle = startPointTitle;
        this.threeDotsView = threeDotsView;
        this.transferLineImageView = transferLineImageView;
        this.transferToName = transferToName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewListItemFootStepBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied and the view is not
        // attached anywhere, so the caller adds it where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListItemFootStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params that fit it. Attach is false because
        // LayoutInflater would otherwise return the parent instead of the new root, so attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.view_list_item_foot_step, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent; a null one
            // throws NullPointerException here.
            parent.addView(root);
        }
        // bind runs after the add, so if a child is missing, the exception is thrown with the root
        // already inside parent.
        return bind(root);
    }

    @NonNull
    public static ViewListItemFootStepBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID kept for the error below.
        int id;
        missingId: {
            id = R.id.distanceAndTime;
            // findChildViewById is generic, so the result is cast to TextView on assignment. A
            // view of another class under this ID throws ClassCastException here rather than the
            // missing-view error.
            TextView distanceAndTime = ViewBindings.findChildViewById(rootView, id);
            if (distanceAndTime == null) {
                break missingId;
            }

            id = R.id.endPointTitle;
            TextView endPointTitle = ViewBindings.findChildViewById(rootView, id);
            if (endPointTitle == null) {
                break missingId;
            }

            id = R.id.parkingAddressAndPrice;
            TextView parkingAddressAndPrice = ViewBindings.findChildViewById(rootView, id);
            if (parkingAddressAndPrice == null) {
                break missingId;
            }

            id = R.id.parkingBookButton;
            View parkingBookButton = ViewBindings.findChildViewById(rootView, id);
            if (parkingBookButton == null) {
                break missingId;
            }
            // Runs before the later lookups, so it is still done when, for example, parkingIcon
            // then turns out to be missing and bind throws.
            ViewProgressbarButtonBinding binding_parkingBookButton = ViewProgressbarButtonBinding.bind(parkingBookButton);

            id = R.id.parkingIcon;
            ImageView parkingIcon = ViewBindings.findChildViewById(rootView, id);
            if (parkingIcon == null) {
                break missingId;
            }

            id = R.id.parkingTitle;
            TextView parkingTitle = ViewBindings.findChildViewById(rootView, id);
            if (parkingTitle == null) {
                break missingId;
            }

            id = R.id.startPointTitle;
            TextView startPointTitle = ViewBindings.findChildViewById(rootView, id);
            if (startPointTitle == null) {
                break missingId;
            }

            id = R.id.threeDotsView;
            ImageView threeDotsView = ViewBindings.findChildViewById(rootView, id);
            if (threeDotsView == null) {
                break missingId;
            }

            id = R.id.transferLineImageView;
            ImageView transferLineImageView = ViewBindings.findChildViewById(rootView, id);
            if (transferLineImageView == null) {
                break missingId;
            }

            id = R.id.transferToName;
            TextView transferToName = ViewBindings.findChildViewById(rootView, id);
            if (transferToName == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a missing child is reported before a wrong
            // root class is. A root that is not a ConstraintLayout, with all children present,
            // throws ClassCastException.
            return new ViewListItemFootStepBinding((ConstraintLayout) rootView, distanceAndTime,
                    endPointTitle, parkingAddressAndPrice, binding_parkingBookButton, parkingIcon,
                    parkingTitle, startPointTitle, threeDotsView, transferLineImageView,
                    transferToName);
        }
        // id is the first lookup that failed, in the order above. For example, a missing
        // parkingIcon gives "Missing required view with ID: ru.garratra:id/parkingIcon".
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so both inflate overloads pass it on to their callers
        // without declaring it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
