/*
 * Binds the view__ecoo__request_details__main_info__item layout, exposing four MaterialTextViews
 * for date, request number, request type and status, plus a Guideline and a Barrier. inflate
 * creates the tree, and bind finds six children by ID. The seventh reference,
 * ecooRequestDetailsHeaderContainer, is the root itself, so that field and getRoot return the same
 * object. Any missing child stops bind with a NullPointerException naming its ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ViewEcooRequestDetailsMainInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView ecooRequestDetailsDate;

  /**
   * Same object as rootView: bind assigns it from the cast root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout ecooRequestDetailsHeaderContainer;

  /**
   * Guideline and Barrier are layout helpers rather than drawn content, yet bind still requires
   * both to be present.
   */
  @NonNull
  public final Guideline ecooRequestDetailsHorizontalMiddleGuideline;

  @NonNull
  public final MaterialTextView ecooRequestDetailsRequestNumberText;

  @NonNull
  public final MaterialTextView ecooRequestDetailsRequestTypeText;

  @NonNull
  public final Barrier ecooRequestDetailsSectionBarrier;

  @NonNull
  public final MaterialTextView ecooRequestDetailsStatus;

  private ViewEcooRequestDetailsMainInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView ecooRequestDetailsDate,
      @NonNull ConstraintLayout ecooRequestDetailsHeaderContainer,
      @NonNull Guideline ecooRequestDetailsHorizontalMiddleGuideline,
      @NonNull MaterialTextView ecooRequestDetailsRequestNumberText,
      @NonNull MaterialTextView ecooRequestDetailsRequestTypeText,
      @NonNull Barrier ecooRequestDetailsSectionBarrier,
      @NonNull MaterialTextView ecooRequestDetailsStatus) {
    this.rootView = rootView;
    this.ecooRequestDetailsDate = ecooRequestDetailsDate;
    this.ecooRequestDetailsHeaderContainer = ecooRequestDetailsHeaderContainer;
    this.ecooRequestDetailsHorizontalMiddleGuideline = ecooRequestDetailsHorizontalMiddleGuideline;
    this.ecooRequestDetailsRequestNumberText = ecooRequestDetailsRequestNumberText;
    this.ecooRequestDetailsRequestTypeText = ecooRequestDetailsRequestTypeText;
    this.ecooRequestDetailsSectionBarrier = ecooRequestDetailsSectionBarrier;
    this.ecooRequestDetailsStatus = ecooRequestDetailsStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEcooRequestDetailsMainInfoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEcooRequestDetailsMainInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters, but the inflater is told not to attach;
    // addView below does that, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.view__ecoo__request_details__main_info__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEcooRequestDetailsMainInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order date, guideline, request number, request type, barrier, status, and
    // only the first missing one is reported.
    missingId: {
      id = R.id.ecoo__request_details__date;
      MaterialTextView ecooRequestDetailsDate = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestDetailsDate == null) {
        break missingId;
      }

      // The root is not looked up and id is not updated here, so this step can never be the one
      // named in the error. If the root is not a ConstraintLayout, the cast throws
      // ClassCastException before any later lookup runs.
      ConstraintLayout ecooRequestDetailsHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.ecoo__request_details__horizontal_middle__guideline;
      Guideline ecooRequestDetailsHorizontalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestDetailsHorizontalMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.ecoo__request_details__request_number__text;
      MaterialTextView ecooRequestDetailsRequestNumberText = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestDetailsRequestNumberText == null) {
        break missingId;
      }

      id = R.id.ecoo__request_details__request_type__text;
      MaterialTextView ecooRequestDetailsRequestTypeText = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestDetailsRequestTypeText == null) {
        break missingId;
      }

      id = R.id.ecoo__request_details__section_barrier;
      Barrier ecooRequestDetailsSectionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestDetailsSectionBarrier == null) {
        break missingId;
      }

      id = R.id.ecoo__request_details__status;
      MaterialTextView ecooRequestDetailsStatus = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestDetailsStatus == null) {
        break missingId;
      }

      // This second cast of the same root repeats the earlier one and cannot fail once that one
      // has passed.
      return new ViewEcooRequestDetailsMainInfoItemBinding((ConstraintLayout) rootView,
          ecooRequestDetailsDate, ecooRequestDetailsHeaderContainer,
          ecooRequestDetailsHorizontalMiddleGuideline, ecooRequestDetailsRequestNumberText,
          ecooRequestDetailsRequestTypeText, ecooRequestDetailsSectionBarrier,
          ecooRequestDetailsStatus);
    }
    // Example: if the layout lacks the barrier, the lookups for date, guideline, number and type
    // succeed, id is left as R.id.ecoo__request_details__section_barrier, and the status view is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
