/*
 * Gives typed access to the views of the request-list card layout, whose root is a CardView
 * holding eleven required children: six text views, two barriers, two separator views and a
 * guideline. Callers either use one of the inflate overloads, which both end in bind, or pass an
 * already inflated root to bind directly. bind resolves every child by ID in a fixed order and
 * either returns a fully populated binding or throws. Because of that, a constructed instance
 * never has a missing view. Every field is final and is set once in the private constructor.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class EcooRequestListCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView ecooRequestListItemAnswer;

  @NonNull
  public final MaterialTextView ecooRequestListItemDate;

  @NonNull
  public final Barrier ecooRequestListItemFirstSectionBarrier;

  /**
   * Held as a plain View, so callers get no subtype-specific methods; the second separator is
   * typed the same way.
   */
  @NonNull
  public final View ecooRequestListItemFirstSectionSeparator;

  @NonNull
  public final Guideline ecooRequestListItemHorizontalMiddleGuideline;

  @NonNull
  public final MaterialTextView ecooRequestListItemMainText;

  @NonNull
  public final MaterialTextView ecooRequestListItemRequestNumberText;

  @NonNull
  public final MaterialTextView ecooRequestListItemRequestTypeText;

  @NonNull
  public final Barrier ecooRequestListItemSecondSectionBarrier;

  @NonNull
  public final View ecooRequestListItemSecondSectionSeparator;

  @NonNull
  public final MaterialTextView ecooRequestListItemStatus;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; the arguments are
   * stored without further checks.
   */
  private EcooRequestListCardItemBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView ecooRequestListItemAnswer,
      @NonNull MaterialTextView ecooRequestListItemDate,
      @NonNull Barrier ecooRequestListItemFirstSectionBarrier,
      @NonNull View ecooRequestListItemFirstSectionSeparator,
      @NonNull Guideline ecooRequestListItemHorizontalMiddleGuideline,
      @NonNull MaterialTextView ecooRequestListItemMainText,
      @NonNull MaterialTextView ecooRequestListItemRequestNumberText,
      @NonNull MaterialTextView ecooRequestListItemRequestTypeText,
      @NonNull Barrier ecooRequestListItemSecondSectionBarrier,
      @NonNull View ecooRequestListItemSecondSectionSeparator,
      @NonNull MaterialTextView ecooRequestListItemStatus) {
    this.rootView = rootView;
    this.ecooRequestListItemAnswer = ecooRequestListItemAnswer;
    this.ecooRequestListItemDate = ecooRequestListItemDate;
    this.ecooRequestListItemFirstSectionBarrier = ecooRequestListItemFirstSectionBarrier;
    this.ecooRequestListItemFirstSectionSeparator = ecooRequestListItemFirstSectionSeparator;
    this.ecooRequestListItemHorizontalMiddleGuideline = ecooRequestListItemHorizontalMiddleGuideline;
    this.ecooRequestListItemMainText = ecooRequestListItemMainText;
    this.ecooRequestListItemRequestNumberText = ecooRequestListItemRequestNumberText;
    this.ecooRequestListItemRequestTypeText = ecooRequestListItemRequestTypeText;
    this.ecooRequestListItemSecondSectionBarrier = ecooRequestListItemSecondSectionBarrier;
    this.ecooRequestListItemSecondSectionSeparator = ecooRequestListItemSecondSectionSeparator;
    this.ecooRequestListItemStatus = ecooRequestListItemStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EcooRequestListCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout_ attributes on the root element produce no layout params and
    // the view is left unattached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcooRequestListCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. Passing parent still lets
    // the inflater build layout params that match that container, and the call returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.ecoo__request_list__card__item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a layout lacking a required ID fails here
    // with the exception from bind.
    return bind(root);
  }

  @NonNull
  public static EcooRequestListCardItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    // A failed check breaks out of this labeled block and skips the constructor call, landing on
    // the exception code below; only passing all eleven checks reaches the return.
    missingId: {
      // The lookup order decides which ID is reported. If both the answer and status views were
      // absent, the error names the answer view, because it is checked first.
      id = R.id.ecoo__request_list__item__answer;
      MaterialTextView ecooRequestListItemAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListItemAnswer == null) {
        break missingId;
      }

      id = R.id.ecoo__request_list__item__date;
      MaterialTextView ecooRequestListItemDate = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListItemDate == null) {
        break missingId;
      }

      id = R.id.ecoo__request_list__item__first_section_barrier;
      Barrier ecooRequestListItemFirstSectionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListItemFirstSectionBarrier == null) {
        break missingId;
      }

      id = R.id.ecoo__request_list__item__first_section_separator;
      View ecooRequestListItemFirstSectionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListItemFirstSectionSeparator == null) {
        break missingId;
      }

      id = R.id.ecoo__request_list__item__horizontal_middle__guideline;
      Guideline ecooRequestListItemHorizontalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListItemHorizontalMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.ecoo__request_list__item__main_text;
      MaterialTextView ecooRequestListItemMainText = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListItemMainText == null) {
        break missingId;
      }

      id = R.id.ecoo__request_list__item__request_number__text;
      MaterialTextView ecooRequestListItemRequestNumberText = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListItemRequestNumberText == null) {
        break missingId;
      }

      id = R.id.ecoo__request_list__item__request_type__text;
      MaterialTextView ecooRequestListItemRequestTypeText = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListItemRequestTypeText == null) {
        break missingId;
      }

      id = R.id.ecoo__request_list__item__second_section_barrier;
      Barrier ecooRequestListItemSecondSectionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListItemSecondSectionBarrier == null) {
        break missingId;
      }

      id = R.id.ecoo__request_list__item__second_section_separator;
      View ecooRequestListItemSecondSectionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListItemSecondSectionSeparator == null) {
        break missingId;
      }

      id = R.id.ecoo__request_list__item__status;
      MaterialTextView ecooRequestListItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListItemStatus == null) {
        break missingId;
      }

      // The cast assumes rootView is a CardView. A different root type that still contains all
      // eleven IDs fails with ClassCastException instead of the missing-view error.
      return new EcooRequestListCardItemBinding((CardView) rootView, ecooRequestListItemAnswer,
          ecooRequestListItemDate, ecooRequestListItemFirstSectionBarrier,
          ecooRequestListItemFirstSectionSeparator, ecooRequestListItemHorizontalMiddleGuideline,
          ecooRequestListItemMainText, ecooRequestListItemRequestNumberText,
          ecooRequestListItemRequestTypeText, ecooRequestListItemSecondSectionBarrier,
          ecooRequestListItemSecondSectionSeparator, ecooRequestListItemStatus);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view by its XML ID instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
