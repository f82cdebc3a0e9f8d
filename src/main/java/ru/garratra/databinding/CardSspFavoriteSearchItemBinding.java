/*
 * Wraps one row of the card_ssp_favorite_search_item layout, a LinearLayout holding an icon, two
 * text lines and a view5 view. inflate builds the row and bind looks up the four children in field
 * order, creating the binding only when all are present. An absent child makes bind throw with
 * that child's resource name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class CardSspFavoriteSearchItemBinding implements ViewBinding {
    /**
     * The root is a plain LinearLayout, so bind accepts any view tree of that class carrying these
     * ids.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView11;

    @NonNull
    public final TextView searchPlaceCity;

    @NonNull
    public final TextView searchPlaceText;

    @NonNull
    public final View view5;

    private CardSspFavoriteSearchItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageView11, @NonNull TextView searchPlaceCity,
            @NonNull TextView searchPlaceText, @NonNull View view5) {
        this.rootView = rootView;
        this.imageView11 = imageView11;
        this.searchPlaceCity = searchPlaceCity;
        this.searchPlaceText = searchPlaceText;
        this.view5 = view5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the row without a parent, so layout attributes on its root get no LayoutParams.
     */
    @NonNull
    public static CardSspFavoriteSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent because addView is called on it.
     */
    @NonNull
    public static CardSspFavoriteSearchItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_ssp_favorite_search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups search the root's descendants in field order, so the first absent view decides
     * the reported id.
     */
    @NonNull
    public static CardSspFavoriteSearchItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.imageView11;
            ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
            if (imageView11 == null) {
                break missingId;
            }

            id = R.id.searchPlaceCity;
            TextView searchPlaceCity = ViewBindings.findChildViewById(rootView, id);
            if (searchPlaceCity == null) {
                break missingId;
            }

            id = R.id.searchPlaceText;
            TextView searchPlaceText = ViewBindings.findChildViewById(rootView, id);
            if (searchPlaceText == null) {
                break missingId;
            }

            id = R.id.view5;
            View view5 = ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new CardSspFavoriteSearchItemBinding((LinearLayout) rootView, imageView11,
                    searchPlaceCity, searchPlaceText, view5);
        }
        // id still holds the failed lookup, so the message names, for example,
        // ru.garratra:id/searchPlaceCity.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
