/*
 * Binds the views of the activity_pass_scanner_microtransit layout to typed final fields. These
 * include a QRCodeReaderView, a PointsOverlayView and two ConstraintLayout sections named
 * successLayout and validation. Both inflate overloads pass the inflated root to bind, which looks
 * each view up by id in a fixed order. The first missing view stops the process with an exception
 * naming it; only a complete set builds the binding, whose getRoot returns the FrameLayout root.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import ru.garratra.R;
import ru.garratra.utils.PointsOverlayView;

@SuppressWarnings("ALL")
public final class ActivityPassScannerMicrotransitBinding implements ViewBinding {

    /**
     * The view the lookups ran under; held privately and returned by getRoot.
     */
    private final FrameLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageButton flushButton;

    @NonNull
    public final PointsOverlayView pointsOverlayView;

    @NonNull
    public final ProgressBar progressBar2;

    @NonNull
    public final QRCodeReaderView qrdecoderview;

    @NonNull
    public final TextView successDialogText;

    @NonNull
    public final ConstraintLayout successLayout;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView48;

    @NonNull
    public final ConstraintLayout validation;

    @NonNull
    public final View view14;

    @NonNull
    public final View view19;

    /**
     * Only bind calls this, after every lookup has returned a non-null view, so no field needs a
     * null check.
     */
    private ActivityPassScannerMicrotransitBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
            @NonNull ImageButton flushButton, @NonNull PointsOverlayView pointsOverlayView,
            @NonNull ProgressBar progressBar2, @NonNull QRCodeReaderView qrdecoderview,
            @NonNull TextView successDialogText, @NonNull ConstraintLayout successLayout,
            @NonNull TextView textView12, @NonNull TextView textView48, @NonNull ConstraintLayout validation,
            @NonNull View view14, @NonNull View view19) {
        this.rootView = rootView;
        this.close = close;
        this.flushButton = flushButton;
        this.pointsOverlayView = pointsOverlayView;
        this.progressBar2 = progressBar2;
        this.qrdecoderview = qrdecoderview;
        this.successDialogText = successDialogText;
        this.successLayout = successLayout;
        this.textView12 = textView12;
        this.textView48 = textView48;
        this.validation = validation;
        this.view14 = view14;
        this.view19 = view19;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPassScannerMicrotransitBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with no parent and no attaching; the caller places
        // getRoot in a view tree.
        return inflate(inflater, null, false);
    }

    /**
     * Never lets the inflater attach. When attachToParent is true, this method adds the root to
     * parent itself, which requires a non-null parent. Either way, bind receives the inflated root
     * rather than the parent.
     */
    @NonNull
    public static ActivityPassScannerMicrotransitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pass_scanner_microtransit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPassScannerMicrotransitBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // id is updated before each lookup, so on a break it names the view that was missing.
        // Example: if qrdecoderview is absent, the block exits before successDialogText is looked
        // up and the message reports qrdecoderview.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.flushButton;
            ImageButton flushButton = ViewBindings.findChildViewById(rootView, id);
            if (flushButton == null) {
                break missingId;
            }

            id = R.id.points_overlay_view;
            PointsOverlayView pointsOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (pointsOverlayView == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            id = R.id.qrdecoderview;
            // Cast to the library's QRCodeReaderView on assignment; a view with this id of another
            // type throws ClassCastException rather than taking the missing-view path.
            QRCodeReaderView qrdecoderview = ViewBindings.findChildViewById(rootView, id);
            if (qrdecoderview == null) {
                break missingId;
            }

            id = R.id.successDialogText;
            TextView successDialogText = ViewBindings.findChildViewById(rootView, id);
            if (successDialogText == null) {
                break missingId;
            }

            id = R.id.successLayout;
            ConstraintLayout successLayout = ViewBindings.findChildViewById(rootView, id);
            if (successLayout == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView48;
            TextView textView48 = ViewBindings.findChildViewById(rootView, id);
            if (textView48 == null) {
                break missingId;
            }

            id = R.id.validation;
            ConstraintLayout validation = ViewBindings.findChildViewById(rootView, id);
            if (validation == null) {
                break missingId;
            }

            id = R.id.view14;
            View view14 = ViewBindings.findChildViewById(rootView, id);
            if (view14 == null) {
                break missingId;
            }

            id = R.id.view19;
            View view19 = ViewBindings.findChildViewById(rootView, id);
            if (view19 == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, once all twelve children have been found.
            return new ActivityPassScannerMicrotransitBinding((FrameLayout) rootView, close, flushButton,
                    pointsOverlayView, progressBar2, qrdecoderview, successDialogText, successLayout, textView12,
                    textView48, validation, view14, view19);
        }
        // Only reached by a break; the exception message carries the full resource name of the
        // failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
