/*
 * Wraps the shuttle_card layout, whose root is a ShuttleCardView, and holds direct references to
 * its six child views found by id. Both inflate overloads build the view tree and pass it to bind,
 * which looks up each child in a fixed order and either returns a fully populated instance or
 * throws naming the first absent id. The constructor is private, so bind is the only way to obtain
 * an instance, and its fields cannot be reassigned.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.shuttle.ShuttleCardView;

public final class ShuttleCardBinding implements ViewBinding {
  /**
   * Typed as ShuttleCardView so getRoot returns the custom class without a cast at each call site.
   */
  @NonNull
  private final ShuttleCardView rootView;

  @NonNull
  public final TextView busHours;

  @NonNull
  public final TextView busPrice;

  @NonNull
  public final TextView busRepeat;

  @NonNull
  public final TextView busSpeed;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final View shortView;

  private ShuttleCardBinding(@NonNull ShuttleCardView rootView, @NonNull TextView busHours,
      @NonNull TextView busPrice, @NonNull TextView busRepeat, @NonNull TextView busSpeed,
      @NonNull FrameLayout cardViewContainer, @NonNull View shortView) {
    this.rootView = rootView;
    this.busHours = busHours;
    this.busPrice = busPrice;
    this.busRepeat = busRepeat;
    this.busSpeed = busSpeed;
    this.cardViewContainer = cardViewContainer;
    this.shortView = shortView;
  }

  @Override
  @NonNull
  public ShuttleCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuttleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShuttleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it; attaching
    // separately means bind receives this layout's root rather than the parent that the inflater
    // would return on attach.
    View root = inflater.inflate(R.layout.shuttle_card, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShuttleCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.busHours;
      TextView busHours = ViewBindings.findChildViewById(rootView, id);
      if (busHours == null) {
        break missingId;
      }

      id = R.id.busPrice;
      TextView busPrice = ViewBindings.findChildViewById(rootView, id);
      if (busPrice == null) {
        break missingId;
      }

      id = R.id.busRepeat;
      TextView busRepeat = ViewBindings.findChildViewById(rootView, id);
      if (busRepeat == null) {
        break missingId;
      }

      id = R.id.busSpeed;
      TextView busSpeed = ViewBindings.findChildViewById(rootView, id);
      if (busSpeed == null) {
        break missingId;
      }

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.shortView;
      View shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ShuttleCardView, for example a
      // view from another layout.
      return new ShuttleCardBinding((ShuttleCardView) rootView, busHours, busPrice, busRepeat,
          busSpeed, cardViewContainer, shortView);
    }
    // Example: if busRepeat is absent, id still equals R.id.busRepeat after the break, so the
    // message ends with a name of the form package:id/busRepeat, and busSpeed and later ids are
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
