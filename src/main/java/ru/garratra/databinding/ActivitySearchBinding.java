/*
 * Holds typed references to the views of the search screen's layout. inflate builds the tree from
 * the layout resource and passes its root to bind. bind looks up 21 required descendants in a
 * fixed order and wraps one of them in a nested ViewProgressBarBinding. An instance is returned
 * only if every view was found. The first missing view ends the lookups and is reported by
 * resource name in a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.garratra.R;

public final class ActivitySearchBinding implements ViewBinding {
    /**
     * getRoot returns this field; bind stores the same object in the public root field as well.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView calendarEvent;

    @NonNull
    public final ImageView calendarMoreButton;

    @NonNull
    public final RecyclerView compilationsRecyclerView;

    @NonNull
    public final TextView eventAddress;

    @NonNull
    public final TextView eventTime;

    @NonNull
    public final TextView eventTitle;

    @NonNull
    public final LinearLayout favoritePlacesContainer;

    /**
     * This field is a binding, not a view: it is built from the view found under
     * R.id.favoritePlacesProgress, and that view's contents are reached through it.
     */
    @NonNull
    public final ViewProgressBarBinding favoritePlacesProgress;

    @NonNull
    public final FrameLayout favoritePlacesSearchListContainer;

    @NonNull
    public final TextView favoritePlacesTitle;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final LinearLayout notFound;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView recentTitle;

    /**
     * This is the same object as rootView; it is cast from the root in bind rather than found by
     * id.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * It is looked up under R.id.scroll_view, not under an id named scrollView, so renaming the
     * field does not change which view is bound.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppBarLayout searchAppbar;

    @NonNull
    public final RecyclerView searchResults;

    @NonNull
    public final Toolbar searchToolbar;

    @NonNull
    public final SearchView searchViewToolbar;

    @NonNull
    public final CardView showOnMap;

    @NonNull
    public final CardView userLocation;

    private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull CardView calendarEvent, @NonNull ImageView calendarMoreButton, @NonNull RecyclerView compilationsRecyclerView, @NonNull TextView eventAddress, @NonNull TextView eventTime, @NonNull TextView eventTitle, @NonNull LinearLayout favoritePlacesContainer, @NonNull ViewProgressBarBinding favoritePlacesProgress, @NonNull FrameLayout favoritePlacesSearchListContainer, @NonNull TextView favoritePlacesTitle, @NonNull ImageView imageView3, @NonNull LinearLayout notFound, @NonNull ProgressBar progressBar, @NonNull TextView recentTitle, @NonNull ConstraintLayout root, @NonNull NestedScrollView scrollView, @NonNull AppBarLayout searchAppbar, @NonNull RecyclerView searchResults, @NonNull Toolbar searchToolbar, @NonNull SearchView searchViewToolbar, @NonNull CardView showOnMap, @NonNull CardView userLocation) {
        this.rootView = rootView;
        this.calendarEvent = calendarEvent;
        this.calendarMoreButton = calendarMoreButton;
        this.compilationsRecyclerView = compilationsRecyclerView;
        this.eventAddress = eventAddress;
        this.eventTime = eventTime;
        this.eventTitle = eventTitle;
        this.favoritePlacesContainer = favoritePlacesContainer;
        this.favoritePlacesProgress = favoritePlacesProgress;
        this.favoritePlacesSearchListContainer = favoritePlacesSearchListContainer;
        this.favoritePlacesTitle = favoritePlacesTitle;
        this.imageView3 = imageView3;
        this.notFound = notFound;
        this.progressBar = progressBar;
        this.recentTitle = recentTitle;
        this.root = root;
        this.scrollView = scrollView;
        this.searchAppbar = searchAppbar;
        this.searchResults = searchResults;
        this.searchToolbar = searchToolbar;
        this.searchViewToolbar = searchViewToolbar;
        this.showOnMap = showOnMap;
        this.userLocation = userLocation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and attached by hand below, so the returned view is the
        // layout root rather than the parent; bind must receive that root.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it names the view that was not
        // found.
        int id;
        // Each failed check breaks out of this labelled block, which skips construction and falls
        // through to the exception. Lookups run in the same order as the fields, so the reported
        // id is the first missing one in that order.
        missingId: {
            id = R.id.calendarEvent;
            // The lookup returns null when nothing below rootView has this id. A view of another
            // class under this id instead throws ClassCastException on assignment.
            CardView calendarEvent = ViewBindings.findChildViewById(rootView, id);
            if (calendarEvent == null) {
                break missingId;
            }

            id = R.id.calendarMoreButton;
            ImageView calendarMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (calendarMoreButton == null) {
                break missingId;
            }

            id = R.id.compilationsRecyclerView;
            RecyclerView compilationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (compilationsRecyclerView == null) {
                break missingId;
            }

            id = R.id.eventAddress;
            TextView eventAddress = ViewBindings.findChildViewById(rootView, id);
            if (eventAddress == null) {
                break missingId;
            }

            id = R.id.eventTime;
            TextView eventTime = ViewBindings.findChildViewById(rootView, id);
            if (eventTime == null) {
                break missingId;
            }

            id = R.id.eventTitle;
            TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
            if (eventTitle == null) {
                break missingId;
            }

            id = R.id.favoritePlacesContainer;
            LinearLayout favoritePlacesContainer = ViewBindings.findChildViewById(rootView, id);
            if (favoritePlacesContainer == null) {
                break missingId;
            }

            id = R.id.favoritePlacesProgress;
            // This one is kept as a plain View because it is handed to another binding rather than
            // stored directly.
            View favoritePlacesProgress = ViewBindings.findChildViewById(rootView, id);
            if (favoritePlacesProgress == null) {
                break missingId;
            }
            // Wrapping happens only after the null check, so a missing view here is reported with
            // this layout's id rather than failing inside the nested bind.
            ViewProgressBarBinding binding_favoritePlacesProgress = ViewProgressBarBinding.bind(favoritePlacesProgress);

            id = R.id.favoritePlacesSearchListContainer;
            FrameLayout favoritePlacesSearchListContainer = ViewBindings.findChildViewById(rootView, id);
            if (favoritePlacesSearchListContainer == null) {
                break missingId;
            }

            id = R.id.favoritePlacesTitle;
            TextView favoritePlacesTitle = ViewBindings.findChildViewById(rootView, id);
            if (favoritePlacesTitle == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.notFound;
            LinearLayout notFound = ViewBindings.findChildViewById(rootView, id);
            if (notFound == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recentTitle;
            TextView recentTitle = ViewBindings.findChildViewById(rootView, id);
            if (recentTitle == null) {
                break missingId;
            }

            // This cast checks no id. It throws ClassCastException if the root is not a
            // ConstraintLayout, and because it runs after the lookups above, any missing view
            // among those is reported first.
            ConstraintLayout root = (ConstraintLayout) rootView;

            // The resource id (scroll_view) is named differently from the local and the field
            // (scrollView).
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.searchAppbar;
            AppBarLayout searchAppbar = ViewBindings.findChildViewById(rootView, id);
            if (searchAppbar == null) {
                break missingId;
            }

            id = R.id.searchResults;
            RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
            if (searchResults == null) {
                break missingId;
            }

            id = R.id.searchToolbar;
            Toolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
            if (searchToolbar == null) {
                break missingId;
            }

            id = R.id.searchViewToolbar;
            SearchView searchViewToolbar = ViewBindings.findChildViewById(rootView, id);
            if (searchViewToolbar == null) {
                break missingId;
            }

            id = R.id.showOnMap;
            CardView showOnMap = ViewBindings.findChildViewById(rootView, id);
            if (showOnMap == null) {
                break missingId;
            }

            id = R.id.userLocation;
            CardView userLocation = ViewBindings.findChildViewById(rootView, id);
            if (userLocation == null) {
                break missingId;
            }

            // This is reached only after all 21 lookups succeed. rootView is cast again for the
            // private field, so root and getRoot return the same object.
            return new ActivitySearchBinding((ConstraintLayout) rootView, calendarEvent,
                    calendarMoreButton, compilationsRecyclerView, eventAddress, eventTime,
                    eventTitle, favoritePlacesContainer, binding_favoritePlacesProgress,
                    favoritePlacesSearchListContainer, favoritePlacesTitle, imageView3, notFound,
                    progressBar, recentTitle, root, scrollView, searchAppbar, searchResults,
                    searchToolbar, searchViewToolbar, showOnMap, userLocation);
        }
        // For example, if calendarEvent and calendarMoreButton are found but
        // compilationsRecyclerView is not, id still holds R.id.compilationsRecyclerView. The
        // message then ends with "<package>:id/compilationsRecyclerView".
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws here instead of returning null, so a returned binding always has every field
        // set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
