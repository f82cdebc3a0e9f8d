/*
 * Holds an ImageView and two TextViews of a layout rooted at a ConstraintLayout. inflate builds
 * the tree from R.layout.metro_rv_hide_subway_stations. bind resolves lineViewHide,
 * numberOfStationsAndTime and previousTime in that order. It throws with the name of the first ID
 * it cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Original XML: res/layout/metro_rv_hide_subway_stations.xml
 */
@SuppressWarnings("all")
public final class MetroRvHideSubwayStationsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the three public fields are views found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lineViewHide;

  @NonNull
  public final TextView numberOfStationsAndTime;

  @NonNull
  public final TextView previousTime;

  private MetroRvHideSubwayStationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lineViewHide, @NonNull TextView numberOfStationsAndTime,
      @NonNull TextView previousTime) {
    this.rootView = rootView;
    this.lineViewHide = lineViewHide;
    this.numberOfStationsAndTime = numberOfStationsAndTime;
    this.previousTime = previousTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRvHideSubwayStationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRvHideSubwayStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; it must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.metro_rv_hide_subway_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRvHideSubwayStationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so when a view is missing the break leaves id on that view's
      // ID.
      id = R.id.lineViewHide;
      ImageView lineViewHide = ViewBindings.findChildViewById(rootView, id);
      if (lineViewHide == null) {
        break missingId;
      }

      id = R.id.numberOfStationsAndTime;
      TextView numberOfStationsAndTime = ViewBindings.findChildViewById(rootView, id);
      if (numberOfStationsAndTime == null) {
        break missingId;
      }

      id = R.id.previousTime;
      TextView previousTime = ViewBindings.findChildViewById(rootView, id);
      if (previousTime == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException unless the
      // root is a ConstraintLayout.
      return new MetroRvHideSubwayStationsBinding((ConstraintLayout) rootView, lineViewHide,
          numberOfStationsAndTime, previousTime);
    }
    // getResourceName turns the failed ID into its package:type/entry name, so the exception
    // states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
