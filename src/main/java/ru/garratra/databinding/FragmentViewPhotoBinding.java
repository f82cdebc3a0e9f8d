/*
 * Binds the fragment_view_photo layout, a RelativeLayout root with one required ImageView, to
 * typed fields. Both inflate overloads end in bind, which throws naming the view's ID when that
 * view is missing, so a returned instance always holds both views.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("all")
public final class FragmentViewPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView viewPhotoImage;

  private FragmentViewPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView viewPhotoImage) {
    this.rootView = rootView;
    this.viewPhotoImage = viewPhotoImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; a non-null parent is required when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.view_photo_image;
      ImageView viewPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoImage == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new FragmentViewPhotoBinding((RelativeLayout) rootView, viewPhotoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
