/*
 * Binds a small layout of three TextViews and four ImageViews to typed fields. Both inflate
 * overloads end in bind, which looks up each view by ID in a fixed order. It returns the binding
 * only if all seven are present; otherwise it throws a NullPointerException naming the first one
 * missing. The binding only stores references and adds no behavior to the views.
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

public final class ActivityBannerGeolocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView alertDialogTitle;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView fabRegular;

    @NonNull
    public final ImageView imageView44;

    @NonNull
    public final TextView toolTipText;

    @NonNull
    public final ImageView triangle;

    /**
     * Typed TextView, not Button, so only TextView and View members apply, including click
     * listeners from View.
     */
    @NonNull
    public final TextView trueButton;

    /**
     * Private; bind calls it only after all seven lookups have returned non-null views.
     */
    private ActivityBannerGeolocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView alertDialogTitle, @NonNull ImageView close,
            @NonNull ImageView fabRegular, @NonNull ImageView imageView44,
            @NonNull TextView toolTipText, @NonNull ImageView triangle,
            @NonNull TextView trueButton) {
        this.rootView = rootView;
        this.alertDialogTitle = alertDialogTitle;
        this.close = close;
        this.fabRegular = fabRegular;
        this.imageView44 = imageView44;
        this.toolTipText = toolTipText;
        this.triangle = triangle;
        this.trueButton = trueButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBannerGeolocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBannerGeolocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; addView does it afterwards, and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_banner_geolocation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBannerGeolocationBinding bind(@NonNull View rootView) {
        // Keeps the ID being looked up so a missing view can be reported by name.
        int id;
        // Lookups run in field order, and a break exits the block with id set to the absent view.
        // For example, a missing triangle after five successful lookups reports triangle, and
        // trueButton is never searched.
        missingId: {
            id = R.id.alertDialogTitle;
            TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (alertDialogTitle == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.fabRegular;
            ImageView fabRegular = ViewBindings.findChildViewById(rootView, id);
            if (fabRegular == null) {
                break missingId;
            }

            id = R.id.imageView44;
            ImageView imageView44 = ViewBindings.findChildViewById(rootView, id);
            if (imageView44 == null) {
                break missingId;
            }

            id = R.id.toolTipText;
            TextView toolTipText = ViewBindings.findChildViewById(rootView, id);
            if (toolTipText == null) {
                break missingId;
            }

            id = R.id.triangle;
            ImageView triangle = ViewBindings.findChildViewById(rootView, id);
            if (triangle == null) {
                break missingId;
            }

            id = R.id.trueButton;
            TextView trueButton = ViewBindings.findChildViewById(rootView, id);
            if (trueButton == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ActivityBannerGeolocationBinding((ConstraintLayout) rootView,
                    alertDialogTitle, close, fabRegular, imageView44, toolTipText, triangle,
                    trueButton);
        }
        // getResourceName converts the failed id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
