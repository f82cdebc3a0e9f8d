/*
 * Binds the finished journey card button bar layout, exposing its ConstraintLayout root and its
 * close and route buttons. inflate creates the layout and delegates to bind. bind finds the two
 * buttons by ID and throws a NullPointerException naming whichever one is missing first.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainFinishedJourneyCardButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout mainFinishedJourneyCardButtonsId;

  @NonNull
  public final MaterialButton mainFinishedJourneyCardClose;

  @NonNull
  public final MaterialButton mainFinishedJourneyCardRoute;

  private MainFinishedJourneyCardButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainFinishedJourneyCardButtonsId,
      @NonNull MaterialButton mainFinishedJourneyCardClose,
      @NonNull MaterialButton mainFinishedJourneyCardRoute) {
    this.rootView = rootView;
    this.mainFinishedJourneyCardButtonsId = mainFinishedJourneyCardButtonsId;
    this.mainFinishedJourneyCardClose = mainFinishedJourneyCardClose;
    this.mainFinishedJourneyCardRoute = mainFinishedJourneyCardRoute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFinishedJourneyCardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFinishedJourneyCardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while the inflater leaves attaching to the addView call
    // below.
    View root = inflater.inflate(R.layout.main__finished_journey_card___buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFinishedJourneyCardButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before a missing button could be reported. No break comes before the
      // first assignment to id, so id is always set when the error path runs.
      ConstraintLayout mainFinishedJourneyCardButtonsId = (ConstraintLayout) rootView;

      id = R.id.main__finished_journey_card___close;
      MaterialButton mainFinishedJourneyCardClose = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardClose == null) {
        break missingId;
      }

      id = R.id.main__finished_journey_card___route;
      MaterialButton mainFinishedJourneyCardRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyCardRoute == null) {
        break missingId;
      }

      return new MainFinishedJourneyCardButtonsBinding((ConstraintLayout) rootView,
          mainFinishedJourneyCardButtonsId, mainFinishedJourneyCardClose,
          mainFinishedJourneyCardRoute);
    }
    // Converts the missing button's numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
