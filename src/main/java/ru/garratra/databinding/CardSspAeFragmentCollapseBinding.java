/*
 * Binds the views of the card_ssp_ae_fragment_collapse layout to typed fields, so callers reach
 * them without their own findViewById calls. Both inflate overloads inflate the layout and pass
 * the root to bind. bind looks up every required child by ID and throws a NullPointerException
 * naming the first one that is absent; otherwise it builds the binding. getRoot returns the
 * ConstraintLayout those children were found under, so the fields and the root always come from
 * one view tree.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("all")
public final class CardSspAeFragmentCollapseBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, which meets the ViewBinding contract while giving
     * callers the more specific ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public view fields are final and set only by the constructor. bind calls the constructor
     * only after every lookup has returned a non-null view, so callers need no null checks on
     * them.
     */
    @NonNull
    public final ImageView aeIcon;

    @NonNull
    public final LinearLayout aeLinearLayout;

    @NonNull
    public final ImageView aeMoreButton;

    @NonNull
    public final LinearLayout aeShortView;

    @NonNull
    public final ConstraintLayout aeroTitleLayout;

    @NonNull
    public final ConstraintLayout aeroTopLayout;

    @NonNull
    public final TextView arrayView;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final TextView from;

    @NonNull
    public final FrameLayout loadLayout;

    @NonNull
    public final View sharpView;

    @NonNull
    public final TextView sheduleView;

    @NonNull
    public final LinearLayout shortCardObjectsLayout;

    @NonNull
    public final TextView to;

    /**
     * Private, so instances come only from bind, which has already checked that each argument was
     * found under rootView.
     */
    private CardSspAeFragmentCollapseBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView aeIcon, @NonNull LinearLayout aeLinearLayout,
            @NonNull ImageView aeMoreButton, @NonNull LinearLayout aeShortView,
            @NonNull ConstraintLayout aeroTitleLayout, @NonNull ConstraintLayout aeroTopLayout,
            @NonNull TextView arrayView, @NonNull View bottomLine, @NonNull TextView from,
            @NonNull FrameLayout loadLayout, @NonNull View sharpView, @NonNull TextView sheduleView,
            @NonNull LinearLayout shortCardObjectsLayout, @NonNull TextView to) {
        this.rootView = rootView;
        this.aeIcon = aeIcon;
        this.aeLinearLayout = aeLinearLayout;
        this.aeMoreButton = aeMoreButton;
        this.aeShortView = aeShortView;
        this.aeroTitleLayout = aeroTitleLayout;
        this.aeroTopLayout = aeroTopLayout;
        this.arrayView = arrayView;
        this.bottomLine = bottomLine;
        this.from = from;
        this.loadLayout = loadLayout;
        this.sharpView = sharpView;
        this.sheduleView = sheduleView;
        this.shortCardObjectsLayout = shortCardObjectsLayout;
        this.to = to;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSspAeFragmentCollapseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached; the caller must add getRoot to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSspAeFragmentCollapseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for the
        // root from parent. It still returns the inflated root rather than parent, and that root
        // is what bind needs.
        View root = inflater.inflate(R.layout.card_ssp_ae_fragment_collapse, parent, false);
        // Attaching by hand after inflation keeps the return value as the root. When
        // attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSspAeFragmentCollapseBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the ID of the first missing view.
        int id;
        // Leaving this labeled block by break skips the return. The code after the block therefore
        // runs only when a lookup failed, with id still holding that lookup's ID.
        missingId: {
            // Lookups run in this fixed order, and the order decides which ID is reported. If both
            // aeIcon and to are missing, the exception names aeIcon, because the block is left at
            // the first null.
            id = R.id.aeIcon;
            ImageView aeIcon = ViewBindings.findChildViewById(rootView, id);
            if (aeIcon == null) {
                break missingId;
            }

            id = R.id.aeLinearLayout;
            LinearLayout aeLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (aeLinearLayout == null) {
                break missingId;
            }

            id = R.id.aeMoreButton;
            ImageView aeMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (aeMoreButton == null) {
                break missingId;
            }

            id = R.id.aeShortView;
            LinearLayout aeShortView = ViewBindings.findChildViewById(rootView, id);
            if (aeShortView == null) {
                break missingId;
            }

            id = R.id.aeroTitleLayout;
            ConstraintLayout aeroTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (aeroTitleLayout == null) {
                break missingId;
            }

            id = R.id.aeroTopLayout;
            ConstraintLayout aeroTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (aeroTopLayout == null) {
                break missingId;
            }

            id = R.id.arrayView;
            TextView arrayView = ViewBindings.findChildViewById(rootView, id);
            if (arrayView == null) {
                break missingId;
            }

            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.from;
            TextView from = ViewBindings.findChildViewById(rootView, id);
            if (from == null) {
                break missingId;
            }

            id = R.id.loadLayout;
            FrameLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadLayout == null) {
                break missingId;
            }

            id = R.id.sharpView;
            View sharpView = ViewBindings.findChildViewById(rootView, id);
            if (sharpView == null) {
                break missingId;
            }

            id = R.id.sheduleView;
            TextView sheduleView = ViewBindings.findChildViewById(rootView, id);
            if (sheduleView == null) {
                break missingId;
            }

            id = R.id.shortCardObjectsLayout;
            LinearLayout shortCardObjectsLayout = ViewBindings.findChildViewById(rootView, id);
            if (shortCardObjectsLayout == null) {
                break missingId;
            }

            id = R.id.to;
            TextView to = ViewBindings.findChildViewById(rootView, id);
            if (to == null) {
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout, the layout's root type. Any
            // other root view passes every lookup and then throws ClassCastException here.
            return new CardSspAeFragmentCollapseBinding((ConstraintLayout) rootView, aeIcon,
                    aeLinearLayout, aeMoreButton, aeShortView, aeroTitleLayout, aeroTopLayout,
                    arrayView, bottomLine, from, loadLayout, sharpView, sheduleView,
                    shortCardObjectsLayout, to);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null makes a layout that lacks any bound view fail at bind
        // time, not at the first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
