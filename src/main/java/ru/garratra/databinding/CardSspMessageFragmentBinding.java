/*
 * Wraps an inflated card_ssp_message_fragment layout whose root is a MessageCardView, exposing a
 * FrameLayout container and a CardView as typed fields. inflate builds the tree and bind looks up
 * both children in order, throwing with the first absent view's resource name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.message.MessageCardView;

public final class CardSspMessageFragmentBinding implements ViewBinding {
    @NonNull
    private final MessageCardView rootView;

    @NonNull
    public final FrameLayout cardViewContainer;

    /**
     * In this layout the shortView id refers to a CardView, so the lookup here expects that class
     * rather than the ConstraintLayout of the favorite-add card.
     */
    @NonNull
    public final CardView shortView;

    private CardSspMessageFragmentBinding(@NonNull MessageCardView rootView,
            @NonNull FrameLayout cardViewContainer, @NonNull CardView shortView) {
        this.rootView = rootView;
        this.cardViewContainer = cardViewContainer;
        this.shortView = shortView;
    }

    @Override
    @NonNull
    public MessageCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSspMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; attaching is done by hand, so attachToParent true needs a
     * non-null parent.
     */
    @NonNull
    public static CardSspMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_ssp_message_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks cardViewContainer before shortView, so when both are absent the error names
     * cardViewContainer.
     */
    @NonNull
    public static CardSspMessageFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.cardViewContainer;
            FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardViewContainer == null) {
                break missingId;
            }

            id = R.id.shortView;
            CardView shortView = ViewBindings.findChildViewById(rootView, id);
            if (shortView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a MessageCardView.
            return new CardSspMessageFragmentBinding((MessageCardView) rootView, cardViewContainer,
                    shortView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
