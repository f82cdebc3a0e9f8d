/*
 * Gives typed access to the view_popup_favorite_place_header layout, whose LinearLayout root holds
 * two text views. inflate creates the tree and delegates to bind; bind checks that both children
 * exist and only then builds the holder, so every field of a returned instance is non-null.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPopupFavoritePlaceHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView favoriteAddressAction;

    @NonNull
    public final TextView favoriteNameAction;

    private ViewPopupFavoritePlaceHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView favoriteAddressAction, @NonNull TextView favoriteNameAction) {
        this.rootView = rootView;
        this.favoriteAddressAction = favoriteAddressAction;
        this.favoriteNameAction = favoriteNameAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPopupFavoritePlaceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPopupFavoritePlaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies layout params here; attaching is done by addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_popup_favorite_place_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPopupFavoritePlaceHeaderBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Children are checked in declaration order, so when both are missing the error names
            // favoriteAddressAction, the first one checked.
            id = R.id.favoriteAddressAction;
            TextView favoriteAddressAction = ViewBindings.findChildViewById(rootView, id);
            if (favoriteAddressAction == null) {
                break missingId;
            }

            id = R.id.favoriteNameAction;
            TextView favoriteNameAction = ViewBindings.findChildViewById(rootView, id);
            if (favoriteNameAction == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here instead of the
            // missing-view error.
            return new ViewPopupFavoritePlaceHeaderBinding((LinearLayout) rootView, favoriteAddressAction, favoriteNameAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
