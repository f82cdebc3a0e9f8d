/*
 * Binds a layout made of a single MaterialTextView, used as one line item on a route card. There
 * are no children to look up. bind null-checks the root, casts it, and passes the same object in
 * as both rootView and the one public field. inflate goes through bind just as in the other
 * bindings, so a root that is not a MaterialTextView fails there with ClassCastException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * A view binding class for the {@link MaterialTextView} layout {@code
 * R.layout.main__building_single_transport_route_card___short_route_line_item}.
 */
public final class MainBuildingSingleTransportRouteCardShortRouteLineItemBinding implements ViewBinding {
    /** The backing layout instance. */
    @NonNull
    private final MaterialTextView rootView;

    /**
     * The value for the {@code mainBuildingSingleTransportRouteCardShortRouteLineItem} view
     * referenced in the first layout.
     */
    @NonNull
    public final MaterialTextView mainBuildingSingleTransportRouteCardShortRouteLineItem;

    /**
     * Both arguments are the same view, since the root and the line-item field are one object.
     */
    private MainBuildingSingleTransportRouteCardShortRouteLineItemBinding(
            @NonNull MaterialTextView rootView,
            @NonNull MaterialTextView mainBuildingSingleTransportRouteCardShortRouteLineItem) {
        this.rootView = rootView;
        this.mainBuildingSingleTransportRouteCardShortRouteLineItem = mainBuildingSingleTransportRouteCardShortRouteLineItem;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBuildingSingleTransportRouteCardShortRouteLineItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Returns a detached root inflated without a parent, so it has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBuildingSingleTransportRouteCardShortRouteLineItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. addView below does it on request, and it requires a
        // non-null parent then.
        View root = inflater.inflate(R.layout.main__building_single_transport_route_card___short_route_line_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBuildingSingleTransportRouteCardShortRouteLineItemBinding bind(
            @NonNull View rootView) {
        // With no child lookups, there is no missing-id path. A null root is the only failure
        // checked explicitly, and the exception message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The only type check is this cast, which throws ClassCastException for any root that is
        // not a MaterialTextView.
        MaterialTextView mainBuildingSingleTransportRouteCardShortRouteLineItem = (MaterialTextView) rootView;

        return new MainBuildingSingleTransportRouteCardShortRouteLineItemBinding((MaterialTextView) rootView, mainBuildingSingleTransportRouteCardShortRouteLineItem);
    }
}
