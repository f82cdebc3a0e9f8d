/*
 * Wires the "middle" stop item layout to typed fields, so callers reach its views without repeated
 * lookups. Either inflate method builds the view tree from the layout resource, optionally adds it
 * to a parent, and then hands the root to bind. bind resolves seven children by id in a fixed
 * order. It either builds the binding or throws an exception that names the first id it could not
 * find. All fields are final and set once by the private constructor, so each binding describes
 * exactly one view tree.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.common.BottomCropImageView;
import ru.garratra.base.common.TopCropImageView;
import ru.garratra.feature__main.R;

public final class MainRouteCardStopsItemMiddleBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns. bind stores the same object in the
   * container field as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is not looked up by id. bind passes the root itself here, so it is the same
   * instance as rootView.
   */
  @NonNull
  public final ConstraintLayout mainRouteCardStopsItemMiddleContainer;

  @NonNull
  public final RecyclerView mainRouteCardStopsItemMiddleForecast;

  @NonNull
  public final MaterialButton mainRouteCardStopsItemMiddleGoToStop;

  @NonNull
  public final Guideline mainRouteCardStopsItemMiddleGuide;

  /**
   * Declared as TopCropImageView although it holds the line_bottom view. If the view with that id
   * is of another class, bind fails with a ClassCastException at lookup.
   */
  @NonNull
  public final TopCropImageView mainRouteCardStopsItemMiddleLineBottom;

  /**
   * In the same way, the line_top view is held as a BottomCropImageView, and a view of another
   * class makes bind fail at lookup.
   */
  @NonNull
  public final BottomCropImageView mainRouteCardStopsItemMiddleLineTop;

  @NonNull
  public final MaterialTextView mainRouteCardStopsItemMiddleSchedule;

  @NonNull
  public final MaterialTextView mainRouteCardStopsItemMiddleTitle;

  private MainRouteCardStopsItemMiddleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainRouteCardStopsItemMiddleContainer,
      @NonNull RecyclerView mainRouteCardStopsItemMiddleForecast,
      @NonNull MaterialButton mainRouteCardStopsItemMiddleGoToStop,
      @NonNull Guideline mainRouteCardStopsItemMiddleGuide,
      @NonNull TopCropImageView mainRouteCardStopsItemMiddleLineBottom,
      @NonNull BottomCropImageView mainRouteCardStopsItemMiddleLineTop,
      @NonNull MaterialTextView mainRouteCardStopsItemMiddleSchedule,
      @NonNull MaterialTextView mainRouteCardStopsItemMiddleTitle) {
    this.rootView = rootView;
    this.mainRouteCardStopsItemMiddleContainer = mainRouteCardStopsItemMiddleContainer;
    this.mainRouteCardStopsItemMiddleForecast = mainRouteCardStopsItemMiddleForecast;
    this.mainRouteCardStopsItemMiddleGoToStop = mainRouteCardStopsItemMiddleGoToStop;
    this.mainRouteCardStopsItemMiddleGuide = mainRouteCardStopsItemMiddleGuide;
    this.mainRouteCardStopsItemMiddleLineBottom = mainRouteCardStopsItemMiddleLineBottom;
    this.mainRouteCardStopsItemMiddleLineTop = mainRouteCardStopsItemMiddleLineTop;
    this.mainRouteCardStopsItemMiddleSchedule = mainRouteCardStopsItemMiddleSchedule;
    this.mainRouteCardStopsItemMiddleTitle = mainRouteCardStopsItemMiddleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRouteCardStopsItemMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params built from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRouteCardStopsItemMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params. Attaching by hand below lets bind receive the layout's own root instead of
    // the parent, which is what inflate returns when it attaches.
    View root = inflater.inflate(R.layout.main__route_card___stops__item__middle, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRouteCardStopsItemMiddleBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.main__route_card___stops__item__middle__forecast;
      // The lookups stop at the first null. If forecast is found but go_to_stop is not, the
      // exception names go_to_stop and the later ids are never checked.
      RecyclerView mainRouteCardStopsItemMiddleForecast = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemMiddleForecast == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__middle__go_to_stop;
      MaterialButton mainRouteCardStopsItemMiddleGoToStop = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemMiddleGoToStop == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__middle__guide;
      Guideline mainRouteCardStopsItemMiddleGuide = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemMiddleGuide == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__middle__line_bottom;
      TopCropImageView mainRouteCardStopsItemMiddleLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemMiddleLineBottom == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__middle__line_top;
      BottomCropImageView mainRouteCardStopsItemMiddleLineTop = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemMiddleLineTop == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__middle__schedule;
      MaterialTextView mainRouteCardStopsItemMiddleSchedule = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemMiddleSchedule == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__middle__title;
      MaterialTextView mainRouteCardStopsItemMiddleTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemMiddleTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the container, so both fields point
      // to the same view.
      return new MainRouteCardStopsItemMiddleBinding((ConstraintLayout) rootView, root,
          mainRouteCardStopsItemMiddleForecast, mainRouteCardStopsItemMiddleGoToStop,
          mainRouteCardStopsItemMiddleGuide, mainRouteCardStopsItemMiddleLineBottom,
          mainRouteCardStopsItemMiddleLineTop, mainRouteCardStopsItemMiddleSchedule,
          mainRouteCardStopsItemMiddleTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding with a null field is ever returned to callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
