/*
 * Binds a dialog layout, rooted at a ConstraintLayout, to a close image, a decor view, two
 * dividers and three MaterialTextViews. bind looks up seven children in order and aborts on the
 * first one missing. container is not looked up but taken from the root itself, so container and
 * getRoot return the same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class MainProfileChangeUserPhotoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Always the same reference as rootView, because bind fills it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Plain View type, as are both dividers, so any widget with these IDs is accepted.
   */
  @NonNull
  public final View decor;

  @NonNull
  public final MaterialTextView deletePhoto;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final MaterialTextView loadFromGallery;

  @NonNull
  public final MaterialTextView takePhoto;

  private MainProfileChangeUserPhotoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ConstraintLayout container, @NonNull View decor,
      @NonNull MaterialTextView deletePhoto, @NonNull View divider1, @NonNull View divider2,
      @NonNull MaterialTextView loadFromGallery, @NonNull MaterialTextView takePhoto) {
    this.rootView = rootView;
    this.close = close;
    this.container = container;
    this.decor = decor;
    this.deletePhoto = deletePhoto;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.loadFromGallery = loadFromGallery;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileChangeUserPhotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileChangeUserPhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the dialog root rather than the parent. Attaching is
    // done next if asked.
    View root = inflater.inflate(R.layout.main__profile__change_user_photo__dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileChangeUserPhotoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root layout itself serves as the container
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The container step writes no id, so any failure from here on is reported under decor or a
      // later ID, never under a container ID.
      id = R.id.decor;
      View decor = ViewBindings.findChildViewById(rootView, id);
      if (decor == null) {
        break missingId;
      }

      id = R.id.deletePhoto;
      MaterialTextView deletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (deletePhoto == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.loadFromGallery;
      MaterialTextView loadFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (loadFromGallery == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      MaterialTextView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      // container and the cast root are the same reference, passed twice.
      return new MainProfileChangeUserPhotoDialogBinding((ConstraintLayout) rootView, close,
          container, decor, deletePhoto, divider1, divider2, loadFromGallery, takePhoto);
    }
    // Example: if close and decor are found but deletePhoto is not, id holds the deletePhoto ID
    // and the message names it. The dividers and later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
