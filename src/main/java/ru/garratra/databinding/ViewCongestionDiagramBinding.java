/*
 * Wraps the view tree of the view_congestion_diagram layout in typed final references, so callers
 * reach its widgets without repeated lookups. Both inflate overloads build the tree and pass it to
 * bind. bind is the one place where references are resolved and checked, and it can also be used
 * on a tree inflated elsewhere. Once built, the binding never changes.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewCongestionDiagramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the cast of the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout congestionBackground;

  @NonNull
  public final TextView congestionPoint;

  @NonNull
  public final ProgressBar congestionProgressBar;

  @NonNull
  public final TextView congestionTime;

  @NonNull
  public final TextView datePickerButton;

  @NonNull
  public final ImageView diagramTopView;

  @NonNull
  public final ImageView diagramView;

  private ViewCongestionDiagramBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout congestionBackground, @NonNull TextView congestionPoint,
      @NonNull ProgressBar congestionProgressBar, @NonNull TextView congestionTime,
      @NonNull TextView datePickerButton, @NonNull ImageView diagramTopView,
      @NonNull ImageView diagramView) {
    this.rootView = rootView;
    this.congestionBackground = congestionBackground;
    this.congestionPoint = congestionPoint;
    this.congestionProgressBar = congestionProgressBar;
    this.congestionTime = congestionTime;
    this.datePickerButton = datePickerButton;
    this.diagramTopView = diagramTopView;
    this.diagramView = diagramView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCongestionDiagramBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container, so the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCongestionDiagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a non-null parent only supplies layout params and the returned
    // view is the layout root. Attaching, if asked, is done next. With attachToParent true the
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_congestion_diagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCongestionDiagramBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not with a missing-view error.
      ConstraintLayout congestionBackground = (ConstraintLayout) rootView;

      // id is set before each lookup, so a break leaves it naming the first absent view. If
      // congestionTime and diagramView are both absent, the error names congestionTime.
      id = R.id.congestionPoint;
      TextView congestionPoint = ViewBindings.findChildViewById(rootView, id);
      if (congestionPoint == null) {
        break missingId;
      }

      id = R.id.congestionProgressBar;
      ProgressBar congestionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (congestionProgressBar == null) {
        break missingId;
      }

      id = R.id.congestionTime;
      TextView congestionTime = ViewBindings.findChildViewById(rootView, id);
      if (congestionTime == null) {
        break missingId;
      }

      id = R.id.datePickerButton;
      TextView datePickerButton = ViewBindings.findChildViewById(rootView, id);
      if (datePickerButton == null) {
        break missingId;
      }

      id = R.id.diagramTopView;
      ImageView diagramTopView = ViewBindings.findChildViewById(rootView, id);
      if (diagramTopView == null) {
        break missingId;
      }

      id = R.id.diagramView;
      ImageView diagramView = ViewBindings.findChildViewById(rootView, id);
      if (diagramView == null) {
        break missingId;
      }

      return new ViewCongestionDiagramBinding((ConstraintLayout) rootView, congestionBackground,
          congestionPoint, congestionProgressBar, congestionTime, datePickerButton, diagramTopView,
          diagramView);
    }
    // Turns the numeric id into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
