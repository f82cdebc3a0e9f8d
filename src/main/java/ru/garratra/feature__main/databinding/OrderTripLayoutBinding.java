/*
 * Inflates or wraps the order_trip_layout layout and exposes its root ConstraintLayout and the
 * order_trip_list RecyclerView. Inflation goes through bind, which requires order_trip_list under
 * the root and throws, naming that id, when it is absent.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class OrderTripLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView orderTripList;

  /**
   * Holds the root itself, not a child found by id, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout sortSettingsLayoutContainer;

  private OrderTripLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView orderTripList,
      @NonNull ConstraintLayout sortSettingsLayoutContainer) {
    this.rootView = rootView;
    this.orderTripList = orderTripList;
    this.sortSettingsLayoutContainer = sortSettingsLayoutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTripLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTripLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root for bind. parent, when given,
    // only supplies layout params until the optional addView.
    View root = inflater.inflate(R.layout.order_trip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTripLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only one child is required here; if it is missing, the break skips construction and id still
    // holds R.id.order_trip_list for the error.
    missingId: {
      id = R.id.order_trip_list;
      RecyclerView orderTripList = ViewBindings.findChildViewById(rootView, id);
      if (orderTripList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // with the missing-id exception.
      ConstraintLayout sortSettingsLayoutContainer = (ConstraintLayout) rootView;

      return new OrderTripLayoutBinding((ConstraintLayout) rootView, orderTripList,
          sortSettingsLayoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
