/*
 * Gives typed access to the views of the activity_escort layout: a top bar with back and call-list
 * buttons and a title, message containers, a navigation host fragment container, and a progress
 * bar that is exposed as its own nested binding. Both inflate overloads inflate the layout and
 * hand the root to bind, which can also be given a root inflated elsewhere. bind looks up eight
 * views by id in a fixed order and turns the progress bar's view into a ViewProgressBarBinding.
 * The binding is built only when every lookup succeeds; the first missing id ends the process with
 * a NullPointerException naming it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ActivityEscortBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView activityEscortGoBackButton;

    @NonNull
    public final ImageView activityEscortShowCallListButton;

    @NonNull
    public final ConstraintLayout activityEscortTopBar;

    @NonNull
    public final MaterialTextView activityEscortTopBarTitle;

    /**
     * A RelativeLayout separate from messageContainer; bind requires both ids to be present and
     * checks this one first.
     */
    @NonNull
    public final RelativeLayout backgroundMessageContainer;

    /**
     * Holds the result of ViewProgressBarBinding.bind for the view found under the progress bar
     * id, not the raw view, so the included layout is reached through its own binding.
     */
    @NonNull
    public final ViewProgressBarBinding escortActivityProgressBar;

    /**
     * Container for the navigation host fragment; this binding only finds the view, and attaching
     * any fragment to it happens outside this class.
     */
    @NonNull
    public final FragmentContainerView escortNavigationHostFragment;

    @NonNull
    public final FrameLayout messageContainer;

    private ActivityEscortBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView activityEscortGoBackButton,
                                  @NonNull ImageView activityEscortShowCallListButton,
                                  @NonNull ConstraintLayout activityEscortTopBar,
                                  @NonNull MaterialTextView activityEscortTopBarTitle,
                                  @NonNull RelativeLayout backgroundMessageContainer,
                                  @NonNull ViewProgressBarBinding escortActivityProgressBar,
                                  @NonNull FragmentContainerView escortNavigationHostFragment,
                                  @NonNull FrameLayout messageContainer) {
        this.rootView = rootView;
        this.activityEscortGoBackButton = activityEscortGoBackButton;
        this.activityEscortShowCallListButton = activityEscortShowCallListButton;
        this.activityEscortTopBar = activityEscortTopBar;
        this.activityEscortTopBarTitle = activityEscortTopBarTitle;
        this.backgroundMessageContainer = backgroundMessageContainer;
        this.escortActivityProgressBar = escortActivityProgressBar;
        this.escortNavigationHostFragment = escortNavigationHostFragment;
        this.messageContainer = messageContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout root that bind cast; every public field is a view found
        // beneath it.
        return rootView;
    }

    @NonNull
    public static ActivityEscortBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching, so the caller must add the root to a
        // container or set it as content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEscortBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attaching so parent is used only for layout params; the attach, if
        // requested, is done by hand below.
        View root = inflater.inflate(R.layout.activity_escort, parent, false);
        // A null parent together with attachToParent true throws at addView, so the two arguments
        // have to agree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEscortBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Order of checks: back button, call-list button, top bar, title, background message
        // container, progress bar, navigation host, message container. If the title and
        // messageContainer are both missing, only the title id is reported.
        missingId:
        {
            id = R.id.activity__escort__go_back_button;
            ImageView activityEscortGoBackButton = ViewBindings.findChildViewById(rootView, id);
            if (activityEscortGoBackButton == null) {
                break missingId;
            }

            id = R.id.activity__escort__show_call_list_button;
            ImageView activityEscortShowCallListButton = ViewBindings.findChildViewById(rootView, id);
            if (activityEscortShowCallListButton == null) {
                break missingId;
            }

            id = R.id.activity__escort__top_bar;
            ConstraintLayout activityEscortTopBar = ViewBindings.findChildViewById(rootView, id);
            if (activityEscortTopBar == null) {
                break missingId;
            }

            id = R.id.activity__escort__top_bar__title;
            MaterialTextView activityEscortTopBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityEscortTopBarTitle == null) {
                break missingId;
            }

            id = R.id.backgroundMessageContainer;
            RelativeLayout backgroundMessageContainer = ViewBindings.findChildViewById(rootView, id);
            if (backgroundMessageContainer == null) {
                break missingId;
            }

            id = R.id.escort__activity__progress_bar;
            View escortActivityProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (escortActivityProgressBar == null) {
                break missingId;
            }
            // Made right after the null check, so the constructor receives the nested binding
            // rather than the plain View it was built from.
            ViewProgressBarBinding binding_escortActivityProgressBar = ViewProgressBarBinding.bind(escortActivityProgressBar);

            id = R.id.escort___navigation_host_fragment;
            FragmentContainerView escortNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (escortNavigationHostFragment == null) {
                break missingId;
            }

            id = R.id.messageContainer;
            FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageContainer == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; a root of any other
            // type throws ClassCastException here, after every lookup and the nested bind have
            // succeeded.
            return new ActivityEscortBinding((ConstraintLayout) rootView, activityEscortGoBackButton,
                    activityEscortShowCallListButton, activityEscortTopBar,
                    activityEscortTopBarTitle, backgroundMessageContainer,
                    binding_escortActivityProgressBar, escortNavigationHostFragment,
                    messageContainer);
        }
        // The numeric id of the first failed lookup becomes its full package:id/entry resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
