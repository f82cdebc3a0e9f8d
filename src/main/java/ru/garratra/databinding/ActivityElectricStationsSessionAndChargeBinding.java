/*
 * Gives typed access to the views of the activity_electric_stations_session_and_charge layout: a
 * background image, a bottom panel container, a charger number text, a close button and
 * scrollView5. The inflate overloads inflate the layout and hand the root to bind, which can also
 * be called with any root that is already inflated. bind checks the five ids in a fixed order and
 * returns a binding only when every view is present. Otherwise it throws a NullPointerException
 * whose message names the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityElectricStationsSessionAndChargeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    /**
     * A LinearLayout that this binding only exposes; any children added to it or found in it are
     * the caller's concern, not looked up here.
     */
    @NonNull
    public final LinearLayout bottomPanelContainer;

    @NonNull
    public final TextView chargerNumber;

    @NonNull
    public final ImageView closeButton;

    /**
     * Kept under the name scrollView5 as declared in the layout; bind fails if no ScrollView
     * carries this id.
     */
    @NonNull
    public final ScrollView scrollView5;

    private ActivityElectricStationsSessionAndChargeBinding(@NonNull ConstraintLayout rootView,
                                                            @NonNull ImageView background,
                                                            @NonNull LinearLayout bottomPanelContainer,
                                                            @NonNull TextView chargerNumber,
                                                            @NonNull ImageView closeButton,
                                                            @NonNull ScrollView scrollView5) {
        this.rootView = rootView;
        this.background = background;
        this.bottomPanelContainer = bottomPanelContainer;
        this.chargerNumber = chargerNumber;
        this.closeButton = closeButton;
        this.scrollView5 = scrollView5;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityElectricStationsSessionAndChargeBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets default layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityElectricStationsSessionAndChargeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The last argument is always false, so this call never attaches; parent only shapes the
        // layout params, and the attach happens below if requested.
        View root = inflater.inflate(R.layout.activity_electric_stations_session_and_charge, parent, false);
        // addView on a null parent would throw, so attachToParent true needs a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityElectricStationsSessionAndChargeBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Views are checked in this order: background, bottom panel, charger number, close button,
        // scrollView5. For example, if the close button and scrollView5 are both missing, the
        // close button id is reported.
        missingId:
        {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.bottomPanelContainer;
            LinearLayout bottomPanelContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanelContainer == null) {
                break missingId;
            }

            id = R.id.chargerNumber;
            TextView chargerNumber = ViewBindings.findChildViewById(rootView, id);
            if (chargerNumber == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.scrollView5;
            ScrollView scrollView5 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView5 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout, or a
            // ClassCastException is thrown here.
            return new ActivityElectricStationsSessionAndChargeBinding((ConstraintLayout) rootView,
                    background, bottomPanelContainer, chargerNumber, closeButton, scrollView5);
        }
        // The failed id is turned into its full package:id/entry resource name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
