/*
 * Binds the activity_license_agreement layout: a FrameLayout root holding a WebView and a progress
 * bar that is exposed as its own nested ViewProgressBarBinding. Both inflate overloads pass the
 * inflated root to bind, which finds the two children by ID and throws a NullPointerException
 * naming the first one missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * The view binding for the activity_license_agreement layout.
 */
public final class ActivityLicenseAgreementBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds a binding, not a view. bind wraps the child found under the progressBar ID with
     * ViewProgressBarBinding.bind, so views inside it are reached through this field.
     */
    @NonNull
    public final ViewProgressBarBinding progressBar;

    @NonNull
    public final WebView webView;

    private ActivityLicenseAgreementBinding(@NonNull FrameLayout rootView,
            @NonNull ViewProgressBarBinding progressBar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLicenseAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLicenseAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand, so the returned root is always the
        // inflated FrameLayout even when a parent is given.
        View root = inflater.inflate(R.layout.activity_license_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLicenseAgreementBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found.
        int id;
        missingId: {
            id = R.id.progressBar;
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The wrapper is built right after the lookup succeeds and before the WebView is
            // checked; the constructor receives this wrapper instead of the raw progress bar view.
            ViewProgressBarBinding binding_progressBar = ViewProgressBarBinding.bind(progressBar);

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout, and both children were found
            // by the time this runs.
            return new ActivityLicenseAgreementBinding((FrameLayout) rootView, binding_progressBar,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
