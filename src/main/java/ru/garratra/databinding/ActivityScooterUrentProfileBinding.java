/*
 * Binds the views of the scooter profile screen's layout to typed fields, so callers reach them
 * without repeated lookups. Both inflate overloads create the view tree from the layout resource
 * and pass its root to bind. bind finds each required child by id, checks that it exists and
 * builds one immutable instance holding the references. If any required view is missing, bind
 * throws instead of returning a partial binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityScooterUrentProfileBinding implements ViewBinding {
    /**
     * This is the same object as commonProfileContainer, kept here so that getRoot can return it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * This view is not looked up by id: bind assigns the root view itself here, so this field and
     * getRoot refer to one object.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout commonProfileContainer;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout profileBiteTitleContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout progressBarAllScreen;

    @NonNull
    public final ImageView toolbarBackArrow;

    private ActivityScooterUrentProfileBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout commonProfileContainer, @NonNull androidx.constraintlayout.widget.ConstraintLayout container, @NonNull FrameLayout contentContainer, @NonNull androidx.constraintlayout.widget.ConstraintLayout profileBiteTitleContainer, @NonNull ProgressBar progressBar, @NonNull FrameLayout progressBarAllScreen, @NonNull ImageView toolbarBackArrow) {
        this.rootView = rootView;
        this.commonProfileContainer = commonProfileContainer;
        this.container = container;
        this.contentContainer = contentContainer;
        this.profileBiteTitleContainer = profileBiteTitleContainer;
        this.progressBar = progressBar;
        this.progressBarAllScreen = progressBarAllScreen;
        this.toolbarBackArrow = toolbarBackArrow;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityScooterUrentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root is never attached and has no parent whose layout
        // params it could take.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScooterUrentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false and attached by hand below. That
        // way the return value is the layout's own root rather than the parent, which is what bind
        // has to cast and search.
        View rootView = inflater.inflate(R.layout.activity_scooter_urent_profile, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ActivityScooterUrentProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout,
            // and it runs before any child lookup.
            androidx.constraintlayout.widget.ConstraintLayout commonProfileContainer = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
            // id is set before each lookup, so after a failed check it still holds the id of the
            // view that was not found.
            id = R.id.container;
            // Each lookup searches below rootView. A null result means the view is absent, and a
            // view of another class under this id throws ClassCastException on assignment.
            androidx.constraintlayout.widget.ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.contentContainer;
                FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
                if (contentContainer != null) {
                    id = R.id.profileBiteTitleContainer;
                    androidx.constraintlayout.widget.ConstraintLayout profileBiteTitleContainer = ViewBindings.findChildViewById(rootView, id);
                    if (profileBiteTitleContainer != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.progressBarAllScreen;
                            FrameLayout progressBarAllScreen = ViewBindings.findChildViewById(rootView, id);
                            if (progressBarAllScreen != null) {
                                id = R.id.toolbarBackArrow;
                                ImageView toolbarBackArrow = ViewBindings.findChildViewById(rootView, id);
                                if (toolbarBackArrow != null) {
                                    // This is reached only when all six lookups succeeded, so
                                    // every field receives a non-null view.
                                    return new ActivityScooterUrentProfileBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, commonProfileContainer, container, contentContainer, profileBiteTitleContainer, progressBar, progressBarAllScreen, toolbarBackArrow);
                                }
                            }
                        }
                    }
                }
            }
            // Any failed check falls out of the nested ifs to here, leaving the block with id
            // naming the first view that was missing.
            break missingId;
        }
        // getResourceName turns the numeric id into its full name; for example, a missing
        // toolbarBackArrow gives a message ending in "<package>:id/toolbarBackArrow".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
