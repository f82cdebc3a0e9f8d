/*
 * Binds the stop card's button row: a HorizontalScrollView root containing favorite, report,
 * route, schedule and share MaterialButtons. inflate creates the tree from
 * main__stop_card___buttons and forwards it to bind. bind takes the root as the container field,
 * then resolves the five buttons in that order and throws on the first missing one. After bind
 * succeeds, every field refers to a view in the same tree, and the container field is the same
 * object getRoot() returns.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainStopCardButtonsBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * An alias of the root rather than a separate child; it is never looked up by id.
   */
  @NonNull
  public final HorizontalScrollView mainStopCardButtonsContainer;

  @NonNull
  public final MaterialButton mainStopCardFavorite;

  @NonNull
  public final MaterialButton mainStopCardReport;

  @NonNull
  public final MaterialButton mainStopCardRoute;

  @NonNull
  public final MaterialButton mainStopCardSchedule;

  @NonNull
  public final MaterialButton mainStopCardShare;

  private MainStopCardButtonsBinding(@NonNull HorizontalScrollView rootView,
      @NonNull HorizontalScrollView mainStopCardButtonsContainer,
      @NonNull MaterialButton mainStopCardFavorite, @NonNull MaterialButton mainStopCardReport,
      @NonNull MaterialButton mainStopCardRoute, @NonNull MaterialButton mainStopCardSchedule,
      @NonNull MaterialButton mainStopCardShare) {
    this.rootView = rootView;
    this.mainStopCardButtonsContainer = mainStopCardButtonsContainer;
    this.mainStopCardFavorite = mainStopCardFavorite;
    this.mainStopCardReport = mainStopCardReport;
    this.mainStopCardRoute = mainStopCardRoute;
    this.mainStopCardSchedule = mainStopCardSchedule;
    this.mainStopCardShare = mainStopCardShare;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainStopCardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStopCardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params. Attaching is done by addView when
    // attachToParent is true, which fails if parent is null.
    View root = inflater.inflate(R.layout.main__stop_card___buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStopCardButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a HorizontalScrollView fails with
      // ClassCastException before any button lookup.
      HorizontalScrollView mainStopCardButtonsContainer = (HorizontalScrollView) rootView;

      id = R.id.main__stop_card___favorite;
      // If several buttons are missing, the exception names the earliest in the order favorite,
      // report, route, schedule, share.
      MaterialButton mainStopCardFavorite = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardFavorite == null) {
        break missingId;
      }

      id = R.id.main__stop_card___report;
      MaterialButton mainStopCardReport = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardReport == null) {
        break missingId;
      }

      id = R.id.main__stop_card___route;
      MaterialButton mainStopCardRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardRoute == null) {
        break missingId;
      }

      id = R.id.main__stop_card___schedule;
      MaterialButton mainStopCardSchedule = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardSchedule == null) {
        break missingId;
      }

      id = R.id.main__stop_card___share;
      MaterialButton mainStopCardShare = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardShare == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as mainStopCardButtonsContainer.
      return new MainStopCardButtonsBinding((HorizontalScrollView) rootView,
          mainStopCardButtonsContainer, mainStopCardFavorite, mainStopCardReport, mainStopCardRoute,
          mainStopCardSchedule, mainStopCardShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the full resource
    // name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
