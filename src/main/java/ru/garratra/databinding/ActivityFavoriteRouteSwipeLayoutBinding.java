/*
 * Holds typed references to the favorite-route swipe hint layout, whose LinearLayout root doubles
 * as the hint background. bind searches only for the gif image by id and casts the root for the
 * other field. Any instance therefore has a non-null gifView, and the root and background fields
 * point at one view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityFavoriteRouteSwipeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gifView;

  /**
   * The same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout handSwipeHintBackground;

  private ActivityFavoriteRouteSwipeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gifView, @NonNull LinearLayout handSwipeHintBackground) {
    this.rootView = rootView;
    this.gifView = gifView;
    this.handSwipeHintBackground = handSwipeHintBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteRouteSwipeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteRouteSwipeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns this layout's root. A true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_favorite_route_swipe_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteRouteSwipeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gifView;
      ImageView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so this field and getRoot() return
      // the same LinearLayout.
      LinearLayout handSwipeHintBackground = (LinearLayout) rootView;

      return new ActivityFavoriteRouteSwipeLayoutBinding((LinearLayout) rootView, gifView,
          handSwipeHintBackground);
    }
    // gifView is the only lookup, so it is the only id this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
