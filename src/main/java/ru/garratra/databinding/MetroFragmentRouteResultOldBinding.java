/*
 * Binds the metro_fragment_route_result_old layout, a LinearLayout root, to six children: three
 * LinearLayouts, a RecyclerView and two TextViews. inflate creates the tree and passes it to bind.
 * bind looks up each child by ID in a fixed order, throwing at the first absent one, and otherwise
 * builds an instance whose final fields all point into the tree returned by getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MetroFragmentRouteResultOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * middleView, routeLine and shortView are all LinearLayouts, each bound from the ID of the same
   * name.
   */
  @NonNull
  public final LinearLayout middleView;

  /**
   * Found by the ID routeDetailsRecyclerView; this binding does not set an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView routeDetailsRecyclerView;

  /**
   * routeInfo and timeString are TextViews under the root; the binding does not set their text.
   */
  @NonNull
  public final TextView routeInfo;

  @NonNull
  public final LinearLayout routeLine;

  @NonNull
  public final LinearLayout shortView;

  @NonNull
  public final TextView timeString;

  private MetroFragmentRouteResultOldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout middleView, @NonNull RecyclerView routeDetailsRecyclerView,
      @NonNull TextView routeInfo, @NonNull LinearLayout routeLine,
      @NonNull LinearLayout shortView, @NonNull TextView timeString) {
    this.rootView = rootView;
    this.middleView = middleView;
    this.routeDetailsRecyclerView = routeDetailsRecyclerView;
    this.routeInfo = routeInfo;
    this.routeLine = routeLine;
    this.shortView = shortView;
    this.timeString = timeString;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroFragmentRouteResultOldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root is detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroFragmentRouteResultOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off in this call so that the explicit addView below decides it. That
    // path requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.metro_fragment_route_result_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroFragmentRouteResultOldBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // Six IDs are tried in order: middleView, routeDetailsRecyclerView, routeInfo, routeLine,
    // shortView, timeString. If both routeInfo and timeString are missing, only routeInfo is
    // reported, since the break ends the search there.
    missingId: {
      id = R.id.middleView;
      LinearLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.routeDetailsRecyclerView;
      RecyclerView routeDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.routeInfo;
      TextView routeInfo = ViewBindings.findChildViewById(rootView, id);
      if (routeInfo == null) {
        break missingId;
      }

      id = R.id.routeLine;
      LinearLayout routeLine = ViewBindings.findChildViewById(rootView, id);
      if (routeLine == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.timeString;
      TextView timeString = ViewBindings.findChildViewById(rootView, id);
      if (timeString == null) {
        break missingId;
      }

      // The root of metro_fragment_route_result_old must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new MetroFragmentRouteResultOldBinding((LinearLayout) rootView, middleView,
          routeDetailsRecyclerView, routeInfo, routeLine, shortView, timeString);
    }
    // id still holds the failed child's ID, and its resource name makes the exception message
    // point to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
