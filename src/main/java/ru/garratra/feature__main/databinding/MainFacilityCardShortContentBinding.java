/*
 * Holds typed references to the short-content section of a facility card: a LinearLayout root with
 * address, distance, payment-type and rubric text views, and three divider views. inflate reads
 * the layout and hands its root to bind. bind looks up each of the seven children by ID in a fixed
 * order and stops at the first one that is absent. A missing view becomes a NullPointerException
 * naming its resource, so a holder is built only when every child is present.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFacilityCardShortContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView mainFacilityCardShortContentAddress;

  @NonNull
  public final MaterialTextView mainFacilityCardShortContentDistance;

  /**
   * Typed as plain View, so any view class carrying this ID in the layout satisfies the lookup;
   * the same holds for the other two dividers.
   */
  @NonNull
  public final View mainFacilityCardShortContentDistanceDivider;

  @NonNull
  public final MaterialTextView mainFacilityCardShortContentPaymentTypes;

  @NonNull
  public final View mainFacilityCardShortContentPaymentTypesDivider;

  @NonNull
  public final MaterialTextView mainFacilityCardShortContentRubrics;

  @NonNull
  public final View mainFacilityCardShortContentRubricsDivider;

  private MainFacilityCardShortContentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView mainFacilityCardShortContentAddress,
      @NonNull MaterialTextView mainFacilityCardShortContentDistance,
      @NonNull View mainFacilityCardShortContentDistanceDivider,
      @NonNull MaterialTextView mainFacilityCardShortContentPaymentTypes,
      @NonNull View mainFacilityCardShortContentPaymentTypesDivider,
      @NonNull MaterialTextView mainFacilityCardShortContentRubrics,
      @NonNull View mainFacilityCardShortContentRubricsDivider) {
    this.rootView = rootView;
    this.mainFacilityCardShortContentAddress = mainFacilityCardShortContentAddress;
    this.mainFacilityCardShortContentDistance = mainFacilityCardShortContentDistance;
    this.mainFacilityCardShortContentDistanceDivider = mainFacilityCardShortContentDistanceDivider;
    this.mainFacilityCardShortContentPaymentTypes = mainFacilityCardShortContentPaymentTypes;
    this.mainFacilityCardShortContentPaymentTypesDivider = mainFacilityCardShortContentPaymentTypesDivider;
    this.mainFacilityCardShortContentRubrics = mainFacilityCardShortContentRubrics;
    this.mainFacilityCardShortContentRubricsDivider = mainFacilityCardShortContentRubricsDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static MainFacilityCardShortContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFacilityCardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from the
    // parent, while attaching is left to the check below. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.main__facility_card___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFacilityCardShortContentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the view that was not
    // found, and the error message below relies on that.
    int id;
    // The labeled block is a single exit for every missing-view case: each failed lookup breaks
    // out to the throw after the block instead of repeating the error code.
    missingId: {
      id = R.id.main__facility_card___short_content__address;
      MaterialTextView mainFacilityCardShortContentAddress = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardShortContentAddress == null) {
        break missingId;
      }

      id = R.id.main__facility_card___short_content__distance;
      MaterialTextView mainFacilityCardShortContentDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardShortContentDistance == null) {
        break missingId;
      }

      id = R.id.main__facility_card___short_content__distance_divider;
      View mainFacilityCardShortContentDistanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardShortContentDistanceDivider == null) {
        break missingId;
      }

      id = R.id.main__facility_card___short_content__payment_types;
      MaterialTextView mainFacilityCardShortContentPaymentTypes = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardShortContentPaymentTypes == null) {
        break missingId;
      }

      id = R.id.main__facility_card___short_content__payment_types_divider;
      View mainFacilityCardShortContentPaymentTypesDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardShortContentPaymentTypesDivider == null) {
        break missingId;
      }

      id = R.id.main__facility_card___short_content__rubrics;
      MaterialTextView mainFacilityCardShortContentRubrics = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardShortContentRubrics == null) {
        break missingId;
      }

      id = R.id.main__facility_card___short_content__rubrics_divider;
      View mainFacilityCardShortContentRubricsDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardShortContentRubricsDivider == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root is cast rather than looked up, so a
      // layout whose root is not a LinearLayout fails here with a ClassCastException.
      return new MainFacilityCardShortContentBinding((LinearLayout) rootView,
          mainFacilityCardShortContentAddress, mainFacilityCardShortContentDistance,
          mainFacilityCardShortContentDistanceDivider, mainFacilityCardShortContentPaymentTypes,
          mainFacilityCardShortContentPaymentTypesDivider, mainFacilityCardShortContentRubrics,
          mainFacilityCardShortContentRubricsDivider);
    }
    // Example: address and distance resolve but the distance divider does not, so id still holds
    // the divider's ID. getResourceName turns that ID into the full package:type/name string used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
