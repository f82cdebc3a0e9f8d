/*
 * Binds a view_all_route_taxi row (a name text, a price text and a dot image) to final public
 * fields. The inflate overloads build the tree and pass it to bind, which resolves the three
 * children by id and throws on the first one absent. The root LinearLayout is also exposed as
 * taxiContainer, so that field and getRoot return the same view. bind therefore requires a
 * LinearLayout root.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ViewAllRouteTaxiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout taxiContainer;

  @NonNull
  public final TextView viewAllRouteTaxiName;

  @NonNull
  public final TextView viewAllRouteTaxiRouteTaxiPrice;

  @NonNull
  public final ImageView viewAllRouteTaxiSeparateDotPrice;

  private ViewAllRouteTaxiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout taxiContainer, @NonNull TextView viewAllRouteTaxiName,
      @NonNull TextView viewAllRouteTaxiRouteTaxiPrice,
      @NonNull ImageView viewAllRouteTaxiSeparateDotPrice) {
    this.rootView = rootView;
    this.taxiContainer = taxiContainer;
    this.viewAllRouteTaxiName = viewAllRouteTaxiName;
    this.viewAllRouteTaxiRouteTaxiPrice = viewAllRouteTaxiRouteTaxiPrice;
    this.viewAllRouteTaxiSeparateDotPrice = viewAllRouteTaxiSeparateDotPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllRouteTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is detached and carries no container layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllRouteTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params here. It is added to only when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.view_all_route_taxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllRouteTaxiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // taxiContainer is the root itself, not a child lookup, so it cannot be missing. A
      // non-LinearLayout root throws ClassCastException here before any child lookup runs.
      LinearLayout taxiContainer = (LinearLayout) rootView;

      // The name lookup comes first, so when every child is absent the exception names
      // view_all_route_taxi___name.
      id = R.id.view_all_route_taxi___name;
      TextView viewAllRouteTaxiName = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRouteTaxiName == null) {
        break missingId;
      }

      id = R.id.view_all_route_taxi__route_taxi_price;
      // The assignment casts the generic lookup result, so a view with this id that is not a
      // TextView throws ClassCastException instead of the missing-view exception.
      TextView viewAllRouteTaxiRouteTaxiPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRouteTaxiRouteTaxiPrice == null) {
        break missingId;
      }

      id = R.id.view_all_route_taxi__separate_dot_price;
      ImageView viewAllRouteTaxiSeparateDotPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRouteTaxiSeparateDotPrice == null) {
        break missingId;
      }

      // rootView and taxiContainer are the same object, passed once for getRoot and once for the
      // public field.
      return new ViewAllRouteTaxiBinding((LinearLayout) rootView, taxiContainer, viewAllRouteTaxiName,
          viewAllRouteTaxiRouteTaxiPrice, viewAllRouteTaxiSeparateDotPrice);
    }
    // id holds whichever of the three lookups failed. For example, a missing price text yields a
    // message ending in id/view_all_route_taxi__route_taxi_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
