/*
 * Gives typed access to the view_profile_button layout: a LinearLayout root with two image views
 * and a title text view. inflate builds the tree and passes the root to bind, which resolves the
 * three children and returns an immutable holder only when all exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewProfileButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icEnd;

    @NonNull
    public final ImageView icStart;

    @NonNull
    public final TextView tvTitle;

    private ViewProfileButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView icEnd,
            @NonNull ImageView icStart, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.icEnd = icEnd;
        this.icStart = icStart;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProfileButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewProfileButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps attaching under this method's control through addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_profile_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewProfileButtonBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Checked in the order icEnd, icStart, tvTitle, so a layout missing all three reports
            // icEnd.
            id = R.id.icEnd;
            ImageView icEnd = ViewBindings.findChildViewById(rootView, id);
            if (icEnd == null) {
                break missingId;
            }

            id = R.id.icStart;
            ImageView icStart = ViewBindings.findChildViewById(rootView, id);
            if (icStart == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new ViewProfileButtonBinding((LinearLayout) rootView, icEnd, icStart, tvTitle);
        }
        // id is whatever was assigned last: with both icons present and the title missing it is
        // R.id.tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
