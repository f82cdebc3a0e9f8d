/*
 * Gives typed access to the view__profile__carsharing__history__empty layout: a ConstraintLayout
 * root with one required image view. bind finds that image, stores the root twice (as rootView and
 * profileCarsharingHistoryEmptyView) and returns the holder; inflate builds the tree and ends in
 * the same bind.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewProfileCarsharingHistoryEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView8;

    /**
     * Same object as rootView, obtained by casting the root rather than by a lookup.
     */
    @NonNull
    public final ConstraintLayout profileCarsharingHistoryEmptyView;

    private ViewProfileCarsharingHistoryEmptyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView8,
            @NonNull ConstraintLayout profileCarsharingHistoryEmptyView) {
        this.rootView = rootView;
        this.imageView8 = imageView8;
        this.profileCarsharingHistoryEmptyView = profileCarsharingHistoryEmptyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProfileCarsharingHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewProfileCarsharingHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; addView below attaches the
        // root and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view__profile__carsharing__history__empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewProfileCarsharingHistoryEmptyBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.imageView8;
            ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException at this cast rather
            // than the missing-view error.
            ConstraintLayout profileCarsharingHistoryEmptyView = (ConstraintLayout) rootView;

            return new ViewProfileCarsharingHistoryEmptyBinding((ConstraintLayout) rootView,
                    imageView8, profileCarsharingHistoryEmptyView);
        }
        // Only imageView8 is looked up, so id here is always R.id.imageView8 and that name is in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
