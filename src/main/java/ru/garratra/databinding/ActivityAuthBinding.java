/*
 * Binds the views of one activity layout to typed fields so callers can reach them without
 * repeated ID lookups. Both inflate overloads create the view tree and hand its root to bind,
 * which looks up each required child by ID in a fixed order. It then either builds the binding or
 * throws, naming the first ID it could not find. The binding holds only references into that one
 * inflated tree and keeps no other state.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityAuthBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind fills it by casting the view it was given
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout authPaneContainerFullscreen;

    @NonNull
    public final FrameLayout authPaneContainerFullscreenBG;

    @NonNull
    public final LinearLayout authPanelContainer;

    @NonNull
    public final FrameLayout authPanelContainerBG;

    @NonNull
    public final ImageView backAction;

    @NonNull
    public final ImageView backgroundImage;

    /**
     * Same object as rootView, because bind assigns it from the root itself rather than from a
     * child lookup.
     */
    @NonNull
    public final ConstraintLayout mainView;

    @NonNull
    public final ImageView reportAction;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Private, so instances come only from bind, after every lookup has found its view; no field
     * is ever null.
     */
    private ActivityAuthBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout authPaneContainerFullscreen,
            @NonNull FrameLayout authPaneContainerFullscreenBG,
            @NonNull LinearLayout authPanelContainer, @NonNull FrameLayout authPanelContainerBG,
            @NonNull ImageView backAction, @NonNull ImageView backgroundImage,
            @NonNull ConstraintLayout mainView, @NonNull ImageView reportAction,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.authPaneContainerFullscreen = authPaneContainerFullscreen;
        this.authPaneContainerFullscreenBG = authPaneContainerFullscreenBG;
        this.authPanelContainer = authPanelContainer;
        this.authPanelContainerBG = authPanelContainerBG;
        this.backAction = backAction;
        this.backgroundImage = backgroundImage;
        this.mainView = mainView;
        this.reportAction = reportAction;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params derived
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets the inflater build layout params from
        // the parent while still returning the layout's own root; attaching is done separately by
        // addView. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing view still throws even when the root
        // already sits in parent.
        return bind(root);
    }

    @NonNull
    public static ActivityAuthBinding bind(@NonNull View rootView) {
        // Keeps the ID being looked up so a missing view can be reported by name.
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming exactly
        // the view that was absent, and later lookups are skipped. Example: if backAction is
        // missing, the four earlier lookups succeed and the message names backAction.
        missingId: {
            id = R.id.authPaneContainerFullscreen;
            FrameLayout authPaneContainerFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (authPaneContainerFullscreen == null) {
                break missingId;
            }

            id = R.id.authPaneContainerFullscreenBG;
            FrameLayout authPaneContainerFullscreenBG = ViewBindings.findChildViewById(rootView, id);
            if (authPaneContainerFullscreenBG == null) {
                break missingId;
            }

            id = R.id.authPanelContainer;
            LinearLayout authPanelContainer = ViewBindings.findChildViewById(rootView, id);
            if (authPanelContainer == null) {
                break missingId;
            }

            id = R.id.authPanelContainerBG;
            FrameLayout authPanelContainerBG = ViewBindings.findChildViewById(rootView, id);
            if (authPanelContainerBG == null) {
                break missingId;
            }

            id = R.id.backAction;
            ImageView backAction = ViewBindings.findChildViewById(rootView, id);
            if (backAction == null) {
                break missingId;
            }

            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            // The root is used here instead of a lookup; if it is not a ConstraintLayout, the cast
            // throws ClassCastException before reportAction and scrollView are searched.
            ConstraintLayout mainView = (ConstraintLayout) rootView;

            id = R.id.reportAction;
            ImageView reportAction = ViewBindings.findChildViewById(rootView, id);
            if (reportAction == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Reached only when all eight child lookups succeeded.
            return new ActivityAuthBinding((ConstraintLayout) rootView, authPaneContainerFullscreen,
                    authPaneContainerFullscreenBG, authPanelContainer, authPanelContainerBG, backAction,
                    backgroundImage, mainView, reportAction, scrollView);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
