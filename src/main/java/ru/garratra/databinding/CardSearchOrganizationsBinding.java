/*
 * Gives typed access to the views of the card_search_organizations layout, whose root is a
 * SearchOrganizationsCardView. Inflating goes through the three-argument inflate, which hands the
 * new tree to bind. bind checks five child ids in a fixed order and either builds the binding or
 * throws a NullPointerException naming the first id that was absent. The binding holds references
 * only, so texts, progress and list state are set on the returned views by the caller.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.search.SearchOrganizationsCardView;

public final class CardSearchOrganizationsBinding implements ViewBinding {
    @NonNull
    private final SearchOrganizationsCardView rootView;

    @NonNull
    public final FrameLayout cardViewContainer;

    @NonNull
    public final TextView countOfPlacesOnMap;

    @NonNull
    public final ProgressBar orgsCardProgressBar;

    @NonNull
    public final RecyclerView orgsRecyclerView;

    /**
     * Declared as plain View, so whatever view class sits at this id is accepted without a cast
     * check.
     */
    @NonNull
    public final View shortView;

    private CardSearchOrganizationsBinding(@NonNull SearchOrganizationsCardView rootView,
            @NonNull FrameLayout cardViewContainer, @NonNull TextView countOfPlacesOnMap,
            @NonNull ProgressBar orgsCardProgressBar, @NonNull RecyclerView orgsRecyclerView,
            @NonNull View shortView) {
        this.rootView = rootView;
        this.cardViewContainer = cardViewContainer;
        this.countOfPlacesOnMap = countOfPlacesOnMap;
        this.orgsCardProgressBar = orgsCardProgressBar;
        this.orgsRecyclerView = orgsRecyclerView;
        this.shortView = shortView;
    }

    @Override
    @NonNull
    public SearchOrganizationsCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSearchOrganizationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSearchOrganizationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when a parent is given, using the parent only for layout params.
        // attachToParent true with a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.card_search_organizations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSearchOrganizationsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in alphabetical order of id name, and id is updated before each. So if both
        // orgsRecyclerView and shortView are missing, the message names orgsRecyclerView.
        missingId: {
            id = R.id.cardViewContainer;
            FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardViewContainer == null) {
                break missingId;
            }

            id = R.id.countOfPlacesOnMap;
            TextView countOfPlacesOnMap = ViewBindings.findChildViewById(rootView, id);
            if (countOfPlacesOnMap == null) {
                break missingId;
            }

            id = R.id.orgsCardProgressBar;
            ProgressBar orgsCardProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (orgsCardProgressBar == null) {
                break missingId;
            }

            id = R.id.orgsRecyclerView;
            RecyclerView orgsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (orgsRecyclerView == null) {
                break missingId;
            }

            id = R.id.shortView;
            View shortView = ViewBindings.findChildViewById(rootView, id);
            if (shortView == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null; the root must itself be a
            // SearchOrganizationsCardView or the cast throws ClassCastException.
            return new CardSearchOrganizationsBinding((SearchOrganizationsCardView) rootView,
                    cardViewContainer, countOfPlacesOnMap, orgsCardProgressBar, orgsRecyclerView,
                    shortView);
        }
        // Builds the message from the resource name of whichever id was being looked up when the
        // block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
