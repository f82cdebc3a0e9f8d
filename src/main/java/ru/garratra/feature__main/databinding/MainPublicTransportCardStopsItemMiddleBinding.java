/*
 * Holds typed references to the five child views of the
 * main__public_transport_card___stops__item__middle layout, which has a line view above and below
 * its icon. The two inflate methods inflate the layout and then hand the new root to bind, which
 * can also be called directly on a root inflated elsewhere. bind finds each child by ID in the
 * order forecast, icon, line_bottom, line_top, title. It throws at the first missing one, naming
 * that ID, and builds the immutable holder only when all five are present. getRoot returns the
 * root that was bound, cast to ConstraintLayout.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.common.BottomCropImageView;
import ru.garratra.base.common.TopCropImageView;
import ru.garratra.feature__main.R;

public final class MainPublicTransportCardStopsItemMiddleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainPublicTransportCardStopsItemMiddleForecast;

  @NonNull
  public final ImageView mainPublicTransportCardStopsItemMiddleIcon;

  /**
   * Declared as TopCropImageView, so the layout's line_bottom view must be of that class or a
   * subclass, or bind fails on the typed lookup.
   */
  @NonNull
  public final TopCropImageView mainPublicTransportCardStopsItemMiddleLineBottom;

  /**
   * Declared as BottomCropImageView; the line_top view in the layout must match this class in the
   * same way.
   */
  @NonNull
  public final BottomCropImageView mainPublicTransportCardStopsItemMiddleLineTop;

  @NonNull
  public final MaterialTextView mainPublicTransportCardStopsItemMiddleTitle;

  private MainPublicTransportCardStopsItemMiddleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainPublicTransportCardStopsItemMiddleForecast,
      @NonNull ImageView mainPublicTransportCardStopsItemMiddleIcon,
      @NonNull TopCropImageView mainPublicTransportCardStopsItemMiddleLineBottom,
      @NonNull BottomCropImageView mainPublicTransportCardStopsItemMiddleLineTop,
      @NonNull MaterialTextView mainPublicTransportCardStopsItemMiddleTitle) {
    this.rootView = rootView;
    this.mainPublicTransportCardStopsItemMiddleForecast = mainPublicTransportCardStopsItemMiddleForecast;
    this.mainPublicTransportCardStopsItemMiddleIcon = mainPublicTransportCardStopsItemMiddleIcon;
    this.mainPublicTransportCardStopsItemMiddleLineBottom = mainPublicTransportCardStopsItemMiddleLineBottom;
    this.mainPublicTransportCardStopsItemMiddleLineTop = mainPublicTransportCardStopsItemMiddleLineTop;
    this.mainPublicTransportCardStopsItemMiddleTitle = mainPublicTransportCardStopsItemMiddleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPublicTransportCardStopsItemMiddleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPublicTransportCardStopsItemMiddleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than the parent. The
    // parent only lends layout parameters, and the optional attach is done by hand just below.
    View root = inflater.inflate(R.layout.main__public_transport_card___stops__item__middle, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPublicTransportCardStopsItemMiddleBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the ID of the failed lookup survives a break and can be
    // turned into a resource name for the error.
    int id;
    missingId: {
      id = R.id.main__public_transport_card___stops__item__middle__forecast;
      MaterialTextView mainPublicTransportCardStopsItemMiddleForecast = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemMiddleForecast == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__middle__icon;
      ImageView mainPublicTransportCardStopsItemMiddleIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemMiddleIcon == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__middle__line_bottom;
      // findChildViewById returns null when the ID is absent. A present view of the wrong class
      // instead fails with ClassCastException at this assignment.
      TopCropImageView mainPublicTransportCardStopsItemMiddleLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemMiddleLineBottom == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__middle__line_top;
      BottomCropImageView mainPublicTransportCardStopsItemMiddleLineTop = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemMiddleLineTop == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__middle__title;
      MaterialTextView mainPublicTransportCardStopsItemMiddleTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemMiddleTitle == null) {
        break missingId;
      }

      // Only reached when all five lookups found a view. The cast fails if the layout's root
      // element is not a ConstraintLayout.
      return new MainPublicTransportCardStopsItemMiddleBinding((ConstraintLayout) rootView,
          mainPublicTransportCardStopsItemMiddleForecast, mainPublicTransportCardStopsItemMiddleIcon,
          mainPublicTransportCardStopsItemMiddleLineBottom, mainPublicTransportCardStopsItemMiddleLineTop,
          mainPublicTransportCardStopsItemMiddleTitle);
    }
    // Example: if the first three views are found but line_top is missing, id still holds the
    // line_top ID when control arrives here, and the title lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
