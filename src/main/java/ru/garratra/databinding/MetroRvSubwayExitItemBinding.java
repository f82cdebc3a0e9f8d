/*
 * Wraps the row layout metro_rv_subway_exit_item in an object holding typed references to its
 * LinearLayout root, one TextView and two ImageViews. Callers either use an inflate overload,
 * which always ends in bind, or pass an already inflated view straight to bind. bind resolves
 * every child by id once, so later access is a field read instead of a repeated lookup, and it
 * returns no partial binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MetroRvSubwayExitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exitName;

  @NonNull
  public final ImageView exitNumberIcon;

  @NonNull
  public final ImageView imageView2;

  private MetroRvSubwayExitItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exitName, @NonNull ImageView exitNumberIcon, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.exitName = exitName;
    this.exitNumberIcon = exitNumberIcon;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRvSubwayExitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRvSubwayExitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards means parent only supplies layout
    // parameters during inflation, and attachToParent alone decides whether the view is attached.
    View root = inflater.inflate(R.layout.metro_rv_subway_exit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRvSubwayExitItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.exitName;
      TextView exitName = ViewBindings.findChildViewById(rootView, id);
      if (exitName == null) {
        break missingId;
      }

      id = R.id.exitNumberIcon;
      ImageView exitNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (exitNumberIcon == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type makes this
      // throw ClassCastException.
      return new MetroRvSubwayExitItemBinding((LinearLayout) rootView, exitName, exitNumberIcon,
          imageView2);
    }
    // Example: if exitName is found but exitNumberIcon is not, id still holds R.id.exitNumberIcon
    // and imageView2 is never searched. The exception message then names the exitNumberIcon id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
