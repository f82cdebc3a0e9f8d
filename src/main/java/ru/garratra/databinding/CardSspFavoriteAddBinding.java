/*
 * Wraps an inflated card_ssp_favorite_add layout, whose root is a FavoriteCardView, and gives
 * callers typed references to its child views so they need no lookups of their own. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each required child by id, wraps
 * the three included sub-layouts in their own binding objects and creates the instance through the
 * private constructor. If a required view is absent, bind stops at the first one in its lookup
 * order and throws with that view's resource name. Every reference is final once bind returns.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.favorites.FavoriteCardView;

public final class CardSspFavoriteAddBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot; typed as FavoriteCardView because bind casts the
     * inflated root to that class.
     */
    @NonNull
    private final FavoriteCardView rootView;

    @NonNull
    public final FrameLayout cardViewContainer;

    @NonNull
    public final ImageView checkImage;

    @NonNull
    public final ImageView closeSearch;

    @NonNull
    public final EditText editPlaceText;

    @NonNull
    public final EditText editSearchText;

    /**
     * A nested binding for the included expand-icon layout rather than a plain view, so that
     * layout's children are reached through this object.
     */
    @NonNull
    public final ViewExpandIconBinding expandLayout;

    /**
     * favoriteAddProgress and searchProgress share one binding type but wrap two separate included
     * views with different ids.
     */
    @NonNull
    public final ViewProgressBarBinding favoriteAddProgress;

    @NonNull
    public final TextView infoForDisabled;

    @NonNull
    public final ConstraintLayout searchFavoriteContainer;

    @NonNull
    public final RecyclerView searchFavoriteResult;

    @NonNull
    public final ViewProgressBarBinding searchProgress;

    @NonNull
    public final ConstraintLayout shortView;

    @NonNull
    public final View view5;

    /**
     * Called only from bind, after every argument has passed its null check, which is how the
     * NonNull promises on the fields are kept.
     */
    private CardSspFavoriteAddBinding(@NonNull FavoriteCardView rootView,
            @NonNull FrameLayout cardViewContainer, @NonNull ImageView checkImage,
            @NonNull ImageView closeSearch, @NonNull EditText editPlaceText,
            @NonNull EditText editSearchText, @NonNull ViewExpandIconBinding expandLayout,
            @NonNull ViewProgressBarBinding favoriteAddProgress, @NonNull TextView infoForDisabled,
            @NonNull ConstraintLayout searchFavoriteContainer,
            @NonNull RecyclerView searchFavoriteResult, @NonNull ViewProgressBarBinding searchProgress,
            @NonNull ConstraintLayout shortView, @NonNull View view5) {
        this.rootView = rootView;
        this.cardViewContainer = cardViewContainer;
        this.checkImage = checkImage;
        this.closeSearch = closeSearch;
        this.editPlaceText = editPlaceText;
        this.editSearchText = editSearchText;
        this.expandLayout = expandLayout;
        this.favoriteAddProgress = favoriteAddProgress;
        this.infoForDisabled = infoForDisabled;
        this.searchFavoriteContainer = searchFavoriteContainer;
        this.searchFavoriteResult = searchFavoriteResult;
        this.searchProgress = searchProgress;
        this.shortView = shortView;
        this.view5 = view5;
    }

    @Override
    @NonNull
    public FavoriteCardView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout parameters from its XML and stays detached for the
     * caller to add.
     */
    @NonNull
    public static CardSspFavoriteAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and attaching is done by hand afterwards;
     * attachToParent true therefore needs a non-null parent, since addView is called on it.
     */
    @NonNull
    public static CardSspFavoriteAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching still lets the inflater build LayoutParams for the
        // root from its XML attributes.
        View root = inflater.inflate(R.layout.card_ssp_favorite_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a tree that already holds this layout; lookups search the root's descendants
     * in field order, so the first absent view is the one reported.
     */
    @NonNull
    public static CardSspFavoriteAddBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.cardViewContainer;
            FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardViewContainer == null) {
                break missingId;
            }

            id = R.id.checkImage;
            ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
            if (checkImage == null) {
                break missingId;
            }

            id = R.id.closeSearch;
            ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
            if (closeSearch == null) {
                break missingId;
            }

            id = R.id.editPlaceText;
            EditText editPlaceText = ViewBindings.findChildViewById(rootView, id);
            if (editPlaceText == null) {
                break missingId;
            }

            id = R.id.editSearchText;
            EditText editSearchText = ViewBindings.findChildViewById(rootView, id);
            if (editSearchText == null) {
                break missingId;
            }

            id = R.id.expandLayout;
            View expandLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandLayout == null) {
                break missingId;
            }
            // Bound only after the null check above, so the nested binding never receives a null
            // view.
            ViewExpandIconBinding binding_expandLayout = ViewExpandIconBinding.bind(expandLayout);

            id = R.id.favoriteAddProgress;
            View favoriteAddProgress = ViewBindings.findChildViewById(rootView, id);
            if (favoriteAddProgress == null) {
                break missingId;
            }
            ViewProgressBarBinding binding_favoriteAddProgress = ViewProgressBarBinding.bind(favoriteAddProgress);

            // The resource id is info_for_disabled while the field is infoForDisabled, so a search
            // of the XML for the field name will not find it.
            id = R.id.info_for_disabled;
            TextView infoForDisabled = ViewBindings.findChildViewById(rootView, id);
            if (infoForDisabled == null) {
                break missingId;
            }

            id = R.id.searchFavoriteContainer;
            ConstraintLayout searchFavoriteContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchFavoriteContainer == null) {
                break missingId;
            }

            id = R.id.searchFavoriteResult;
            RecyclerView searchFavoriteResult = ViewBindings.findChildViewById(rootView, id);
            if (searchFavoriteResult == null) {
                break missingId;
            }

            id = R.id.searchProgress;
            View searchProgress = ViewBindings.findChildViewById(rootView, id);
            if (searchProgress == null) {
                break missingId;
            }
            ViewProgressBarBinding binding_searchProgress = ViewProgressBarBinding.bind(searchProgress);

            id = R.id.shortView;
            ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
            if (shortView == null) {
                break missingId;
            }

            id = R.id.view5;
            View view5 = ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FavoriteCardView, even when every
            // child lookup succeeded.
            return new CardSspFavoriteAddBinding((FavoriteCardView) rootView, cardViewContainer,
                    checkImage, closeSearch, editPlaceText, editSearchText, binding_expandLayout,
                    binding_favoriteAddProgress, infoForDisabled, searchFavoriteContainer,
                    searchFavoriteResult, binding_searchProgress, shortView, view5);
        }
        // Reached only through a break, with id still holding the failed lookup; the name looks
        // like ru.garratra:id/checkImage, and getResourceName throws Resources.NotFoundException
        // for an id these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
