/*
 * Binds the favourite-transport button layout, whose root is a FrameLayout holding one
 * ImageButton. Both inflate overloads create the layout without attaching it, add it to the parent
 * only on request, and pass the new root to bind. bind finds the button by id and casts the root,
 * or throws naming the missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("CheckStyle")
public final class ViewMapButtonFavoriteTransportBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton favoriteTransportButton;

    private ViewMapButtonFavoriteTransportBinding(@NonNull FrameLayout rootView,
                                                  @NonNull ImageButton favoriteTransportButton) {
        this.rootView = rootView;
        this.favoriteTransportButton = favoriteTransportButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapButtonFavoriteTransportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view stays detached and the caller must add getRoot() to
        // a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapButtonFavoriteTransportBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent while leaving the attachment to the next step.
        View root = inflater.inflate(R.layout.view_map_button_favorite_transport, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapButtonFavoriteTransportBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, which is reported below.
        int id;
        missingId:
        {
            id = R.id.favoriteTransportButton;
            ImageButton favoriteTransportButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteTransportButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a FrameLayout, and it runs
            // only after the button was found.
            return new ViewMapButtonFavoriteTransportBinding((FrameLayout) rootView,
                    favoriteTransportButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
