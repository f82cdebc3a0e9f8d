/*
 * Gives typed access to the views of the activity_ecoo layout, so callers can skip manual id
 * lookups. Both inflate overloads end in bind, and bind can also take a root that is already
 * inflated. bind looks up six child views by id in a fixed order and turns the progress bar's view
 * into a ViewProgressBarBinding. It builds the object only when every lookup succeeds; otherwise
 * it throws a NullPointerException naming the first id it could not find. All fields are final and
 * set once, so a binding stays tied to the view tree it was created from.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ActivityEcooBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView activityEcooGoBackButton;

    @NonNull
    public final ConstraintLayout activityEcooTopBar;

    @NonNull
    public final View activityEcooTopBarDevider;

    @NonNull
    public final MaterialTextView activityEcooTopBarTitle;

    /**
     * Holds the result of ViewProgressBarBinding.bind for the view found under the progress bar
     * id, not that view itself, so callers reach the included layout through its own binding type.
     */
    @NonNull
    public final ViewProgressBarBinding ecooActivityProgressBar;

    @NonNull
    public final FragmentContainerView ecooNavigationHostFragment;

    private ActivityEcooBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView activityEcooGoBackButton,
                                @NonNull ConstraintLayout activityEcooTopBar,
                                @NonNull View activityEcooTopBarDevider,
                                @NonNull MaterialTextView activityEcooTopBarTitle,
                                @NonNull ViewProgressBarBinding ecooActivityProgressBar,
                                @NonNull FragmentContainerView ecooNavigationHostFragment) {
        this.rootView = rootView;
        this.activityEcooGoBackButton = activityEcooGoBackButton;
        this.activityEcooTopBar = activityEcooTopBar;
        this.activityEcooTopBarDevider = activityEcooTopBarDevider;
        this.activityEcooTopBarTitle = activityEcooTopBarTitle;
        this.ecooActivityProgressBar = ecooActivityProgressBar;
        this.ecooNavigationHostFragment = ecooNavigationHostFragment;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the view that bind cast to ConstraintLayout, which is the outermost view of the
        // layout rather than one of the looked-up children.
        return rootView;
    }

    @NonNull
    public static ActivityEcooBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEcooBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here so LayoutInflater can use parent only to build the root's
        // layout params; the actual attach is done by hand just below.
        View root = inflater.inflate(R.layout.activity_ecoo, parent, false);
        // When attachToParent is true, parent must not be null, because addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so if a view is missing the exception is thrown
        // while the root may already sit inside parent.
        return bind(root);
    }

    @NonNull
    public static ActivityEcooBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Lookups run in the order written, so only the first failure is reported: if both the top
        // bar and its title are missing, the message names the top bar id.
        missingId:
        {
            id = R.id.activity__ecoo__go_back_button;
            ImageView activityEcooGoBackButton = ViewBindings.findChildViewById(rootView, id);
            if (activityEcooGoBackButton == null) {
                break missingId;
            }

            id = R.id.activity__ecoo__top_bar;
            ConstraintLayout activityEcooTopBar = ViewBindings.findChildViewById(rootView, id);
            if (activityEcooTopBar == null) {
                break missingId;
            }

            id = R.id.activity__ecoo__top_bar__devider;
            View activityEcooTopBarDevider = ViewBindings.findChildViewById(rootView, id);
            if (activityEcooTopBarDevider == null) {
                break missingId;
            }

            id = R.id.activity__ecoo__top_bar__title;
            MaterialTextView activityEcooTopBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityEcooTopBarTitle == null) {
                break missingId;
            }

            id = R.id.ecoo__activity__progress_bar;
            View ecooActivityProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (ecooActivityProgressBar == null) {
                break missingId;
            }
            // Built right after the null check, so only the wrapped binding, never the raw View,
            // is passed to the constructor.
            ViewProgressBarBinding binding_ecooActivityProgressBar = ViewProgressBarBinding.bind(ecooActivityProgressBar);

            id = R.id.ecoo___navigation_host_fragment;
            FragmentContainerView ecooNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (ecooNavigationHostFragment == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; a root of any other
            // type throws ClassCastException here, even though every lookup succeeded.
            return new ActivityEcooBinding((ConstraintLayout) rootView, activityEcooGoBackButton,
                    activityEcooTopBar, activityEcooTopBarDevider, activityEcooTopBarTitle,
                    binding_ecooActivityProgressBar, ecooNavigationHostFragment);
        }
        // Converts the numeric id into its full resource name, of the form package:id/entry, so
        // the message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
