/*
 * Binds a LinearLayout bar holding three buttons, fav, route and share, each wrapped in its own
 * ViewStopBottomButtonBinding. bind checks each button id in turn and binds the found view through
 * that class before moving to the next id. The finished binding exposes the bar twice, as getRoot
 * and as bottomButtons, together with the three nested bindings.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewStopBottomButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind sets both from the one root.
   */
  @NonNull
  public final LinearLayout bottomButtons;

  /**
   * Nested binding whose getRoot is the TextView found under R.id.fav.
   */
  @NonNull
  public final ViewStopBottomButtonBinding fav;

  @NonNull
  public final ViewStopBottomButtonBinding route;

  @NonNull
  public final ViewStopBottomButtonBinding share;

  private ViewStopBottomButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomButtons, @NonNull ViewStopBottomButtonBinding fav,
      @NonNull ViewStopBottomButtonBinding route, @NonNull ViewStopBottomButtonBinding share) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.fav = fav;
    this.route = route;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStopBottomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStopBottomButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_stop_bottom_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStopBottomButtonsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException first.
      LinearLayout bottomButtons = (LinearLayout) rootView;

      id = R.id.fav;
      View fav = ViewBindings.findChildViewById(rootView, id);
      if (fav == null) {
        break missingId;
      }
      // If the view under R.id.fav is not a TextView, this throws ClassCastException and route and
      // share are never checked.
      ViewStopBottomButtonBinding binding_fav = ViewStopBottomButtonBinding.bind(fav);

      id = R.id.route;
      View route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }
      ViewStopBottomButtonBinding binding_route = ViewStopBottomButtonBinding.bind(route);

      id = R.id.share;
      View share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }
      ViewStopBottomButtonBinding binding_share = ViewStopBottomButtonBinding.bind(share);

      return new ViewStopBottomButtonsBinding((LinearLayout) rootView, bottomButtons, binding_fav,
          binding_route, binding_share);
    }
    // Example: if fav and route are found but share is absent, id is R.id.share here, and the two
    // nested bindings already made are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
