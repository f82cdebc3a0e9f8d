/*
 * Binds a FrameLayout-rooted label to its one TextView. The root is also exposed as
 * backgroundText, so that field and getRoot return the same view. inflate builds the tree and
 * hands it to bind, which needs only timeRoute to be found. When timeRoute is missing, bind throws
 * a NullPointerException naming that id.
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

public final class CarRoutePointTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Alias of rootView rather than a separate child, because bind assigns the cast root to both
   * fields.
   */
  @NonNull
  public final FrameLayout backgroundText;

  @NonNull
  public final TextView timeRoute;

  private CarRoutePointTimeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backgroundText, @NonNull TextView timeRoute) {
    this.rootView = rootView;
    this.backgroundText = backgroundText;
    this.timeRoute = timeRoute;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarRoutePointTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not applied until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarRoutePointTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.car_route_point_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarRoutePointTimeBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view NullPointerException.
      FrameLayout backgroundText = (FrameLayout) rootView;

      id = R.id.timeRoute;
      TextView timeRoute = ViewBindings.findChildViewById(rootView, id);
      if (timeRoute == null) {
        break missingId;
      }

      // rootView and backgroundText receive the same object.
      return new CarRoutePointTimeBinding((FrameLayout) rootView, backgroundText, timeRoute);
    }
    // Only timeRoute is looked up, so this message can only name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
