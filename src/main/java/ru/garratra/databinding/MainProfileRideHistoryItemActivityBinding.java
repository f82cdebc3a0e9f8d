/*
 * Binds a layout with a ConstraintLayout root that holds a CoordinatorLayout, an ImageButton and a
 * map view. inflate builds the tree from the layout resource and passes it to bind. bind searches
 * for the three children in order and throws on the first one missing, naming its resource.
 * Otherwise it returns a binding whose fields are fixed references under getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;

import ru.garratra.R;

/**
 * @noinspection unused
 */
public final class MainProfileRideHistoryItemActivityBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to ConstraintLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout activityMainRoot;

  @NonNull
  public final ImageButton rideHistoryItemBack;

  /**
   * A MapView from the Mapbox SDK. The binding only holds the reference and calls none of its
   * methods.
   */
  @NonNull
  public final MapView rideHistoryItemMap;

  /**
   * Only bind calls this, after all three searches return non-null views.
   */
  private MainProfileRideHistoryItemActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout activityMainRoot, @NonNull ImageButton rideHistoryItemBack,
      @NonNull MapView rideHistoryItemMap) {
    this.rootView = rootView;
    this.activityMainRoot = activityMainRoot;
    this.rideHistoryItemBack = rideHistoryItemBack;
    this.rideHistoryItemMap = rideHistoryItemMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileRideHistoryItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attaching. The caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileRideHistoryItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout root. When attachToParent is true, the
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.main__profile__ride_history__item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileRideHistoryItemActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each search sets id first, so a break out of this block leaves the ID of the missing view
    // for the error path.
    missingId: {
      id = R.id.activityMainRoot;
      CoordinatorLayout activityMainRoot = ViewBindings.findChildViewById(rootView, id);
      if (activityMainRoot == null) {
        break missingId;
      }

      id = R.id.ride_history__item_back;
      ImageButton rideHistoryItemBack = ViewBindings.findChildViewById(rootView, id);
      if (rideHistoryItemBack == null) {
        break missingId;
      }

      id = R.id.ride_history__item_map;
      MapView rideHistoryItemMap = ViewBindings.findChildViewById(rootView, id);
      if (rideHistoryItemMap == null) {
        break missingId;
      }

      // Reached only when all three children exist under rootView.
      return new MainProfileRideHistoryItemActivityBinding((ConstraintLayout) rootView,
          activityMainRoot, rideHistoryItemBack, rideHistoryItemMap);
    }
    // Example: if the back button is missing, id is R.id.ride_history__item_back, the map is never
    // searched, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
