/*
 * Gives typed access to the card_ssp_ae_fragment layout, whose root is an AeCardView, and to three
 * included sub-layouts wrapped in their own bindings. bind finds each child by id in alphabetical
 * order of id name. For cardAeAdapterRoute, chooseDate and shortView it passes the found view
 * straight to that sub-layout's bind, so the nested checks run before the outer lookups that
 * follow. A missing outer id ends in a NullPointerException naming it, while anything thrown by a
 * nested bind propagates from that call unchanged.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garratra.R;
import ru.garratra.card.view.stop.AeCardView;

public final class CardSspAeFragmentBinding implements ViewBinding {
    @NonNull
    private final AeCardView rootView;

    /**
     * Holds a nested binding, not a view; the included view itself is reached through its getRoot.
     */
    @NonNull
    public final CardSspAeAdapterBinding cardAeAdapterRoute;

    @NonNull
    public final FrameLayout cardViewContainer;

    @NonNull
    public final ViewChooseDateForScheduleBinding chooseDate;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final LinearLayout pagerAeView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A binding object rather than a view, so code expecting a View at this field must go through
     * the binding.
     */
    @NonNull
    public final CardSspAeFragmentCollapseBinding shortView;

    @NonNull
    public final View view4;

    private CardSspAeFragmentBinding(@NonNull AeCardView rootView,
            @NonNull CardSspAeAdapterBinding cardAeAdapterRoute,
            @NonNull FrameLayout cardViewContainer, @NonNull ViewChooseDateForScheduleBinding chooseDate,
            @NonNull ViewPager pager, @NonNull LinearLayout pagerAeView,
            @NonNull ProgressBar progressBar, @NonNull CardSspAeFragmentCollapseBinding shortView,
            @NonNull View view4) {
        this.rootView = rootView;
        this.cardAeAdapterRoute = cardAeAdapterRoute;
        this.cardViewContainer = cardViewContainer;
        this.chooseDate = chooseDate;
        this.pager = pager;
        this.pagerAeView = pagerAeView;
        this.progressBar = progressBar;
        this.shortView = shortView;
        this.view4 = view4;
    }

    @Override
    @NonNull
    public AeCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSspAeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSspAeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches only through addView, which throws a NullPointerException
        // when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.card_ssp_ae_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSspAeFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cardAeAdapterRoute;
            View cardAeAdapterRoute = ViewBindings.findChildViewById(rootView, id);
            if (cardAeAdapterRoute == null) {
                break missingId;
            }
            // Binds the included layout right away. If a view inside it is missing,
            // CardSspAeAdapterBinding.bind throws its own NullPointerException naming that inner
            // id, and the outer id is never reported.
            CardSspAeAdapterBinding binding_cardAeAdapterRoute = CardSspAeAdapterBinding.bind(cardAeAdapterRoute);

            id = R.id.cardViewContainer;
            FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardViewContainer == null) {
                break missingId;
            }

            id = R.id.chooseDate;
            View chooseDate = ViewBindings.findChildViewById(rootView, id);
            if (chooseDate == null) {
                break missingId;
            }
            // Same nesting as above; an exception from this bind leaves this method directly,
            // skipping the message code at the end.
            ViewChooseDateForScheduleBinding binding_chooseDate = ViewChooseDateForScheduleBinding.bind(chooseDate);

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.pagerAeView;
            LinearLayout pagerAeView = ViewBindings.findChildViewById(rootView, id);
            if (pagerAeView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.shortView;
            View shortView = ViewBindings.findChildViewById(rootView, id);
            if (shortView == null) {
                break missingId;
            }
            // Wrapped before view4 is checked, so a problem raised inside the collapse layout's
            // bind comes first even when view4 is also missing.
            CardSspAeFragmentCollapseBinding binding_shortView = CardSspAeFragmentCollapseBinding.bind(shortView);

            id = R.id.view4;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            // The root must be an AeCardView for this cast; the three nested bindings go in place
            // of their raw views.
            return new CardSspAeFragmentBinding((AeCardView) rootView, binding_cardAeAdapterRoute,
                    cardViewContainer, binding_chooseDate, pager, pagerAeView, progressBar,
                    binding_shortView, view4);
        }
        // Reached only by a break, that is, an outer lookup returning null; id then names that
        // outer view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
