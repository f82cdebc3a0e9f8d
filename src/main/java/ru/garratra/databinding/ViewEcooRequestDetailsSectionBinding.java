/*
 * Binds the view__ecoo__request_details__section layout: a LinearLayout root with four
 * MaterialTextViews named as two headers and two bodies. inflate produces the views, and bind
 * finds all four by ID, failing on the first one that is absent. The fields are public and final,
 * so callers set text on them directly but cannot swap the views.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ViewEcooRequestDetailsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView ecooViewRequestDetailsBody1;

  @NonNull
  public final MaterialTextView ecooViewRequestDetailsBody2;

  @NonNull
  public final MaterialTextView ecooViewRequestDetailsHeader1;

  @NonNull
  public final MaterialTextView ecooViewRequestDetailsHeader2;

  private ViewEcooRequestDetailsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView ecooViewRequestDetailsBody1,
      @NonNull MaterialTextView ecooViewRequestDetailsBody2,
      @NonNull MaterialTextView ecooViewRequestDetailsHeader1,
      @NonNull MaterialTextView ecooViewRequestDetailsHeader2) {
    this.rootView = rootView;
    this.ecooViewRequestDetailsBody1 = ecooViewRequestDetailsBody1;
    this.ecooViewRequestDetailsBody2 = ecooViewRequestDetailsBody2;
    this.ecooViewRequestDetailsHeader1 = ecooViewRequestDetailsHeader1;
    this.ecooViewRequestDetailsHeader2 = ecooViewRequestDetailsHeader2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEcooRequestDetailsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEcooRequestDetailsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Passing false there and calling addView
    // afterwards gives the same attached result, and bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.view__ecoo__request_details__section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEcooRequestDetailsSectionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go body1, body2, header1, header2, and id is reassigned before each one, so a
    // break leaves the failing ID in it.
    missingId: {
      id = R.id.ecoo__view__request_details__body1;
      MaterialTextView ecooViewRequestDetailsBody1 = ViewBindings.findChildViewById(rootView, id);
      if (ecooViewRequestDetailsBody1 == null) {
        break missingId;
      }

      id = R.id.ecoo__view__request_details__body2;
      MaterialTextView ecooViewRequestDetailsBody2 = ViewBindings.findChildViewById(rootView, id);
      if (ecooViewRequestDetailsBody2 == null) {
        break missingId;
      }

      id = R.id.ecoo__view__request_details__header1;
      MaterialTextView ecooViewRequestDetailsHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (ecooViewRequestDetailsHeader1 == null) {
        break missingId;
      }

      id = R.id.ecoo__view__request_details__header2;
      MaterialTextView ecooViewRequestDetailsHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (ecooViewRequestDetailsHeader2 == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all four children are found, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view error.
      return new ViewEcooRequestDetailsSectionBinding((LinearLayout) rootView,
          ecooViewRequestDetailsBody1, ecooViewRequestDetailsBody2, ecooViewRequestDetailsHeader1,
          ecooViewRequestDetailsHeader2);
    }
    // getResourceName resolves the numeric ID back to its package:type/name form, so the message
    // ends in id/ecoo__view__request_details__header2 when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
