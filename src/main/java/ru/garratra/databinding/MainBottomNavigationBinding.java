/*
 * Wraps an inflated RadioGroup and its four RadioButtons for the map, profile, social and ticket
 * choices as typed final fields. Each inflate call goes through bind, which checks that all four
 * buttons exist before it builds the binding. The RadioGroup root is exposed both through getRoot
 * and as mainBottomNavigation, and these are the same instance. If a button is missing, bind
 * throws an exception that names only the first missing id, in the order map, profile, social,
 * ticket.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * A view binding class for the {@link RadioGroup} layout {@code R.layout.main_bottom_navigation}.
 */
public final class MainBottomNavigationBinding implements ViewBinding {
    /** The backing layout instance. */
    @NonNull
    private final RadioGroup rootView;

    /** The value for the {@code mainBottomNavigation} view referenced in the first layout. */
    @NonNull
    public final RadioGroup mainBottomNavigation;

    /** The value for the {@code mainBottomNavigationMap} view referenced in the first layout. */
    @NonNull
    public final RadioButton mainBottomNavigationMap;

    /** The value for the {@code mainBottomNavigationProfile} view referenced in the first layout. */
    @NonNull
    public final RadioButton mainBottomNavigationProfile;

    /** The value for the {@code mainBottomNavigationSocial} view referenced in the first layout. */
    @NonNull
    public final RadioButton mainBottomNavigationSocial;

    /** The value for the {@code mainBottomNavigationTicket} view referenced in the first layout. */
    @NonNull
    public final RadioButton mainBottomNavigationTicket;

    /**
     * Private, so a binding exists only after bind has located all four buttons.
     */
    private MainBottomNavigationBinding(@NonNull RadioGroup rootView,
            @NonNull RadioGroup mainBottomNavigation, @NonNull RadioButton mainBottomNavigationMap,
            @NonNull RadioButton mainBottomNavigationProfile,
            @NonNull RadioButton mainBottomNavigationSocial,
            @NonNull RadioButton mainBottomNavigationTicket) {
        this.rootView = rootView;
        this.mainBottomNavigation = mainBottomNavigation;
        this.mainBottomNavigationMap = mainBottomNavigationMap;
        this.mainBottomNavigationProfile = mainBottomNavigationProfile;
        this.mainBottomNavigationSocial = mainBottomNavigationSocial;
        this.mainBottomNavigationTicket = mainBottomNavigationTicket;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are applied and the returned
        // root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and addView below does it only on request. With
        // attachToParent true and a null parent, addView fails.
        View root = inflater.inflate(R.layout.main_bottom_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBottomNavigationBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first stores its id in id, so the code after the block can report which
        // button was absent. For example, if map and profile are found and social is not, the
        // message names the social id, and ticket is never looked up.
        missingId: {
            // The root must itself be a RadioGroup, because it doubles as the mainBottomNavigation
            // field. Any other root type throws ClassCastException before any child is searched.
            RadioGroup mainBottomNavigation = (RadioGroup) rootView;

            id = R.id.main___bottom_navigation__map;
            RadioButton mainBottomNavigationMap = ViewBindings.findChildViewById(rootView, id);
            if (mainBottomNavigationMap == null) {
                break missingId;
            }

            id = R.id.main___bottom_navigation__profile;
            RadioButton mainBottomNavigationProfile = ViewBindings.findChildViewById(rootView, id);
            if (mainBottomNavigationProfile == null) {
                break missingId;
            }

            id = R.id.main___bottom_navigation__social;
            RadioButton mainBottomNavigationSocial = ViewBindings.findChildViewById(rootView, id);
            if (mainBottomNavigationSocial == null) {
                break missingId;
            }

            id = R.id.main___bottom_navigation__ticket;
            RadioButton mainBottomNavigationTicket = ViewBindings.findChildViewById(rootView, id);
            if (mainBottomNavigationTicket == null) {
                break missingId;
            }

            // The same root object is passed twice, once as rootView and once as
            // mainBottomNavigation.
            return new MainBottomNavigationBinding((RadioGroup) rootView, mainBottomNavigation,
                    mainBottomNavigationMap, mainBottomNavigationProfile,
                    mainBottomNavigationSocial, mainBottomNavigationTicket);
        }
        // Reached only through a break, when id holds the id of the missing button.
        // getResourceName turns that number into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
