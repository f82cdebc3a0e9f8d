/*
 * Binds the microtransit_start_point layout: a FrameLayout holding the image view imageHuman and
 * the text view startText. Callers get an instance from inflate, which builds the layout and hands
 * the root to bind, or by calling bind directly. bind checks imageHuman first and startText
 * second, and throws a NullPointerException naming the first one missing.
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

public final class MicrotransitStartPointBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageHuman;

  @NonNull
  public final TextView startText;

  /**
   * Private, so every instance comes through bind with both views already known to be non-null.
   */
  private MicrotransitStartPointBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageHuman, @NonNull TextView startText) {
    this.rootView = rootView;
    this.imageHuman = imageHuman;
    this.startText = startText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicrotransitStartPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicrotransitStartPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the returned view is the FrameLayout itself. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.microtransit_start_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicrotransitStartPointBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its id in "id".
    int id;
    missingId: {
      id = R.id.imageHuman;
      ImageView imageHuman = ViewBindings.findChildViewById(rootView, id);
      if (imageHuman == null) {
        break missingId;
      }

      // The same R.id.startText is also looked up by the point-route binding. Each bind searches
      // only under its own root, so the two layouts do not clash.
      id = R.id.startText;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a FrameLayout.
      return new MicrotransitStartPointBinding((FrameLayout) rootView, imageHuman, startText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
