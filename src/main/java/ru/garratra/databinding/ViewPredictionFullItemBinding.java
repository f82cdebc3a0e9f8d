/*
 * Gives typed access to the view_prediction_full_item layout, whose root is a
 * SimpleSwipeMenuLayout holding a LinearLayout, two FrameLayouts, a text view and a nested
 * prediction part. bind looks the children up under the root, hands the predictionContainer view
 * to ViewPredictionPartBinding.bind to get a nested holder, and builds this holder only when every
 * lookup succeeds. inflate creates the tree and ends in the same bind, so both entry points
 * enforce the same checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.SimpleSwipeMenuLayout;

public final class ViewPredictionFullItemBinding implements ViewBinding {
    @NonNull
    private final SimpleSwipeMenuLayout rootView;

    @NonNull
    public final LinearLayout backSwipeButtons;

    /**
     * Nested holder built from the predictionContainer view; its root is that view, so its getRoot
     * returns the same object the lookup found.
     */
    @NonNull
    public final ViewPredictionPartBinding predictionContainer;

    @NonNull
    public final FrameLayout swipeMenuButtonFavorite;

    @NonNull
    public final TextView swipeMenuButtonFavoriteTextView;

    @NonNull
    public final FrameLayout swipeMenuButtonSchedule;

    /**
     * Same object as rootView: bind casts the root itself instead of looking up a child, so both
     * fields refer to one view.
     */
    @NonNull
    public final SimpleSwipeMenuLayout swipeRevealLayout;

    private ViewPredictionFullItemBinding(@NonNull SimpleSwipeMenuLayout rootView,
            @NonNull LinearLayout backSwipeButtons, @NonNull ViewPredictionPartBinding predictionContainer,
            @NonNull FrameLayout swipeMenuButtonFavorite,
            @NonNull TextView swipeMenuButtonFavoriteTextView,
            @NonNull FrameLayout swipeMenuButtonSchedule,
            @NonNull SimpleSwipeMenuLayout swipeRevealLayout) {
        this.rootView = rootView;
        this.backSwipeButtons = backSwipeButtons;
        this.predictionContainer = predictionContainer;
        this.swipeMenuButtonFavorite = swipeMenuButtonFavorite;
        this.swipeMenuButtonFavoriteTextView = swipeMenuButtonFavoriteTextView;
        this.swipeMenuButtonSchedule = swipeMenuButtonSchedule;
        this.swipeRevealLayout = swipeRevealLayout;
    }

    @Override
    @NonNull
    public SimpleSwipeMenuLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPredictionFullItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPredictionFullItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only lends layout params; the optional attach is done
        // by addView afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_prediction_full_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPredictionFullItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.backSwipeButtons;
            LinearLayout backSwipeButtons = ViewBindings.findChildViewById(rootView, id);
            if (backSwipeButtons == null) {
                break missingId;
            }

            id = R.id.predictionContainer;
            // Looked up as a plain View because its own children are checked by the nested bind,
            // not here.
            View predictionContainer = ViewBindings.findChildViewById(rootView, id);
            if (predictionContainer == null) {
                break missingId;
            }
            // The nested bind requires this view to be a ConstraintLayout with all of its own
            // children; if one is missing, the exception comes from that call and names the nested
            // id, not one from this layout.
            ViewPredictionPartBinding binding_predictionContainer = ViewPredictionPartBinding.bind(predictionContainer);

            id = R.id.swipeMenuButtonFavorite;
            FrameLayout swipeMenuButtonFavorite = ViewBindings.findChildViewById(rootView, id);
            if (swipeMenuButtonFavorite == null) {
                break missingId;
            }

            id = R.id.swipeMenuButtonFavoriteTextView;
            TextView swipeMenuButtonFavoriteTextView = ViewBindings.findChildViewById(rootView, id);
            if (swipeMenuButtonFavoriteTextView == null) {
                break missingId;
            }

            id = R.id.swipeMenuButtonSchedule;
            FrameLayout swipeMenuButtonSchedule = ViewBindings.findChildViewById(rootView, id);
            if (swipeMenuButtonSchedule == null) {
                break missingId;
            }

            SimpleSwipeMenuLayout swipeRevealLayout = (SimpleSwipeMenuLayout) rootView;

            return new ViewPredictionFullItemBinding((SimpleSwipeMenuLayout) rootView, backSwipeButtons,
                    binding_predictionContainer, swipeMenuButtonFavorite, swipeMenuButtonFavoriteTextView,
                    swipeMenuButtonSchedule, swipeRevealLayout);
        }
        // id holds the last id tried in this method; for example, with every child found up to
        // swipeMenuButtonSchedule and that one missing, the message names swipeMenuButtonSchedule.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
