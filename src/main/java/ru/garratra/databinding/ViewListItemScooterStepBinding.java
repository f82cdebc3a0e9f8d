/*
 * Gives typed access to the twelve child views of the R.layout.view_list_item_scooter_step layout.
 * The child with ID bookButton is wrapped in a nested ViewProgressbarButtonBinding rather than
 * stored as a view. inflate creates the tree, optionally attaches it, and then calls bind. bind
 * walks the IDs in a fixed order, stops at the first one it cannot find, and otherwise hands every
 * reference to the private constructor. No field changes after construction.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewListItemScooterStepBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bikeLine;

    /**
     * Holds the nested binding made from the bookButton child, so that layout's own views are
     * reached through it.
     */
    @NonNull
    public final ViewProgressbarButtonBinding bookButton;

    @NonNull
    public final ImageView firstScooterIcon;

    @NonNull
    public final TextView firstScooterStopTextView;

    @NonNull
    public final TextView parkingTextView;

    /**
     * An inner ConstraintLayout, separate from rootView; getRoot returns the outer one, not this
     * one.
     */
    @NonNull
    public final ConstraintLayout rentLayout;

    @NonNull
    public final TextView roadWayIsPossibleTextView;

    @NonNull
    public final TextView scooterBookTime;

    @NonNull
    public final TextView scooterStepTimeAndDistance;

    @NonNull
    public final TextView scooterTitle;

    @NonNull
    public final ImageView secondBikeIcon;

    @NonNull
    public final TextView secondScooterStopTextView;

    private ViewListItemScooterStepBinding(@NonNull ConstraintLayout rootView,
          @NonNull LinearLayout bikeLine, @NonNull ViewProgressbarButtonBinding bookButton,
          @NonNull ImageView firstScooterIcon, @NonNull TextView firstScooterStopTextView,
          @NonNull TextView parkingTextView, @NonNull ConstraintLayout rentLayout,
          @NonNull TextView roadWayIsPossibleTextView, @NonNull TextView scooterBookTime,
          @NonNull TextView scooterStepTimeAndDistance, @NonNull TextView scooterTitle,
          @NonNull ImageView secondBikeIcon, @NonNull TextView secondScooterStopTextView) {
        this.rootView = rootView;
        this.bikeLine = bikeLine;
        this.bookButton = bookButton;
        this.firstScooterIcon = firstScooterIcon;
        this.firstScooterStopTextView = firstScooterStopTextView;
        this.parkingTextView = parkingTextView;
        this.rentLayout = rentLayout;
        this.roadWayIsPossibleTextView = roadWayIsPossibleTextView;
        this.scooterBookTime = scooterBookTime;
        this.scooterStepTimeAndDistance = scooterStepTimeAndDistance;
        this.scooterTitle = scooterTitle;
        this.secondBikeIcon = secondBikeIcon;
        this.secondScooterStopTextView = secondScooterStopTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewListItemScooterStepBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is neither attached nor given a
        // parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListItemScooterStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the new root, while passing parent still lets
        // the root's layout_ attributes be applied.
        View root = inflater.inflate(R.layout.view_list_item_scooter_step, parent, false);
        if (attachToParent) {
            // Needs a non-null parent: attachToParent true with a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        // If bind throws, the root added on the line above stays in parent.
        return bind(root);
    }

    @NonNull
    public static ViewListItemScooterStepBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID kept for the error below.
        int id;
        missingId: {
            id = R.id.bikeLine;
            LinearLayout bikeLine = ViewBindings.findChildViewById(rootView, id);
            if (bikeLine == null) {
                break missingId;
            }

            id = R.id.bookButton;
            // Looked up as View, since only the nested binding built next needs a more specific
            // type.
            View bookButton = ViewBindings.findChildViewById(rootView, id);
            if (bookButton == null) {
                break missingId;
            }
            // Runs at once, before firstScooterIcon and the rest are checked, so the nested bind
            // is done even when a later lookup fails.
            ViewProgressbarButtonBinding binding_bookButton = ViewProgressbarButtonBinding.bind(bookButton);

            id = R.id.firstScooterIcon;
            ImageView firstScooterIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstScooterIcon == null) {
                break missingId;
            }

            id = R.id.firstScooterStopTextView;
            TextView firstScooterStopTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstScooterStopTextView == null) {
                break missingId;
            }

            id = R.id.parkingTextView;
            TextView parkingTextView = ViewBindings.findChildViewById(rootView, id);
            if (parkingTextView == null) {
                break missingId;
            }

            id = R.id.rentLayout;
            // Cast to ConstraintLayout on assignment; a child with this ID of another class throws
            // ClassCastException here.
            ConstraintLayout rentLayout = ViewBindings.findChildViewById(rootView, id);
            if (rentLayout == null) {
                break missingId;
            }

            id = R.id.roadWayIsPossibleTextView;
            TextView roadWayIsPossibleTextView = ViewBindings.findChildViewById(rootView, id);
            if (roadWayIsPossibleTextView == null) {
                break missingId;
            }

            id = R.id.scooterBookTime;
            TextView scooterBookTime = ViewBindings.findChildViewById(rootView, id);
            if (scooterBookTime == null) {
                break missingId;
            }

            id = R.id.scooterStepTimeAndDistance;
            TextView scooterStepTimeAndDistance = ViewBindings.findChildViewById(rootView, id);
            if (scooterStepTimeAndDistance == null) {
                break missingId;
            }

            id = R.id.scooterTitle;
            TextView scooterTitle = ViewBindings.findChildViewById(rootView, id);
            if (scooterTitle == null) {
                break missingId;
            }

            id = R.id.secondBikeIcon;
            ImageView secondBikeIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondBikeIcon == null) {
                break missingId;
            }

            id = R.id.secondScooterStopTextView;
            TextView secondScooterStopTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondScooterStopTextView == null) {
                break missingId;
            }

            // Casting rootView here throws ClassCastException if the root is not a
            // ConstraintLayout, but only after every child has been found.
            return new ViewListItemScooterStepBinding((ConstraintLayout) rootView, bikeLine,
                    binding_bookButton, firstScooterIcon, firstScooterStopTextView, parkingTextView,
                    rentLayout, roadWayIsPossibleTextView, scooterBookTime,
                    scooterStepTimeAndDistance, scooterTitle, secondBikeIcon,
                    secondScooterStopTextView);
        }
        // Reports only the first failed ID in the order above, e.g. "Missing required view with
        // ID: ru.garratra:id/scooterTitle".
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so inflate does not declare it and it reaches inflate's caller unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
