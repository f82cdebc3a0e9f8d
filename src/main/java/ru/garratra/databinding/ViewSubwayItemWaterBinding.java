/*
 * Inflates or wraps the view_subway_item_water layout and exposes its LinearLayout root and five
 * required children. These are a plain View, three TextViews and an ImageView. Both inflate
 * overloads end in bind, which resolves the children in a fixed order starting with the divider.
 * It returns a binding holding them all, or throws for the first id not found. The field
 * subwayNumber is an ImageView here, unlike the TextView of the same name in the other item
 * bindings.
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

public final class ViewSubwayItemWaterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so this child may be any view class as long as it has this id.
   */
  @NonNull
  public final View mainCardUniversalScooterDivider;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final TextView subwayDistance;

  @NonNull
  public final TextView subwayName;

  /**
   * An ImageView, so callers must set an image on it rather than text.
   */
  @NonNull
  public final ImageView subwayNumber;

  private ViewSubwayItemWaterBinding(@NonNull LinearLayout rootView,
      @NonNull View mainCardUniversalScooterDivider, @NonNull TextView routeName,
      @NonNull TextView subwayDistance, @NonNull TextView subwayName,
      @NonNull ImageView subwayNumber) {
    this.rootView = rootView;
    this.mainCardUniversalScooterDivider = mainCardUniversalScooterDivider;
    this.routeName = routeName;
    this.subwayDistance = subwayDistance;
    this.subwayName = subwayName;
    this.subwayNumber = subwayNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubwayItemWaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubwayItemWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params, and addView does the attaching. A true
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.view_subway_item_water, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubwayItemWaterBinding bind(@NonNull View rootView) {
    // id holds the first child id that could not be found, for the error message.
    int id;
    // Five lookups run in order, each saving its id first. A break therefore reports the earliest
    // missing child: with the divider present but routeName absent, id is R.id.routeName.
    missingId: {
      id = R.id.main__card__universal_scooter__divider;
      View mainCardUniversalScooterDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterDivider == null) {
        break missingId;
      }

      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.subwayDistance;
      TextView subwayDistance = ViewBindings.findChildViewById(rootView, id);
      if (subwayDistance == null) {
        break missingId;
      }

      id = R.id.subwayName;
      TextView subwayName = ViewBindings.findChildViewById(rootView, id);
      if (subwayName == null) {
        break missingId;
      }

      id = R.id.subwayNumber;
      // The generic lookup takes its result type from this variable, so in this layout the child
      // with this id must be an ImageView.
      ImageView subwayNumber = ViewBindings.findChildViewById(rootView, id);
      if (subwayNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewSubwayItemWaterBinding((LinearLayout) rootView,
          mainCardUniversalScooterDivider, routeName, subwayDistance, subwayName, subwayNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
