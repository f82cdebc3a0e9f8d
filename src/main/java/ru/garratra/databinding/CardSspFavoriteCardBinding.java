/*
 * Wraps an inflated card_ssp_favorite_card layout, whose root is a FavoritePlaceCardView, and
 * exposes its layouts, three text buttons, a divider and an included place item as typed fields.
 * Either inflate overload builds the tree and hands it to bind. bind checks each id in field
 * order, wraps the included place item in its own binding and creates the instance through the
 * private constructor. The first absent view stops bind with an exception naming that view's
 * resource.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.favorites.FavoritePlaceCardView;

public final class CardSspFavoriteCardBinding implements ViewBinding {
    /**
     * Typed as FavoritePlaceCardView because bind casts the root to that class; callers get it
     * through getRoot.
     */
    @NonNull
    private final FavoritePlaceCardView rootView;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final FrameLayout cardViewContainer;

    @NonNull
    public final LinearLayout favoriteAddressCardLayout;

    @NonNull
    public final TextView favoriteChangeButton;

    @NonNull
    public final TextView favoriteRouteButton;

    @NonNull
    public final TextView favoriteShareButton;

    /**
     * Holds the binding of the included place-item layout, so its inner views are reached as
     * placeItem's fields rather than directly here.
     */
    @NonNull
    public final ViewFavoritePlaceItemBinding placeItem;

    @NonNull
    public final View viewRoutesListItemFirstDivider;

    /**
     * Called only from bind once every lookup has succeeded, so none of the final fields is ever
     * null.
     */
    private CardSspFavoriteCardBinding(@NonNull FavoritePlaceCardView rootView,
            @NonNull LinearLayout buttonsLayout, @NonNull FrameLayout cardViewContainer,
            @NonNull LinearLayout favoriteAddressCardLayout, @NonNull TextView favoriteChangeButton,
            @NonNull TextView favoriteRouteButton, @NonNull TextView favoriteShareButton,
            @NonNull ViewFavoritePlaceItemBinding placeItem,
            @NonNull View viewRoutesListItemFirstDivider) {
        this.rootView = rootView;
        this.buttonsLayout = buttonsLayout;
        this.cardViewContainer = cardViewContainer;
        this.favoriteAddressCardLayout = favoriteAddressCardLayout;
        this.favoriteChangeButton = favoriteChangeButton;
        this.favoriteRouteButton = favoriteRouteButton;
        this.favoriteShareButton = favoriteShareButton;
        this.placeItem = placeItem;
        this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
    }

    @Override
    @NonNull
    public FavoritePlaceCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSspFavoriteCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself; with attachToParent true the parent must be non-null
     * because addView is called on it directly.
     */
    @NonNull
    public static CardSspFavoriteCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams for the root from its XML attributes.
        View root = inflater.inflate(R.layout.card_ssp_favorite_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the root's descendants; the order of the checks decides which id is
     * reported when more than one view is absent.
     */
    @NonNull
    public static CardSspFavoriteCardBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.buttonsLayout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.cardViewContainer;
            FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardViewContainer == null) {
                break missingId;
            }

            id = R.id.favoriteAddressCardLayout;
            LinearLayout favoriteAddressCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (favoriteAddressCardLayout == null) {
                break missingId;
            }

            id = R.id.favoriteChangeButton;
            TextView favoriteChangeButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteChangeButton == null) {
                break missingId;
            }

            id = R.id.favoriteRouteButton;
            TextView favoriteRouteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteRouteButton == null) {
                break missingId;
            }

            id = R.id.favoriteShareButton;
            TextView favoriteShareButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteShareButton == null) {
                break missingId;
            }

            id = R.id.placeItem;
            View placeItem = ViewBindings.findChildViewById(rootView, id);
            if (placeItem == null) {
                break missingId;
            }
            // Bound only after the null check, so the nested binding always gets a real view.
            ViewFavoritePlaceItemBinding binding_placeItem = ViewFavoritePlaceItemBinding.bind(placeItem);

            // The resource id keeps its underscores, including the double one, while the field is
            // viewRoutesListItemFirstDivider.
            id = R.id.view_routes_list_item__first_divider;
            View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesListItemFirstDivider == null) {
                break missingId;
            }

            // A root that is not a FavoritePlaceCardView makes this cast throw ClassCastException
            // after all children were found.
            return new CardSspFavoriteCardBinding((FavoritePlaceCardView) rootView, buttonsLayout,
                    cardViewContainer, favoriteAddressCardLayout, favoriteChangeButton,
                    favoriteRouteButton, favoriteShareButton, binding_placeItem,
                    viewRoutesListItemFirstDivider);
        }
        // id holds the lookup that broke out, so the message names, for example,
        // ru.garratra:id/favoriteShareButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
