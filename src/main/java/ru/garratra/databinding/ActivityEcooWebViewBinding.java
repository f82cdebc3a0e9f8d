/*
 * Gives typed access to the six child views of the activity_ecoo_web_view layout: a close button,
 * a WebView, a ProgressBar and the top bar with its divider and title. Both inflate overloads
 * inflate the layout and pass the root to bind, which callers can also call directly with a root
 * they inflated themselves. bind looks up each view by id in a fixed order and creates the binding
 * only when all of them are found. If one is missing, it throws a NullPointerException naming the
 * first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ActivityEcooWebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView webviewEcooCloseButton;

    /**
     * The same WebView instance that is in the inflated tree, so settings or a loaded page applied
     * through this field act on the view the user sees.
     */
    @NonNull
    public final WebView webviewEcooMain;

    @NonNull
    public final ProgressBar webviewEcooProgressBar;

    @NonNull
    public final ConstraintLayout webviewEcooTopBar;

    @NonNull
    public final View webviewEcooTopBarDevider;

    @NonNull
    public final MaterialTextView webviewEcooTopBarTitle;

    private ActivityEcooWebViewBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView webviewEcooCloseButton,
                                       @NonNull WebView webviewEcooMain,
                                       @NonNull ProgressBar webviewEcooProgressBar,
                                       @NonNull ConstraintLayout webviewEcooTopBar,
                                       @NonNull View webviewEcooTopBarDevider,
                                       @NonNull MaterialTextView webviewEcooTopBarTitle) {
        this.rootView = rootView;
        this.webviewEcooCloseButton = webviewEcooCloseButton;
        this.webviewEcooMain = webviewEcooMain;
        this.webviewEcooProgressBar = webviewEcooProgressBar;
        this.webviewEcooTopBar = webviewEcooTopBar;
        this.webviewEcooTopBarDevider = webviewEcooTopBarDevider;
        this.webviewEcooTopBarTitle = webviewEcooTopBarTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root cast to ConstraintLayout in bind; the six public fields are all looked
        // up beneath it.
        return rootView;
    }

    @NonNull
    public static ActivityEcooWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with a null parent and no attaching; the caller has to place the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEcooWebViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only so LayoutInflater can create suitable layout params; the view is
        // never attached by this call because the third argument is false.
        View root = inflater.inflate(R.layout.activity_ecoo_web_view, parent, false);
        // With attachToParent true, a null parent fails at addView, so a caller asking to attach
        // must also supply a container.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a lookup failure can leave the root already added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static ActivityEcooWebViewBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Checks run in the order written: close button, WebView, progress bar, top bar, divider,
        // title. If, for example, the WebView and the title are both absent, only the WebView id
        // is reported.
        missingId:
        {
            id = R.id.webview__ecoo__close_button;
            ImageView webviewEcooCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (webviewEcooCloseButton == null) {
                break missingId;
            }

            id = R.id.webview__ecoo__main;
            WebView webviewEcooMain = ViewBindings.findChildViewById(rootView, id);
            if (webviewEcooMain == null) {
                break missingId;
            }

            id = R.id.webview__ecoo__progress_bar;
            ProgressBar webviewEcooProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (webviewEcooProgressBar == null) {
                break missingId;
            }

            id = R.id.webview__ecoo__top_bar;
            ConstraintLayout webviewEcooTopBar = ViewBindings.findChildViewById(rootView, id);
            if (webviewEcooTopBar == null) {
                break missingId;
            }

            id = R.id.webview__ecoo__top_bar__devider;
            View webviewEcooTopBarDevider = ViewBindings.findChildViewById(rootView, id);
            if (webviewEcooTopBarDevider == null) {
                break missingId;
            }

            id = R.id.webview__ecoo__top_bar__title;
            MaterialTextView webviewEcooTopBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (webviewEcooTopBarTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException at this point.
            return new ActivityEcooWebViewBinding((ConstraintLayout) rootView,
                    webviewEcooCloseButton, webviewEcooMain, webviewEcooProgressBar,
                    webviewEcooTopBar, webviewEcooTopBarDevider, webviewEcooTopBarTitle);
        }
        // getResourceName gives the full package:id/entry form of the failed id, which becomes the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
