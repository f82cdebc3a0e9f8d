/*
 * Binds the views of the activity_pass_scanner layout to typed final fields: a FrameLayout root
 * with a content frame, two buttons, a progress bar and a text view. The inflate overloads hand
 * the inflated root to bind. If bind cannot find a view, it fails with an exception naming the
 * first one; otherwise it builds the binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("ALL")
public final class ActivityPassScannerBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageButton flushButton;

    @NonNull
    public final Button manualInputButton;

    @NonNull
    public final ProgressBar qrCodePassProgress;

    @NonNull
    public final TextView textView12;

    /**
     * Reached only from bind, so each field holds a view that was found, never null.
     */
    private ActivityPassScannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
            @NonNull ImageButton flushButton, @NonNull Button manualInputButton,
            @NonNull ProgressBar qrCodePassProgress, @NonNull TextView textView12) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.flushButton = flushButton;
        this.manualInputButton = manualInputButton;
        this.qrCodePassProgress = qrCodePassProgress;
        this.textView12 = textView12;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPassScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches by hand, so the root is always what bind
     * receives. Parent supplies layout params and must be non-null when attachToParent is true.
     */
    @NonNull
    public static ActivityPassScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pass_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPassScannerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in field order, and the first null breaks out with id still set to it.
        // Example: if flushButton is missing, manualInputButton and later views are never looked
        // up.
        missingId: {
            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.flushButton;
            ImageButton flushButton = ViewBindings.findChildViewById(rootView, id);
            if (flushButton == null) {
                break missingId;
            }

            id = R.id.manualInputButton;
            Button manualInputButton = ViewBindings.findChildViewById(rootView, id);
            if (manualInputButton == null) {
                break missingId;
            }

            id = R.id.qrCodePassProgress;
            ProgressBar qrCodePassProgress = ViewBindings.findChildViewById(rootView, id);
            if (qrCodePassProgress == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            // The FrameLayout cast is reached only after all five lookups succeed.
            return new ActivityPassScannerBinding((FrameLayout) rootView, contentFrame, flushButton, manualInputButton,
                    qrCodePassProgress, textView12);
        }
        // Turns the failing id into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
