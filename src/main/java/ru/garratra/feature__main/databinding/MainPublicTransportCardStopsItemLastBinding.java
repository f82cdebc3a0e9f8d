/*
 * Wraps the inflated main__public_transport_card___stops__item__last layout so callers reach its
 * four child views through typed final fields instead of repeated lookups. Both inflate methods
 * end in bind, and bind can also be called directly on a root that was inflated elsewhere. bind
 * looks each child up by ID in a fixed order and stops at the first one it cannot find, throwing
 * with that ID's resource name. Only when every lookup succeeds does it build the holder, whose
 * getRoot returns the same view that was passed in, cast to ConstraintLayout.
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
import ru.garratra.feature__main.R;

public final class MainPublicTransportCardStopsItemLastBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the very view given to bind, so it is the
   * one to add to a parent or return from an adapter.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainPublicTransportCardStopsItemLastForecast;

  @NonNull
  public final ImageView mainPublicTransportCardStopsItemLastIcon;

  @NonNull
  public final BottomCropImageView mainPublicTransportCardStopsItemLastLine;

  @NonNull
  public final MaterialTextView mainPublicTransportCardStopsItemLastTitle;

  private MainPublicTransportCardStopsItemLastBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainPublicTransportCardStopsItemLastForecast,
      @NonNull ImageView mainPublicTransportCardStopsItemLastIcon,
      @NonNull BottomCropImageView mainPublicTransportCardStopsItemLastLine,
      @NonNull MaterialTextView mainPublicTransportCardStopsItemLastTitle) {
    this.rootView = rootView;
    this.mainPublicTransportCardStopsItemLastForecast = mainPublicTransportCardStopsItemLastForecast;
    this.mainPublicTransportCardStopsItemLastIcon = mainPublicTransportCardStopsItemLastIcon;
    this.mainPublicTransportCardStopsItemLastLine = mainPublicTransportCardStopsItemLastLine;
    this.mainPublicTransportCardStopsItemLastTitle = mainPublicTransportCardStopsItemLastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPublicTransportCardStopsItemLastBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to resolve the layout's root layout
    // parameters against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPublicTransportCardStopsItemLastBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // rather than the new root, and bind would then search the wrong view. The parent, when given,
    // only supplies layout parameters; attaching happens in the next step.
    View root = inflater.inflate(R.layout.main__public_transport_card___stops__item__last, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPublicTransportCardStopsItemLastBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the ID whose
    // lookup failed. Each step assigns id before searching for this reason.
    int id;
    missingId: {
      id = R.id.main__public_transport_card___stops__item__last__forecast;
      // A null result means no view with this ID exists under rootView. The assignment to
      // MaterialTextView is an unchecked generic cast, so a view of another class carrying this ID
      // fails with ClassCastException, not with the missing-ID message.
      MaterialTextView mainPublicTransportCardStopsItemLastForecast = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemLastForecast == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__last__icon;
      ImageView mainPublicTransportCardStopsItemLastIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemLastIcon == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__last__line;
      BottomCropImageView mainPublicTransportCardStopsItemLastLine = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemLastLine == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__last__title;
      MaterialTextView mainPublicTransportCardStopsItemLastTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemLastTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded. A layout whose root element is not a
      // ConstraintLayout fails on this cast.
      return new MainPublicTransportCardStopsItemLastBinding((ConstraintLayout) rootView,
          mainPublicTransportCardStopsItemLastForecast, mainPublicTransportCardStopsItemLastIcon,
          mainPublicTransportCardStopsItemLastLine, mainPublicTransportCardStopsItemLastTitle);
    }
    // Reached only through a break. For example, if forecast and icon are found but the line view
    // is not, id still holds the line ID, so the message names that resource and the title lookup
    // is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
