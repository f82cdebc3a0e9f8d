/*
 * Binds the activity_microtransit_profile layout to typed fields, including one project view,
 * PaymentView. inflate builds the tree and hands it to bind, which looks up ten required children
 * by id in a fixed order and wraps the included toolbar in ViewCustomToolbarBinding. It passes
 * them to the private constructor. A missing child stops bind with a NullPointerException naming
 * the first missing id, so an instance always has every field set.
 */
package ru.garratra.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.new_profile.PaymentView;

@SuppressWarnings("all")
@SuppressLint("all")
public final class ActivityMicrotransitProfileBinding implements ViewBinding {
    /**
     * Root returned by getRoot; constraintLayout4 is a separate child found by id, not this root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayout4;

    @NonNull
    public final LinearLayout faqMicrotransitContainer;

    @NonNull
    public final Button feedbackMicrotransitButton;

    /**
     * Nested binding of the included toolbar layout rather than its raw view.
     */
    @NonNull
    public final ViewCustomToolbarBinding includeMicrotransitToolbar;

    @NonNull
    public final LinearLayout instructionMicrotransitContainer;

    /**
     * Declared with the project's own PaymentView type, so the view at this id in the layout must
     * be that class or the lookup in bind throws ClassCastException.
     */
    @NonNull
    public final PaymentView microTransitPaymentCard;

    @NonNull
    public final LinearLayout offerMicrotransitContainer;

    @NonNull
    public final FrameLayout progressProfile;

    @NonNull
    public final Button rentMicrotransitButton;

    @NonNull
    public final LinearLayout rideHistoryMicrotransitContainer;

    /**
     * Private; only bind calls it, after null-checking each argument. Four LinearLayouts and two
     * Buttons share types, so a reordered argument would compile but attach a view to the wrong
     * field.
     */
    private ActivityMicrotransitProfileBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout4,
            @NonNull LinearLayout faqMicrotransitContainer,
            @NonNull Button feedbackMicrotransitButton,
            @NonNull ViewCustomToolbarBinding includeMicrotransitToolbar,
            @NonNull LinearLayout instructionMicrotransitContainer,
            @NonNull PaymentView microTransitPaymentCard,
            @NonNull LinearLayout offerMicrotransitContainer,
            @NonNull FrameLayout progressProfile,
            @NonNull Button rentMicrotransitButton,
            @NonNull LinearLayout rideHistoryMicrotransitContainer) {
        this.rootView = rootView;
        this.constraintLayout4 = constraintLayout4;
        this.faqMicrotransitContainer = faqMicrotransitContainer;
        this.feedbackMicrotransitButton = feedbackMicrotransitButton;
        this.includeMicrotransitToolbar = includeMicrotransitToolbar;
        this.instructionMicrotransitContainer = instructionMicrotransitContainer;
        this.microTransitPaymentCard = microTransitPaymentCard;
        this.offerMicrotransitContainer = offerMicrotransitContainer;
        this.progressProfile = progressProfile;
        this.rentMicrotransitButton = rentMicrotransitButton;
        this.rideHistoryMicrotransitContainer = rideHistoryMicrotransitContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMicrotransitProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMicrotransitProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout's root, which bind needs; parent
        // only provides layout parameters. addView below requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_microtransit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is cast to its local's type, so a view of another type throws
     * ClassCastException, while a missing one breaks out of the block. With several missing, the
     * first in this order is reported. A non-ConstraintLayout root fails only at the constructor
     * call.
     */
    @NonNull
    public static ActivityMicrotransitProfileBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view; id then names it in the exception.
        int id;
        missingId: {
            id = R.id.constraintLayout4;
            ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, R.id.constraintLayout4);
            if (constraintLayout4 == null) {
                break missingId;
            }

            id = R.id.faqMicrotransitContainer;
            LinearLayout faqMicrotransitContainer = ViewBindings.findChildViewById(rootView, R.id.faqMicrotransitContainer);
            if (faqMicrotransitContainer == null) {
                break missingId;
            }

            id = R.id.feedbackMicrotransitButton;
            Button feedbackMicrotransitButton = ViewBindings.findChildViewById(rootView, R.id.feedbackMicrotransitButton);
            if (feedbackMicrotransitButton == null) {
                break missingId;
            }

            id = R.id.includeMicrotransitToolbar;
            View includeMicrotransitToolbar = ViewBindings.findChildViewById(rootView, R.id.includeMicrotransitToolbar);
            if (includeMicrotransitToolbar == null) {
                break missingId;
            }
            // Runs only after the null check, and before the remaining six lookups, whose failure
            // discards it.
            ViewCustomToolbarBinding binding_includeMicrotransitToolbar = ViewCustomToolbarBinding.bind(includeMicrotransitToolbar);

            id = R.id.instructionMicrotransitContainer;
            LinearLayout instructionMicrotransitContainer = ViewBindings.findChildViewById(rootView, R.id.instructionMicrotransitContainer);
            if (instructionMicrotransitContainer == null) {
                break missingId;
            }

            id = R.id.microTransitPaymentCard;
            PaymentView microTransitPaymentCard = ViewBindings.findChildViewById(rootView, R.id.microTransitPaymentCard);
            if (microTransitPaymentCard == null) {
                break missingId;
            }

            id = R.id.offerMicrotransitContainer;
            LinearLayout offerMicrotransitContainer = ViewBindings.findChildViewById(rootView, R.id.offerMicrotransitContainer);
            if (offerMicrotransitContainer == null) {
                break missingId;
            }

            id = R.id.progressProfile;
            FrameLayout progressProfile = ViewBindings.findChildViewById(rootView, R.id.progressProfile);
            if (progressProfile == null) {
                break missingId;
            }

            id = R.id.rentMicrotransitButton;
            Button rentMicrotransitButton = ViewBindings.findChildViewById(rootView, R.id.rentMicrotransitButton);
            if (rentMicrotransitButton == null) {
                break missingId;
            }

            id = R.id.rideHistoryMicrotransitContainer;
            LinearLayout rideHistoryMicrotransitContainer = ViewBindings.findChildViewById(rootView, R.id.rideHistoryMicrotransitContainer);
            if (rideHistoryMicrotransitContainer == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeeded, so every NonNull parameter holds.
            return new ActivityMicrotransitProfileBinding((ConstraintLayout) rootView, constraintLayout4, faqMicrotransitContainer, feedbackMicrotransitButton, binding_includeMicrotransitToolbar, instructionMicrotransitContainer, microTransitPaymentCard, offerMicrotransitContainer, progressProfile, rentMicrotransitButton, rideHistoryMicrotransitContainer);
        }
        // Example: if progressProfile is found but rentMicrotransitButton is not, id is
        // R.id.rentMicrotransitButton and the message ends with id/rentMicrotransitButton.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind and inflate from returning a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
