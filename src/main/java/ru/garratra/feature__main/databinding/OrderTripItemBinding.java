/*
 * Inflates or wraps the order_trip_item layout and exposes its root ConstraintLayout plus three
 * child views as final fields. Both inflate overloads end in bind, which looks up each required
 * child by id under the given root and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class OrderTripItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final TextView goal;

  @NonNull
  public final ConstraintLayout polyclinicContainer;

  /**
   * bind does not look this up by id: it fills it with the root view cast to ConstraintLayout, so
   * it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout sortSettingsLayoutContainer;

  private OrderTripItemBinding(@NonNull ConstraintLayout rootView, @NonNull View firstDivider,
      @NonNull TextView goal, @NonNull ConstraintLayout polyclinicContainer,
      @NonNull ConstraintLayout sortSettingsLayoutContainer) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.goal = goal;
    this.polyclinicContainer = polyclinicContainer;
    this.sortSettingsLayoutContainer = sortSettingsLayoutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTripItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTripItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes the inflater return the item's own root rather than
    // parent, which is what bind needs. A non-null parent still supplies matching layout params,
    // and attaching, if asked, is done separately afterwards.
    View root = inflater.inflate(R.layout.order_trip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTripItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id in id, so a null result breaks out with id naming that view.
    // For example, if first_divider is found but goal is absent, id equals R.id.goal and the
    // message names goal.
    missingId: {
      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.goal;
      TextView goal = ViewBindings.findChildViewById(rootView, id);
      if (goal == null) {
        break missingId;
      }

      id = R.id.polyclinic_container;
      ConstraintLayout polyclinicContainer = ViewBindings.findChildViewById(rootView, id);
      if (polyclinicContainer == null) {
        break missingId;
      }

      ConstraintLayout sortSettingsLayoutContainer = (ConstraintLayout) rootView;

      return new OrderTripItemBinding((ConstraintLayout) rootView, firstDivider, goal,
          polyclinicContainer, sortSettingsLayoutContainer);
    }
    // Turns the numeric id left by the break into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
