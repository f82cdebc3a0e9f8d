/*
 * Gives typed access to the views of the activity_conversation_new layout. Under a FrameLayout
 * root are a fade View, four FragmentContainerViews (top, middle, bottom and fullscreen), four
 * navigation RadioButtons, a RadioGroup, a ConstraintLayout content area and a NestedScrollView.
 * Both inflate overloads end in bind, which searches for twelve IDs in a fixed order. It builds
 * the binding only when each one is found. The first missing ID stops the search, and its resource
 * name goes into a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityConversationNewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as a plain View, so any view class with this ID matches; narrower methods need a cast.
     */
    @NonNull
    public final View bottomNavFade;

    /**
     * Holds FragmentContainerViews only; this class places no fragments in these containers.
     */
    @NonNull
    public final FragmentContainerView containerBottom;

    @NonNull
    public final FragmentContainerView containerMiddle;

    @NonNull
    public final FragmentContainerView containerTop;

    @NonNull
    public final FragmentContainerView fullscreenFragmentContainer;

    @NonNull
    public final RadioButton mainBottomNavigationMap;

    /**
     * Unlike the map, profile, social and ticket members, this one is a RadioGroup, so RadioGroup
     * methods such as check and getCheckedRadioButtonId apply to it directly.
     */
    @NonNull
    public final RadioGroup mainBottomNavigationOnversation;

    @NonNull
    public final RadioButton mainBottomNavigationProfile;

    @NonNull
    public final RadioButton mainBottomNavigationSocial;

    @NonNull
    public final RadioButton mainBottomNavigationTicket;

    /**
     * A ConstraintLayout inside the root, separate from the FrameLayout that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout mainContent;

    /**
     * Despite its name, this NestedScrollView is found as a descendant and is not the binding's
     * root; getRoot returns the FrameLayout.
     */
    @NonNull
    public final NestedScrollView rootItem;

    /**
     * Private, so instances come only from bind. Four arguments share the FragmentContainerView
     * type and four share RadioButton. Reordering either group here or at the call in bind would
     * still compile, yet bind views to the wrong fields.
     */
    private ActivityConversationNewBinding(@NonNull FrameLayout rootView, @NonNull View bottomNavFade,
                                           @NonNull FragmentContainerView containerBottom,
                                           @NonNull FragmentContainerView containerMiddle,
                                           @NonNull FragmentContainerView containerTop,
                                           @NonNull FragmentContainerView fullscreenFragmentContainer,
                                           @NonNull RadioButton mainBottomNavigationMap,
                                           @NonNull RadioGroup mainBottomNavigationOnversation,
                                           @NonNull RadioButton mainBottomNavigationProfile,
                                           @NonNull RadioButton mainBottomNavigationSocial,
                                           @NonNull RadioButton mainBottomNavigationTicket,
                                           @NonNull ConstraintLayout mainContent, @NonNull NestedScrollView rootItem) {
        this.rootView = rootView;
        this.bottomNavFade = bottomNavFade;
        this.containerBottom = containerBottom;
        this.containerMiddle = containerMiddle;
        this.containerTop = containerTop;
        this.fullscreenFragmentContainer = fullscreenFragmentContainer;
        this.mainBottomNavigationMap = mainBottomNavigationMap;
        this.mainBottomNavigationOnversation = mainBottomNavigationOnversation;
        this.mainBottomNavigationProfile = mainBottomNavigationProfile;
        this.mainBottomNavigationSocial = mainBottomNavigationSocial;
        this.mainBottomNavigationTicket = mainBottomNavigationTicket;
        this.mainContent = mainContent;
        this.rootItem = rootItem;
    }

    /**
     * Returns the root as the FrameLayout that bind cast it to.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConversationNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConversationNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // The parent only determines the generated layout params; false suppresses automatic
        // attachment, which addView performs below on request. attachToParent true needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.activity_conversation_new, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityConversationNewBinding bind(@NonNull View rootView) {
        // id always holds the ID being searched, so a break leaves it on the one not found. For
        // example, if container_top is absent, the search stops with id = R.id.container_top, and
        // the remaining eight IDs are never searched.
        int id;
        missingId:
        {
            // Resource IDs in this chain are snake_case while the fields are camelCase. Each ID
            // maps to its field only by position in the chain, so renaming an ID in the layout
            // means updating the matching R.id reference here.
            id = R.id.bottom_nav_fade;
            View bottomNavFade = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavFade != null) {
                id = R.id.container_bottom;
                FragmentContainerView containerBottom = ViewBindings.findChildViewById(rootView, id);
                if (containerBottom != null) {
                    id = R.id.container_middle;
                    FragmentContainerView containerMiddle = ViewBindings.findChildViewById(rootView, id);
                    if (containerMiddle != null) {
                        id = R.id.container_top;
                        FragmentContainerView containerTop = ViewBindings.findChildViewById(rootView, id);
                        if (containerTop != null) {
                            id = R.id.fullscreen_fragment_container;
                            FragmentContainerView fullscreenFragmentContainer = ViewBindings.findChildViewById(rootView, id);
                            if (fullscreenFragmentContainer != null) {
                                id = R.id.main___bottom_navigation__map;
                                RadioButton mainBottomNavigationMap = ViewBindings.findChildViewById(rootView, id);
                                if (mainBottomNavigationMap != null) {
                                    id = R.id.main___bottom_navigation__сonversation;
                                    RadioGroup mainBottomNavigationOnversation = ViewBindings.findChildViewById(rootView, id);
                                    if (mainBottomNavigationOnversation != null) {
                                        id = R.id.main___bottom_navigation__profile;
                                        RadioButton mainBottomNavigationProfile = ViewBindings.findChildViewById(rootView, id);
                                        if (mainBottomNavigationProfile != null) {
                                            id = R.id.main___bottom_navigation__social;
                                            RadioButton mainBottomNavigationSocial = ViewBindings.findChildViewById(rootView, id);
                                            if (mainBottomNavigationSocial != null) {
                                                id = R.id.main___bottom_navigation__ticket;
                                                RadioButton mainBottomNavigationTicket = ViewBindings.findChildViewById(rootView, id);
                                                if (mainBottomNavigationTicket != null) {
                                                    id = R.id.main_content;
                                                    ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
                                                    if (mainContent != null) {
                                                        id = R.id.rootItem;
                                                        NestedScrollView rootItem = ViewBindings.findChildViewById(rootView, id);
                                                        if (rootItem != null) {
                                                            // The cast requires the layout root to be a
                                                            // FrameLayout; another root type fails with
                                                            // ClassCastException instead of the missing-ID
                                                            // error.
                                                            return new ActivityConversationNewBinding((FrameLayout) rootView,
                                                                    bottomNavFade, containerBottom, containerMiddle, containerTop,
                                                                    fullscreenFragmentContainer, mainBottomNavigationMap,
                                                                    mainBottomNavigationOnversation, mainBottomNavigationProfile,
                                                                    mainBottomNavigationSocial, mainBottomNavigationTicket,
                                                                    mainContent, rootItem);
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Converts the stored ID to its package:type/name form, for example one ending in
        // id/container_top, for the exception text.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
