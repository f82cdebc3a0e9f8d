/*
 * Wraps the fragment_attach_dialog layout, exposing its root ConstraintLayout, two RelativeLayouts
 * and two TextViews as final fields. inflate turns the layout into views and passes the root to
 * bind; bind looks up each child by its snake_case id and stores it in the camelCase field, for
 * example attach_dialog_camera into attachDialogCamera. The private constructor is only called
 * once all four are found, so fields are never null.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentAttachDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the RelativeLayout under attach_dialog_camera; attachDialogGallery is the RelativeLayout
   * under attach_dialog_gallery.
   */
  @NonNull
  public final RelativeLayout attachDialogCamera;

  @NonNull
  public final TextView attachDialogFromCamera;

  @NonNull
  public final TextView attachDialogFromGallery;

  @NonNull
  public final RelativeLayout attachDialogGallery;

  private FragmentAttachDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout attachDialogCamera, @NonNull TextView attachDialogFromCamera,
      @NonNull TextView attachDialogFromGallery, @NonNull RelativeLayout attachDialogGallery) {
    this.rootView = rootView;
    this.attachDialogCamera = attachDialogCamera;
    this.attachDialogFromCamera = attachDialogFromCamera;
    this.attachDialogFromGallery = attachDialogFromGallery;
    this.attachDialogGallery = attachDialogGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the method always receives the layout root; the parent,
    // when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_attach_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    missingId: {
      id = R.id.attach_dialog_camera;
      RelativeLayout attachDialogCamera = ViewBindings.findChildViewById(rootView, id);
      if (attachDialogCamera == null) {
        break missingId;
      }

      id = R.id.attach_dialog_from_camera;
      TextView attachDialogFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (attachDialogFromCamera == null) {
        break missingId;
      }

      id = R.id.attach_dialog_from_gallery;
      TextView attachDialogFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (attachDialogFromGallery == null) {
        break missingId;
      }

      id = R.id.attach_dialog_gallery;
      RelativeLayout attachDialogGallery = ViewBindings.findChildViewById(rootView, id);
      if (attachDialogGallery == null) {
        break missingId;
      }

      // Four successful lookups lead here; a root that is not a ConstraintLayout makes this cast
      // throw.
      return new FragmentAttachDialogBinding((ConstraintLayout) rootView, attachDialogCamera,
          attachDialogFromCamera, attachDialogFromGallery, attachDialogGallery);
    }
    // The resource name of the failing id goes into the message; if attach_dialog_camera is
    // missing it is reported before any later id is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
