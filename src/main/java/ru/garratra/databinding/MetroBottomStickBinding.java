/*
 * Composes three nested bindings instead of plain views. For each of three ids, bind finds a child
 * view under the FrameLayout root and hands it to that child layout's own bind. Callers reach
 * inner views through the child bindings, such as mainSelectedStation.fromStationText. A missing
 * top-level id throws NullPointerException from this class, while a view missing inside a child is
 * reported by that child's bind with the inner id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MetroBottomStickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding, not a View; its getRoot() returns the child view found under the
   * mainSelectedStation id.
   */
  @NonNull
  public final MetroBottomStickMainOldBinding mainSelectedStation;

  @NonNull
  public final MetroBottomStickRouteBinding routeAction;

  @NonNull
  public final MetroBottomStickStationOldBinding setSelectStation;

  private MetroBottomStickBinding(@NonNull FrameLayout rootView,
      @NonNull MetroBottomStickMainOldBinding mainSelectedStation,
      @NonNull MetroBottomStickRouteBinding routeAction,
      @NonNull MetroBottomStickStationOldBinding setSelectStation) {
    this.rootView = rootView;
    this.mainSelectedStation = mainSelectedStation;
    this.routeAction = routeAction;
    this.setSelectStation = setSelectStation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroBottomStickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroBottomStickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro_bottom_stick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three children are handled in order, each checked for null before its binding's bind runs,
   * so an exception from mainSelectedStation's bind ends the method before routeAction is looked
   * up.
   */
  @NonNull
  public static MetroBottomStickBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.mainSelectedStation;
      View mainSelectedStation = ViewBindings.findChildViewById(rootView, id);
      if (mainSelectedStation == null) {
        break missingId;
      }
      // MetroBottomStickMainOldBinding.bind needs this view to be a LinearLayout with all nine of
      // its ids found under it. Any exception it throws propagates out of this method, since
      // nothing here catches it.
      MetroBottomStickMainOldBinding binding_mainSelectedStation = MetroBottomStickMainOldBinding.bind(mainSelectedStation);

      id = R.id.routeAction;
      View routeAction = ViewBindings.findChildViewById(rootView, id);
      if (routeAction == null) {
        break missingId;
      }
      MetroBottomStickRouteBinding binding_routeAction = MetroBottomStickRouteBinding.bind(routeAction);

      id = R.id.setSelectStation;
      View setSelectStation = ViewBindings.findChildViewById(rootView, id);
      if (setSelectStation == null) {
        break missingId;
      }
      MetroBottomStickStationOldBinding binding_setSelectStation = MetroBottomStickStationOldBinding.bind(setSelectStation);

      return new MetroBottomStickBinding((FrameLayout) rootView, binding_mainSelectedStation,
          binding_routeAction, binding_setSelectStation);
    }
    // Reached only from the three null checks above; exceptions thrown by the nested bind calls
    // never get here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
