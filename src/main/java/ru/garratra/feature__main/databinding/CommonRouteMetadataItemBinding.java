/*
 * Binds the route metadata item: a ConstraintLayout root with three ImageViews found by the IDs
 * imageFrom, imageTo and imageView. inflate produces the root, attaches it to a parent only on
 * request, and passes it to bind. bind resolves the images in that order and builds an immutable
 * holder.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class CommonRouteMetadataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFrom;

  @NonNull
  public final ImageView imageTo;

  @NonNull
  public final ImageView imageView;

  private CommonRouteMetadataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageFrom, @NonNull ImageView imageTo, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageFrom = imageFrom;
    this.imageTo = imageTo;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRouteMetadataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRouteMetadataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the returned binding wraps this layout's root
    // whether or not it ends up inside parent.
    View root = inflater.inflate(R.layout.common___route__metadata_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRouteMetadataItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A missing image breaks out with id still set to its ID. If imageTo and imageView are both
    // absent, imageTo is the one named in the error.
    missingId: {
      id = R.id.imageFrom;
      ImageView imageFrom = ViewBindings.findChildViewById(rootView, id);
      if (imageFrom == null) {
        break missingId;
      }

      id = R.id.imageTo;
      ImageView imageTo = ViewBindings.findChildViewById(rootView, id);
      if (imageTo == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only here, after all three images were found, so a root that is not a
      // ConstraintLayout fails with ClassCastException at this point.
      return new CommonRouteMetadataItemBinding((ConstraintLayout) rootView, imageFrom, imageTo,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
