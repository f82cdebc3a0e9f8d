/*
 * Binds the take-photo layout's root LinearLayout, a close TextView and a takePicture ImageView
 * into typed fields. inflate creates the tree and passes it to bind. bind searches close first,
 * then takePicture. A missing child raises a NullPointerException with that child's resource name,
 * so a built binding always has both views.
 */
package ru.garratra.feature__facepay.databinding;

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

import ru.garratra.feature__facepay.R;

/**
 * View binding for the fragment_facepay_take_photo layout.
 */
public final class FragmentFacepayTakePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView takePicture;

  private FragmentFacepayTakePhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView close, @NonNull ImageView takePicture) {
    this.rootView = rootView;
    this.close = close;
    this.takePicture = takePicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacepayTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacepayTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the return value is the layout root and not the parent.
    // It is added to parent afterwards only if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_facepay_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacepayTakePhotoBinding bind(@NonNull View rootView) {
    int id;
    // Storing each id before its lookup means a break reports the exact child that failed.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.takePicture;
      ImageView takePicture = ViewBindings.findChildViewById(rootView, id);
      if (takePicture == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root declared by this layout, or the cast throws.
      return new FragmentFacepayTakePhotoBinding((LinearLayout) rootView, close, takePicture);
    }
    // Maps the numeric id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
