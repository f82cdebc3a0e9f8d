/*
 * Binds a layout rooted in a NestedScrollView with an image, two text views and a button. inflate
 * creates the tree and passes it to bind, which checks the four ids under the root in order. On
 * success every field of the binding is non-null; on failure it throws naming the first missing
 * id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * The names here are scheme and schemeName, while the media binding uses schema and schemaName, so
 * the two layouts use distinct ids for these views.
 */
public final class FragmentWaterRouteSchemeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView scheme;

  @NonNull
  public final MaterialTextView schemeName;

  /**
   * showOnMap uses the same id constant as the media layout's button, but the two bindings hold
   * different view instances, so a listener set on one does not reach the other.
   */
  @NonNull
  public final MaterialButton showOnMap;

  @NonNull
  public final MaterialTextView title;

  private FragmentWaterRouteSchemeBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView scheme, @NonNull MaterialTextView schemeName,
      @NonNull MaterialButton showOnMap, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.scheme = scheme;
    this.schemeName = schemeName;
    this.showOnMap = showOnMap;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterRouteSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterRouteSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent when one is given, but attachment waits for the
    // explicit addView below, which fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_water_route_scheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterRouteSchemeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.scheme;
      ImageView scheme = ViewBindings.findChildViewById(rootView, id);
      if (scheme == null) {
        break missingId;
      }

      id = R.id.schemeName;
      MaterialTextView schemeName = ViewBindings.findChildViewById(rootView, id);
      if (schemeName == null) {
        break missingId;
      }

      id = R.id.showOnMap;
      MaterialButton showOnMap = ViewBindings.findChildViewById(rootView, id);
      if (showOnMap == null) {
        break missingId;
      }

      // The search covers every descendant of the root, so with a generic id like title it returns
      // the first matching view under the root in traversal order.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentWaterRouteSchemeBinding((NestedScrollView) rootView, scheme, schemeName,
          showOnMap, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
