/*
 * Wires the "simple" stop item layout to typed fields. It has the same flow as the other bindings:
 * inflate creates the views and optionally attaches them, then bind looks up seven children by id
 * and builds the object. The first id that cannot be found stops bind and is reported in a
 * NullPointerException. The root ConstraintLayout is exposed both through getRoot and as the
 * container field.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainRouteCardStopsItemSimpleBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot and also stored as the container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind passes the cast root here, so this is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout mainRouteCardStopsItemSimpleContainer;

  @NonNull
  public final RecyclerView mainRouteCardStopsItemSimpleForecast;

  @NonNull
  public final MaterialButton mainRouteCardStopsItemSimpleGoToStop;

  @NonNull
  public final Guideline mainRouteCardStopsItemSimpleGuide;

  /**
   * Both line fields are plain ImageView, so any ImageView subclass with the matching id is
   * accepted.
   */
  @NonNull
  public final ImageView mainRouteCardStopsItemSimpleLine;

  @NonNull
  public final ImageView mainRouteCardStopsItemSimpleLineFull;

  @NonNull
  public final MaterialTextView mainRouteCardStopsItemSimpleSchedule;

  @NonNull
  public final MaterialTextView mainRouteCardStopsItemSimpleTitle;

  private MainRouteCardStopsItemSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainRouteCardStopsItemSimpleContainer,
      @NonNull RecyclerView mainRouteCardStopsItemSimpleForecast,
      @NonNull MaterialButton mainRouteCardStopsItemSimpleGoToStop,
      @NonNull Guideline mainRouteCardStopsItemSimpleGuide,
      @NonNull ImageView mainRouteCardStopsItemSimpleLine,
      @NonNull ImageView mainRouteCardStopsItemSimpleLineFull,
      @NonNull MaterialTextView mainRouteCardStopsItemSimpleSchedule,
      @NonNull MaterialTextView mainRouteCardStopsItemSimpleTitle) {
    this.rootView = rootView;
    this.mainRouteCardStopsItemSimpleContainer = mainRouteCardStopsItemSimpleContainer;
    this.mainRouteCardStopsItemSimpleForecast = mainRouteCardStopsItemSimpleForecast;
    this.mainRouteCardStopsItemSimpleGoToStop = mainRouteCardStopsItemSimpleGoToStop;
    this.mainRouteCardStopsItemSimpleGuide = mainRouteCardStopsItemSimpleGuide;
    this.mainRouteCardStopsItemSimpleLine = mainRouteCardStopsItemSimpleLine;
    this.mainRouteCardStopsItemSimpleLineFull = mainRouteCardStopsItemSimpleLineFull;
    this.mainRouteCardStopsItemSimpleSchedule = mainRouteCardStopsItemSimpleSchedule;
    this.mainRouteCardStopsItemSimpleTitle = mainRouteCardStopsItemSimpleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRouteCardStopsItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attach. The caller receives a detached root that has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRouteCardStopsItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the layout root, which bind needs. The parent,
    // if given, is used only to build layout params.
    View root = inflater.inflate(R.layout.main__route_card___stops__item__simple, parent, false);
    // Attaching by hand after inflating. parent must not be null when attachToParent is true,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRouteCardStopsItemSimpleBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    missingId: {
      // The cast comes first, so a root of another class fails with ClassCastException before any
      // child lookup.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.main__route_card___stops__item__simple__forecast;
      // Children are searched in this order: forecast, go_to_stop, guide, line, line_full,
      // schedule, title. The id reported on failure is the first one in this order that is
      // missing.
      RecyclerView mainRouteCardStopsItemSimpleForecast = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemSimpleForecast == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__simple__go_to_stop;
      MaterialButton mainRouteCardStopsItemSimpleGoToStop = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemSimpleGoToStop == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__simple__guide;
      Guideline mainRouteCardStopsItemSimpleGuide = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemSimpleGuide == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__simple__line;
      ImageView mainRouteCardStopsItemSimpleLine = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemSimpleLine == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__simple__line_full;
      ImageView mainRouteCardStopsItemSimpleLineFull = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemSimpleLineFull == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__simple__schedule;
      MaterialTextView mainRouteCardStopsItemSimpleSchedule = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemSimpleSchedule == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__simple__title;
      MaterialTextView mainRouteCardStopsItemSimpleTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemSimpleTitle == null) {
        break missingId;
      }

      // rootView and root are the same view. It is passed twice so it fills both the root and the
      // container fields.
      return new MainRouteCardStopsItemSimpleBinding((ConstraintLayout) rootView, root,
          mainRouteCardStopsItemSimpleForecast, mainRouteCardStopsItemSimpleGoToStop,
          mainRouteCardStopsItemSimpleGuide, mainRouteCardStopsItemSimpleLine,
          mainRouteCardStopsItemSimpleLineFull, mainRouteCardStopsItemSimpleSchedule,
          mainRouteCardStopsItemSimpleTitle);
    }
    // Reached only through a break, where id holds the id of the missing view. This line converts
    // it to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
