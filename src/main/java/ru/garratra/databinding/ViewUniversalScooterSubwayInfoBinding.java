/*
 * Gives typed access to the subway info layout: a LinearLayout root plus a divider and four text
 * views found by ID. inflate produces the tree and delegates to bind, which checks that every
 * child is present before the private constructor stores the references. A binding built by either
 * path keeps its references fixed for its whole life.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewUniversalScooterSubwayInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills this field from the ID main__card__universal_scooter__divider, whose name differs
   * from the field name. It is typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View mainCardUniversalScooterDivider;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final TextView subwayDistance;

  @NonNull
  public final TextView subwayName;

  @NonNull
  public final TextView subwayNumber;

  private ViewUniversalScooterSubwayInfoBinding(@NonNull LinearLayout rootView,
      @NonNull View mainCardUniversalScooterDivider, @NonNull TextView routeName,
      @NonNull TextView subwayDistance, @NonNull TextView subwayName,
      @NonNull TextView subwayNumber) {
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
  public static ViewUniversalScooterSubwayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, which leaves attaching to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUniversalScooterSubwayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is always the layout root, never
    // parent.
    View root = inflater.inflate(R.layout.view_universal_scooter_subway_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, because this line runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUniversalScooterSubwayInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The divider is checked first, so a layout missing both it and any text view reports the
    // divider's ID.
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
      TextView subwayNumber = ViewBindings.findChildViewById(rootView, id);
      if (subwayNumber == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ViewUniversalScooterSubwayInfoBinding((LinearLayout) rootView,
          mainCardUniversalScooterDivider, routeName, subwayDistance, subwayName, subwayNumber);
    }
    // Runs only when a lookup came back null; id still holds that lookup's ID, which is named in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
