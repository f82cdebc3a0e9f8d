/*
 * Maps the last-stop row layout to final typed fields: a ConstraintLayout root plus six children
 * found by id. The inflate overloads build the view tree and pass its root to bind; bind can also
 * be used on an already inflated view. bind returns an instance only if every child is found, and
 * otherwise throws a NullPointerException naming the first missing one. The container field is the
 * root itself. Its structure matches the first-stop binding, except that the line view is a
 * BottomCropImageView.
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
import ru.garratra.feature__main.R;

public final class MainRouteCardStopsItemLastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind sets both from one cast of the
   * root.
   */
  @NonNull
  public final ConstraintLayout mainRouteCardStopsItemLastContainer;

  /**
   * Only found here; this class attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView mainRouteCardStopsItemLastForecast;

  @NonNull
  public final MaterialButton mainRouteCardStopsItemLastGoToStop;

  /**
   * Guidelines are views in the hierarchy, so this one is found by id and is as required as the
   * visible children.
   */
  @NonNull
  public final Guideline mainRouteCardStopsItemLastGuide;

  /**
   * Stored as BottomCropImageView. A view of another type under this id fails with
   * ClassCastException when the generic lookup result is assigned.
   */
  @NonNull
  public final BottomCropImageView mainRouteCardStopsItemLastLine;

  @NonNull
  public final MaterialTextView mainRouteCardStopsItemLastSchedule;

  @NonNull
  public final MaterialTextView mainRouteCardStopsItemLastTitle;

  private MainRouteCardStopsItemLastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainRouteCardStopsItemLastContainer,
      @NonNull RecyclerView mainRouteCardStopsItemLastForecast,
      @NonNull MaterialButton mainRouteCardStopsItemLastGoToStop,
      @NonNull Guideline mainRouteCardStopsItemLastGuide,
      @NonNull BottomCropImageView mainRouteCardStopsItemLastLine,
      @NonNull MaterialTextView mainRouteCardStopsItemLastSchedule,
      @NonNull MaterialTextView mainRouteCardStopsItemLastTitle) {
    this.rootView = rootView;
    this.mainRouteCardStopsItemLastContainer = mainRouteCardStopsItemLastContainer;
    this.mainRouteCardStopsItemLastForecast = mainRouteCardStopsItemLastForecast;
    this.mainRouteCardStopsItemLastGoToStop = mainRouteCardStopsItemLastGoToStop;
    this.mainRouteCardStopsItemLastGuide = mainRouteCardStopsItemLastGuide;
    this.mainRouteCardStopsItemLastLine = mainRouteCardStopsItemLastLine;
    this.mainRouteCardStopsItemLastSchedule = mainRouteCardStopsItemLastSchedule;
    this.mainRouteCardStopsItemLastTitle = mainRouteCardStopsItemLastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRouteCardStopsItemLastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no parent-based layout
    // params and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRouteCardStopsItemLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false for the inflater, and the optional addView below does the
    // attaching. Passing true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.main__route_card___stops__item__last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRouteCardStopsItemLastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not looked up, so it is never named as missing. A root of another type
      // throws ClassCastException before the child searches.
      ConstraintLayout mainRouteCardStopsItemLastContainer = (ConstraintLayout) rootView;

      // Each id is stored before its search, in the order forecast, go_to_stop, guide, line,
      // schedule, title. For example, a missing schedule view leaves id at the schedule id, and
      // the title is never searched.
      id = R.id.main__route_card___stops__item__last__forecast;
      RecyclerView mainRouteCardStopsItemLastForecast = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemLastForecast == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__last__go_to_stop;
      MaterialButton mainRouteCardStopsItemLastGoToStop = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemLastGoToStop == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__last__guide;
      Guideline mainRouteCardStopsItemLastGuide = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemLastGuide == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__last__line;
      BottomCropImageView mainRouteCardStopsItemLastLine = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemLastLine == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__last__schedule;
      MaterialTextView mainRouteCardStopsItemLastSchedule = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemLastSchedule == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__last__title;
      MaterialTextView mainRouteCardStopsItemLastTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemLastTitle == null) {
        break missingId;
      }

      return new MainRouteCardStopsItemLastBinding((ConstraintLayout) rootView,
          mainRouteCardStopsItemLastContainer, mainRouteCardStopsItemLastForecast,
          mainRouteCardStopsItemLastGoToStop, mainRouteCardStopsItemLastGuide,
          mainRouteCardStopsItemLastLine, mainRouteCardStopsItemLastSchedule,
          mainRouteCardStopsItemLastTitle);
    }
    // Only reached after a failed lookup. getResourceName turns the id into its name, so the
    // message identifies the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
