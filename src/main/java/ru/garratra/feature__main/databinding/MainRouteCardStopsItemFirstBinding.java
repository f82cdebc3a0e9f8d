/*
 * Maps the first-stop row layout to final typed fields: a ConstraintLayout root plus six children
 * found by id. The inflate overloads inflate the layout and pass its root to bind; bind can also
 * be called directly on an existing view. bind returns an instance only when every child is
 * present, and otherwise throws with the name of the first missing one. The container field and
 * getRoot() both return the root view. This class only locates views; it sets no content,
 * listeners or adapters on them.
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

import ru.garratra.base.common.TopCropImageView;
import ru.garratra.feature__main.R;

public final class MainRouteCardStopsItemFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView; bind assigns it from a cast rather than an id lookup.
   */
  @NonNull
  public final ConstraintLayout mainRouteCardStopsItemFirstContainer;

  /**
   * Only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView mainRouteCardStopsItemFirstForecast;

  @NonNull
  public final MaterialButton mainRouteCardStopsItemFirstGoToStop;

  /**
   * A Guideline is a View too, so it is found by id like the visible children and must be present
   * as well.
   */
  @NonNull
  public final Guideline mainRouteCardStopsItemFirstGuide;

  /**
   * Typed as TopCropImageView, so the lookup below is an unchecked generic cast. A view of another
   * type under this id throws ClassCastException when it is stored.
   */
  @NonNull
  public final TopCropImageView mainRouteCardStopsItemFirstLine;

  @NonNull
  public final MaterialTextView mainRouteCardStopsItemFirstSchedule;

  @NonNull
  public final MaterialTextView mainRouteCardStopsItemFirstTitle;

  private MainRouteCardStopsItemFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainRouteCardStopsItemFirstContainer,
      @NonNull RecyclerView mainRouteCardStopsItemFirstForecast,
      @NonNull MaterialButton mainRouteCardStopsItemFirstGoToStop,
      @NonNull Guideline mainRouteCardStopsItemFirstGuide,
      @NonNull TopCropImageView mainRouteCardStopsItemFirstLine,
      @NonNull MaterialTextView mainRouteCardStopsItemFirstSchedule,
      @NonNull MaterialTextView mainRouteCardStopsItemFirstTitle) {
    this.rootView = rootView;
    this.mainRouteCardStopsItemFirstContainer = mainRouteCardStopsItemFirstContainer;
    this.mainRouteCardStopsItemFirstForecast = mainRouteCardStopsItemFirstForecast;
    this.mainRouteCardStopsItemFirstGoToStop = mainRouteCardStopsItemFirstGoToStop;
    this.mainRouteCardStopsItemFirstGuide = mainRouteCardStopsItemFirstGuide;
    this.mainRouteCardStopsItemFirstLine = mainRouteCardStopsItemFirstLine;
    this.mainRouteCardStopsItemFirstSchedule = mainRouteCardStopsItemFirstSchedule;
    this.mainRouteCardStopsItemFirstTitle = mainRouteCardStopsItemFirstTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRouteCardStopsItemFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRouteCardStopsItemFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so attachment happens only through addView below. The
    // parent still supplies layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main__route_card___stops__item__first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRouteCardStopsItemFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A cast, not a lookup: a root that is not a ConstraintLayout throws ClassCastException
      // before any child is searched.
      ConstraintLayout mainRouteCardStopsItemFirstContainer = (ConstraintLayout) rootView;

      // Searches run forecast, go_to_stop, guide, line, schedule, title, and id holds the current
      // one. For example, if the guide is absent, the block exits there and the message names the
      // guide, even if later views are missing too.
      id = R.id.main__route_card___stops__item__first__forecast;
      RecyclerView mainRouteCardStopsItemFirstForecast = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemFirstForecast == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__first__go_to_stop;
      MaterialButton mainRouteCardStopsItemFirstGoToStop = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemFirstGoToStop == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__first__guide;
      Guideline mainRouteCardStopsItemFirstGuide = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemFirstGuide == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__first__line;
      TopCropImageView mainRouteCardStopsItemFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemFirstLine == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__first__schedule;
      MaterialTextView mainRouteCardStopsItemFirstSchedule = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemFirstSchedule == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__first__title;
      MaterialTextView mainRouteCardStopsItemFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemFirstTitle == null) {
        break missingId;
      }

      return new MainRouteCardStopsItemFirstBinding((ConstraintLayout) rootView,
          mainRouteCardStopsItemFirstContainer, mainRouteCardStopsItemFirstForecast,
          mainRouteCardStopsItemFirstGoToStop, mainRouteCardStopsItemFirstGuide,
          mainRouteCardStopsItemFirstLine, mainRouteCardStopsItemFirstSchedule,
          mainRouteCardStopsItemFirstTitle);
    }
    // Reached only through a break. It converts id to its resource name, so the exception text
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
