/*
 * Binds a layout to typed fields: a TextView, a RecyclerView, a FrameLayout, a Button, a
 * NestedScrollView, a plain View and two included layouts. bind resolves the children in a fixed
 * order, wraps each included layout in its own binding, and builds the object only when all are
 * found. Otherwise it throws with the first missing ID. bikeTicketsContainer is the root itself,
 * so it and getRoot() refer to the same view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityBikeBuyTicketBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bikeBuyDescription;

    @NonNull
    public final RecyclerView bikeTicketRV;

    /**
     * Same object as rootView, since bind assigns it from the root rather than looking it up.
     */
    @NonNull
    public final ConstraintLayout bikeTicketsContainer;

    @NonNull
    public final View fullContent;

    /**
     * Nested binding for an included layout; its own fields expose that layout's children.
     */
    @NonNull
    public final ViewTitleCustomBinding includeToolbar;

    /**
     * Also a nested binding, not a view; its getRoot gives the included container.
     */
    @NonNull
    public final ViewProgressBarBinding progressContainer;

    @NonNull
    public final FrameLayout promoCodeButton;

    @NonNull
    public final NestedScrollView scrollView4;

    @NonNull
    public final Button ticketLaterButton;

    /**
     * Private; reached only from bind, after every lookup and both nested binds have succeeded.
     */
    private ActivityBikeBuyTicketBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bikeBuyDescription, @NonNull RecyclerView bikeTicketRV,
            @NonNull ConstraintLayout bikeTicketsContainer, @NonNull View fullContent,
            @NonNull ViewTitleCustomBinding includeToolbar,
            @NonNull ViewProgressBarBinding progressContainer,
            @NonNull FrameLayout promoCodeButton, @NonNull NestedScrollView scrollView4,
            @NonNull Button ticketLaterButton) {
        this.rootView = rootView;
        this.bikeBuyDescription = bikeBuyDescription;
        this.bikeTicketRV = bikeTicketRV;
        this.bikeTicketsContainer = bikeTicketsContainer;
        this.fullContent = fullContent;
        this.includeToolbar = includeToolbar;
        this.progressContainer = progressContainer;
        this.promoCodeButton = promoCodeButton;
        this.scrollView4 = scrollView4;
        this.ticketLaterButton = ticketLaterButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBikeBuyTicketBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root carries no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBikeBuyTicketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false yields the layout's own root with parent-based
        // params; addView attaches it only on request.
        View root = inflater.inflate(R.layout.activity_bike_buy_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBikeBuyTicketBinding bind(@NonNull View rootView) {
        // Keeps the ID being looked up so a missing view can be reported by name.
        int id;
        // id is set before each search so that a break leaves it naming the failed view. If
        // fullContent is missing, for example, the message names fullContent and nothing after it
        // is searched.
        missingId: {
            id = R.id.bikeBuyDescription;
            TextView bikeBuyDescription = ViewBindings.findChildViewById(rootView, id);
            if (bikeBuyDescription == null) {
                break missingId;
            }

            id = R.id.bikeTicketRV;
            RecyclerView bikeTicketRV = ViewBindings.findChildViewById(rootView, id);
            if (bikeTicketRV == null) {
                break missingId;
            }

            // Taken from the root by cast, not by lookup; a root of another type throws
            // ClassCastException here, after bikeTicketRV has already been found.
            ConstraintLayout bikeTicketsContainer = (ConstraintLayout) rootView;

            id = R.id.fullContent;
            View fullContent = ViewBindings.findChildViewById(rootView, id);
            if (fullContent == null) {
                break missingId;
            }

            id = R.id.includeToolbar;
            View includeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbar == null) {
                break missingId;
            }
            // The nested bind validates the toolbar's children and throws its own exception if one
            // is missing, before progressContainer is searched.
            ViewTitleCustomBinding binding_includeToolbar = ViewTitleCustomBinding.bind(includeToolbar);

            id = R.id.progressContainer;
            View progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }
            // Same pattern for the progress include: a failure inside ViewProgressBarBinding.bind
            // throws before promoCodeButton is looked up.
            ViewProgressBarBinding binding_progressContainer = ViewProgressBarBinding.bind(progressContainer);

            id = R.id.promoCodeButton;
            FrameLayout promoCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeButton == null) {
                break missingId;
            }

            id = R.id.scrollView4;
            NestedScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView4 == null) {
                break missingId;
            }

            id = R.id.ticketLaterButton;
            Button ticketLaterButton = ViewBindings.findChildViewById(rootView, id);
            if (ticketLaterButton == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; rootView is cast again to fill the private
            // root field.
            return new ActivityBikeBuyTicketBinding((ConstraintLayout) rootView,
                    bikeBuyDescription, bikeTicketRV, bikeTicketsContainer, fullContent,
                    binding_includeToolbar, binding_progressContainer, promoCodeButton, scrollView4,
                    ticketLaterButton);
        }
        // Only reached by a break; getResourceName turns the failed id into a readable resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
