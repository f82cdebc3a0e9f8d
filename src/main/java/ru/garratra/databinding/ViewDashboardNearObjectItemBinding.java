/*
 * Wraps the near-object item layout, rooted in a FrameLayout, in an object exposing an image and a
 * title. Both inflate overloads inflate and optionally attach the layout, then pass the root to
 * bind. bind resolves the two children by ID and throws NullPointerException for the first missing
 * one. It casts the root only when building the binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardNearObjectItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nearObjectImage;

  @NonNull
  public final TextView nearTitle;

  private ViewDashboardNearObjectItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView nearObjectImage, @NonNull TextView nearTitle) {
    this.rootView = rootView;
    this.nearObjectImage = nearObjectImage;
    this.nearTitle = nearTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardNearObjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardNearObjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False defers attachment while a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.view_dashboard_near_object_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardNearObjectItemBinding bind(@NonNull View rootView) {
    // The result is cast to ImageView on assignment, so a differently typed view with this ID
    // throws ClassCastException.
    ImageView nearObjectImage = ViewBindings.findChildViewById(rootView, R.id.nearObjectImage);
    if (nearObjectImage == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.nearObjectImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView nearTitle = ViewBindings.findChildViewById(rootView, R.id.nearTitle);
    if (nearTitle == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.nearTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Runs only after both lookups succeed. Throws ClassCastException if the root is not a
    // FrameLayout.
    return new ViewDashboardNearObjectItemBinding((FrameLayout) rootView, nearObjectImage,
        nearTitle);
  }
}
