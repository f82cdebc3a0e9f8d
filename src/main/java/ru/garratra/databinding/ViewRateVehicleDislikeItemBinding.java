/*
 * Binds the view_rate_vehicle_dislike_item layout, whose root is a CardView that also serves as
 * the dislikeContainer field, plus a TextView dislikeTitle inside it. bind needs only one id
 * lookup, so a missing dislikeTitle is the only way to reach the error path.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewRateVehicleDislikeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView object as the root returned by getRoot, so a change made through
   * either reference affects one view.
   */
  @NonNull
  public final CardView dislikeContainer;

  @NonNull
  public final TextView dislikeTitle;

  private ViewRateVehicleDislikeItemBinding(@NonNull CardView rootView,
      @NonNull CardView dislikeContainer, @NonNull TextView dislikeTitle) {
    this.rootView = rootView;
    this.dislikeContainer = dislikeContainer;
    this.dislikeTitle = dislikeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRateVehicleDislikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRateVehicleDislikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rate_vehicle_dislike_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRateVehicleDislikeItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root itself, not a child, so no lookup or missing-id check is done; a
      // root that is not a CardView throws ClassCastException at this cast.
      CardView dislikeContainer = (CardView) rootView;

      id = R.id.dislikeTitle;
      TextView dislikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dislikeTitle == null) {
        break missingId;
      }

      return new ViewRateVehicleDislikeItemBinding((CardView) rootView, dislikeContainer,
          dislikeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
