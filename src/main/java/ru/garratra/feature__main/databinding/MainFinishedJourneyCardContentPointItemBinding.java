/*
 * Binds the three child views of one route point row (a divider and two text views) to typed
 * fields on a ConstraintLayout root. inflate builds the row layout and hands its root to bind.
 * bind checks each child by ID in order and throws with the first missing ID's resource name;
 * otherwise it builds the binding.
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

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFinishedJourneyCardContentPointItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View mainFinishedJourneyRoutePointItemDivider;

  @NonNull
  public final MaterialTextView mainFinishedJourneyRoutePointItemPointName;

  @NonNull
  public final MaterialTextView mainFinishedJourneyRoutePointItemPointTimeReached;

  /**
   * Private, so only bind creates instances, and only after all three lookups return non-null.
   */
  private MainFinishedJourneyCardContentPointItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View mainFinishedJourneyRoutePointItemDivider,
      @NonNull MaterialTextView mainFinishedJourneyRoutePointItemPointName,
      @NonNull MaterialTextView mainFinishedJourneyRoutePointItemPointTimeReached) {
    this.rootView = rootView;
    this.mainFinishedJourneyRoutePointItemDivider = mainFinishedJourneyRoutePointItemDivider;
    this.mainFinishedJourneyRoutePointItemPointName = mainFinishedJourneyRoutePointItemPointName;
    this.mainFinishedJourneyRoutePointItemPointTimeReached = mainFinishedJourneyRoutePointItemPointTimeReached;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, layout_ attributes on the row root are not converted to layout params.
   */
  @NonNull
  public static MainFinishedJourneyCardContentPointItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFinishedJourneyCardContentPointItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root itself is returned for bind; attaching happens below
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.main__finished_journey_card___content__point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFinishedJourneyCardContentPointItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failing lookup. For example, with the divider and name present
    // but the time text absent, the message names the time text's ID.
    missingId: {
      id = R.id.main__finished_journey__route_point__item__divider;
      View mainFinishedJourneyRoutePointItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyRoutePointItemDivider == null) {
        break missingId;
      }

      id = R.id.main__finished_journey__route_point__item__point_name;
      MaterialTextView mainFinishedJourneyRoutePointItemPointName = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyRoutePointItemPointName == null) {
        break missingId;
      }

      id = R.id.main__finished_journey__route_point__item__point_time_reached;
      MaterialTextView mainFinishedJourneyRoutePointItemPointTimeReached = ViewBindings.findChildViewById(rootView, id);
      if (mainFinishedJourneyRoutePointItemPointTimeReached == null) {
        break missingId;
      }

      // Throws ClassCastException here if the row root is not a ConstraintLayout, after all three
      // children were found.
      return new MainFinishedJourneyCardContentPointItemBinding((ConstraintLayout) rootView,
          mainFinishedJourneyRoutePointItemDivider, mainFinishedJourneyRoutePointItemPointName,
          mainFinishedJourneyRoutePointItemPointTimeReached);
    }
    // Reached only on a break; resolves id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
