/*
 * Binds the views of the activity_parking_profile_history layout to typed final fields. inflate
 * produces the layout root and hands it to bind. bind looks up each required view by id in a fixed
 * order and throws a NullPointerException naming the first absent id. The toolbar is found as a
 * plain view and wrapped in its own nested binding, built last. An instance exists only after all
 * ten lookups succeed.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Every field is final and set only by the private constructor, so a binding holds the views found
 * at bind time.
 */
public final class ActivityParkingProfileHistoryBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the root to ConstraintLayout only after all lookups succeed,
     * so a root of another type fails with a ClassCastException at that point.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout parkingHistoryEmptyContainer;

    @NonNull
    public final LinearLayout parkingHistoryMessage;

    @NonNull
    public final ImageView parkingHistoryMessageArrow;

    @NonNull
    public final LinearLayout parkingHistoryMessageContainer;

    @NonNull
    public final TextView parkingHistoryMessageDescription;

    @NonNull
    public final TextView parkingHistoryMessageTitle;

    @NonNull
    public final ProgressBar parkingHistoryProgressBar;

    @NonNull
    public final RecyclerView parkingHistoryRV;

    @NonNull
    public final TextView parkingHistoryTimeRemain;

    /**
     * A nested binding for the included toolbar, not a view; the toolbar's views are reached
     * through it.
     */
    @NonNull
    public final ViewToolbarBinding parkingHistoryToolbar;

    /**
     * Private so that only bind, after its null checks, can create an instance.
     */
    private ActivityParkingProfileHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout parkingHistoryEmptyContainer,
            @NonNull LinearLayout parkingHistoryMessage,
            @NonNull ImageView parkingHistoryMessageArrow,
            @NonNull LinearLayout parkingHistoryMessageContainer,
            @NonNull TextView parkingHistoryMessageDescription,
            @NonNull TextView parkingHistoryMessageTitle,
            @NonNull ProgressBar parkingHistoryProgressBar,
            @NonNull RecyclerView parkingHistoryRV, @NonNull TextView parkingHistoryTimeRemain,
            @NonNull ViewToolbarBinding parkingHistoryToolbar) {
        this.rootView = rootView;
        this.parkingHistoryEmptyContainer = parkingHistoryEmptyContainer;
        this.parkingHistoryMessage = parkingHistoryMessage;
        this.parkingHistoryMessageArrow = parkingHistoryMessageArrow;
        this.parkingHistoryMessageContainer = parkingHistoryMessageContainer;
        this.parkingHistoryMessageDescription = parkingHistoryMessageDescription;
        this.parkingHistoryMessageTitle = parkingHistoryMessageTitle;
        this.parkingHistoryProgressBar = parkingHistoryProgressBar;
        this.parkingHistoryRV = parkingHistoryRV;
        this.parkingHistoryTimeRemain = parkingHistoryTimeRemain;
        this.parkingHistoryToolbar = parkingHistoryToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityParkingProfileHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the caller adds getRoot to a hierarchy, and the root's
        // layout attributes are not resolved against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityParkingProfileHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout root; with true,
        // inflate would return the parent and bind would search from it.
        View root = inflater.inflate(R.layout.activity_parking_profile_history, parent, false);
        // A true flag with a null parent fails at addView, so the flag needs a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityParkingProfileHistoryBinding bind(@NonNull View rootView) {
        // Declared before the block so it still names the failed lookup after a break; every break
        // skips the return and reaches the exception below.
        int id;
        missingId: {
            id = R.id.parkingHistoryEmptyContainer;
            // Each lookup searches the subtrees under rootView and casts to the variable's type,
            // so a view with this id but of another class throws ClassCastException rather than
            // reaching the null check.
            FrameLayout parkingHistoryEmptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingHistoryEmptyContainer == null) {
                break missingId;
            }

            id = R.id.parkingHistoryMessage;
            LinearLayout parkingHistoryMessage = ViewBindings.findChildViewById(rootView, id);
            if (parkingHistoryMessage == null) {
                break missingId;
            }

            id = R.id.parkingHistoryMessageArrow;
            ImageView parkingHistoryMessageArrow = ViewBindings.findChildViewById(rootView, id);
            if (parkingHistoryMessageArrow == null) {
                break missingId;
            }

            id = R.id.parkingHistoryMessageContainer;
            LinearLayout parkingHistoryMessageContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingHistoryMessageContainer == null) {
                break missingId;
            }

            id = R.id.parkingHistoryMessageDescription;
            TextView parkingHistoryMessageDescription = ViewBindings.findChildViewById(rootView, id);
            if (parkingHistoryMessageDescription == null) {
                break missingId;
            }

            id = R.id.parkingHistoryMessageTitle;
            TextView parkingHistoryMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (parkingHistoryMessageTitle == null) {
                break missingId;
            }

            id = R.id.parkingHistoryProgressBar;
            ProgressBar parkingHistoryProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (parkingHistoryProgressBar == null) {
                break missingId;
            }

            // If the list is absent, the seven lookups above have already succeeded and id stays
            // R.id.parkingHistoryRV, so the message names that id and the remaining two lookups
            // never run.
            id = R.id.parkingHistoryRV;
            RecyclerView parkingHistoryRV = ViewBindings.findChildViewById(rootView, id);
            if (parkingHistoryRV == null) {
                break missingId;
            }

            id = R.id.parkingHistoryTimeRemain;
            TextView parkingHistoryTimeRemain = ViewBindings.findChildViewById(rootView, id);
            if (parkingHistoryTimeRemain == null) {
                break missingId;
            }

            id = R.id.parkingHistoryToolbar;
            // Only the included layout's root is needed here; the nested binding built next
            // supplies the toolbar's own views.
            View parkingHistoryToolbar = ViewBindings.findChildViewById(rootView, id);
            if (parkingHistoryToolbar == null) {
                break missingId;
            }
            ViewToolbarBinding binding_parkingHistoryToolbar = ViewToolbarBinding.bind(parkingHistoryToolbar);

            // Reached only when all ten lookups found a view; the cast here is the only type check
            // on rootView itself.
            return new ActivityParkingProfileHistoryBinding((ConstraintLayout) rootView,
                    parkingHistoryEmptyContainer, parkingHistoryMessage, parkingHistoryMessageArrow,
                    parkingHistoryMessageContainer, parkingHistoryMessageDescription,
                    parkingHistoryMessageTitle, parkingHistoryProgressBar, parkingHistoryRV,
                    parkingHistoryTimeRemain, binding_parkingHistoryToolbar);
        }
        // getResourceName expands the failed id to its full name, of the form package:id/entry,
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
