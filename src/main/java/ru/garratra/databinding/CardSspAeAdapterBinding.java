/*
 * Gives typed access to the views of the card_ssp_ae_adapter layout, whose root is a plain
 * ConstraintLayout rather than a custom card view. It can be inflated on its own.
 * CardSspAeFragmentBinding.bind also calls bind on the view it finds at cardAeAdapterRoute, so the
 * same checks then run inside that included subtree. bind finds sixteen children by id, in
 * alphabetical order of id name, and throws a NullPointerException naming the first one absent.
 * The seventeenth field, cardSspAeFragment, is not looked up: it is the root itself.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class CardSspAeAdapterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView aeRecyclerViewRoute;

    /**
     * Refers to the same object as rootView, so getRoot and this field are interchangeable.
     */
    @NonNull
    public final ConstraintLayout cardSspAeFragment;

    @NonNull
    public final ImageView climateIcon;

    @NonNull
    public final ImageView closeRoute;

    /**
     * Must be a Button, while reportProblemButton only needs to be a TextView; the declared types
     * decide which classes the layout may use at these ids.
     */
    @NonNull
    public final Button costButton;

    @NonNull
    public final ImageView disabledIcon;

    @NonNull
    public final ImageView imageAeIcon;

    @NonNull
    public final TextView nameAeRoute;

    @NonNull
    public final TextView reportProblemButton;

    @NonNull
    public final ImageView restroomIcon;

    /**
     * swipeAe, view11, view2, view7 and view8 are plain View fields, so only their presence at the
     * id is checked, never their class.
     */
    @NonNull
    public final View swipeAe;

    @NonNull
    public final TextView timeAeRoute;

    @NonNull
    public final View view11;

    @NonNull
    public final View view2;

    @NonNull
    public final View view7;

    @NonNull
    public final View view8;

    @NonNull
    public final ImageView wifiIcon;

    /**
     * Parameters follow field order and bind passes them by position. With five View and six
     * ImageView parameters, a misordered call would still compile and wire the wrong views.
     */
    private CardSspAeAdapterBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView aeRecyclerViewRoute,
            @NonNull ConstraintLayout cardSspAeFragment, @NonNull ImageView climateIcon,
            @NonNull ImageView closeRoute, @NonNull Button costButton,
            @NonNull ImageView disabledIcon, @NonNull ImageView imageAeIcon,
            @NonNull TextView nameAeRoute, @NonNull TextView reportProblemButton,
            @NonNull ImageView restroomIcon, @NonNull View swipeAe, @NonNull TextView timeAeRoute,
            @NonNull View view11, @NonNull View view2, @NonNull View view7, @NonNull View view8,
            @NonNull ImageView wifiIcon) {
        this.rootView = rootView;
        this.aeRecyclerViewRoute = aeRecyclerViewRoute;
        this.cardSspAeFragment = cardSspAeFragment;
        this.climateIcon = climateIcon;
        this.closeRoute = closeRoute;
        this.costButton = costButton;
        this.disabledIcon = disabledIcon;
        this.imageAeIcon = imageAeIcon;
        this.nameAeRoute = nameAeRoute;
        this.reportProblemButton = reportProblemButton;
        this.restroomIcon = restroomIcon;
        this.swipeAe = swipeAe;
        this.timeAeRoute = timeAeRoute;
        this.view11 = view11;
        this.view2 = view2;
        this.view7 = view7;
        this.view8 = view8;
        this.wifiIcon = wifiIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSspAeAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent; the root gets no layout params until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSspAeAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only informs layout params; addView does the attaching and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.card_ssp_ae_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSspAeAdapterBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, so breaking out leaves the failing id behind for the
        // message. A missing closeRoute is reported even if costButton is missing too.
        missingId: {
            id = R.id.aeRecyclerViewRoute;
            RecyclerView aeRecyclerViewRoute = ViewBindings.findChildViewById(rootView, id);
            if (aeRecyclerViewRoute == null) {
                break missingId;
            }

            // The root view itself is the cardSspAeFragment layout
            ConstraintLayout cardSspAeFragment = (ConstraintLayout) rootView;

            // The root cast above runs before any further lookup. So a root that is not a
            // ConstraintLayout fails with ClassCastException once aeRecyclerViewRoute has been
            // found, before the remaining ids are checked.
            id = R.id.climateIcon;
            ImageView climateIcon = ViewBindings.findChildViewById(rootView, id);
            if (climateIcon == null) {
                break missingId;
            }

            id = R.id.closeRoute;
            ImageView closeRoute = ViewBindings.findChildViewById(rootView, id);
            if (closeRoute == null) {
                break missingId;
            }

            id = R.id.costButton;
            Button costButton = ViewBindings.findChildViewById(rootView, id);
            if (costButton == null) {
                break missingId;
            }

            id = R.id.disabledIcon;
            ImageView disabledIcon = ViewBindings.findChildViewById(rootView, id);
            if (disabledIcon == null) {
                break missingId;
            }

            id = R.id.imageAeIcon;
            ImageView imageAeIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageAeIcon == null) {
                break missingId;
            }

            id = R.id.nameAeRoute;
            TextView nameAeRoute = ViewBindings.findChildViewById(rootView, id);
            if (nameAeRoute == null) {
                break missingId;
            }

            id = R.id.reportProblemButton;
            TextView reportProblemButton = ViewBindings.findChildViewById(rootView, id);
            if (reportProblemButton == null) {
                break missingId;
            }

            id = R.id.restroomIcon;
            ImageView restroomIcon = ViewBindings.findChildViewById(rootView, id);
            if (restroomIcon == null) {
                break missingId;
            }

            id = R.id.swipeAe;
            View swipeAe = ViewBindings.findChildViewById(rootView, id);
            if (swipeAe == null) {
                break missingId;
            }

            id = R.id.timeAeRoute;
            TextView timeAeRoute = ViewBindings.findChildViewById(rootView, id);
            if (timeAeRoute == null) {
                break missingId;
            }

            id = R.id.view11;
            View view11 = ViewBindings.findChildViewById(rootView, id);
            if (view11 == null) {
                break missingId;
            }

            // view2 is looked up after view11 because the order is by id name as text, where 11
            // sorts before 2.
            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view7;
            View view7 = ViewBindings.findChildViewById(rootView, id);
            if (view7 == null) {
                break missingId;
            }

            id = R.id.view8;
            View view8 = ViewBindings.findChildViewById(rootView, id);
            if (view8 == null) {
                break missingId;
            }

            id = R.id.wifiIcon;
            ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
            if (wifiIcon == null) {
                break missingId;
            }

            // This cast repeats the earlier one on the same object; the constructor receives it
            // twice, as rootView and as cardSspAeFragment.
            return new CardSspAeAdapterBinding((ConstraintLayout) rootView, aeRecyclerViewRoute,
                    cardSspAeFragment, climateIcon, closeRoute, costButton, disabledIcon,
                    imageAeIcon, nameAeRoute, reportProblemButton, restroomIcon, swipeAe,
                    timeAeRoute, view11, view2, view7, view8, wifiIcon);
        }
        // Turns the last attempted id into its resource name. When this runs inside the fragment
        // card's bind, the message names the id within the included layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
