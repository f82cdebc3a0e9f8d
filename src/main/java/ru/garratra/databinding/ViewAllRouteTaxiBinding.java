/*
 * Binds the view_all_route_taxi layout, whose root is a LinearLayout, to typed fields for two
 * TextViews and an ImageView. The taxiContainer field is the root itself. inflate builds the tree
 * and calls bind. bind casts the root first, then finds the three children by id in order, and
 * throws a NullPointerException with the resource name of the first one it cannot find.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class ViewAllRouteTaxiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout object as rootView, since bind assigns the root to both.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllRouteTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the later addView requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_all_route_taxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllRouteTaxiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout taxiContainer = (LinearLayout) rootView;

      // The resource id contains three underscores, while the following ids contain two; each id
      // must match the layout exactly or the lookup returns null.
      id = R.id.view_all_route_taxi___name;
      TextView viewAllRouteTaxiName = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRouteTaxiName == null) {
        break missingId;
      }

      id = R.id.view_all_route_taxi__route_taxi_price;
      TextView viewAllRouteTaxiRouteTaxiPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRouteTaxiRouteTaxiPrice == null) {
        break missingId;
      }

      id = R.id.view_all_route_taxi__separate_dot_price;
      ImageView viewAllRouteTaxiSeparateDotPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRouteTaxiSeparateDotPrice == null) {
        break missingId;
      }

      // Reached only when all three children are found; rootView and taxiContainer receive the
      // same object.
      return new ViewAllRouteTaxiBinding((LinearLayout) rootView, taxiContainer,
          viewAllRouteTaxiName, viewAllRouteTaxiRouteTaxiPrice, viewAllRouteTaxiSeparateDotPrice);
    }
    // For example, a missing separator image leaves id at
    // R.id.view_all_route_taxi__separate_dot_price, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
