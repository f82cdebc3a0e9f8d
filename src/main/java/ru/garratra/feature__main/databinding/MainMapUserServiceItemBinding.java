/*
 * Binds the user service item layout: a FrameLayout root with an edit indicator image, an icon and
 * a name text. The inflate overloads inflate the layout and hand the root to bind, which resolves
 * the three views by ID and throws on the first one that is missing.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainMapUserServiceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView editIndicator;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView name;

  private MainMapUserServiceItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView editIndicator, @NonNull ImageView icon, @NonNull MaterialTextView name) {
    this.rootView = rootView;
    this.editIndicator = editIndicator;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapUserServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapUserServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the returned view is the new root; parent, if non-null, only contributes
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main__map___user_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapUserServiceItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path after this block knows which view
    // failed.
    missingId: {
      id = R.id.editIndicator;
      ImageView editIndicator = ViewBindings.findChildViewById(rootView, id);
      if (editIndicator == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new MainMapUserServiceItemBinding((FrameLayout) rootView, editIndicator, icon, name);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
