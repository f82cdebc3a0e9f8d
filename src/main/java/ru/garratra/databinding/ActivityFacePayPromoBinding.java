/*
 * Holds typed references to the face-pay promo layout: a back button and a take-photo button on a
 * ConstraintLayout root. Both inflate overloads inflate the layout and hand its root to bind. bind
 * finds each button by id and throws a NullPointerException naming the first one that is absent,
 * so a returned instance never has null fields.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityFacePayPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView facePayPromoBackButton;

  @NonNull
  public final Button facePayPromoTakePhoto;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private ActivityFacePayPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView facePayPromoBackButton, @NonNull Button facePayPromoTakePhoto) {
    this.rootView = rootView;
    this.facePayPromoBackButton = facePayPromoBackButton;
    this.facePayPromoTakePhoto = facePayPromoTakePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacePayPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacePayPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. The parent is attached
    // manually only when asked.
    View root = inflater.inflate(R.layout.activity_face_pay_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacePayPromoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first. If both buttons are absent, the message names facePayPromoBackButton.
      id = R.id.facePayPromoBackButton;
      ImageView facePayPromoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (facePayPromoBackButton == null) {
        break missingId;
      }

      id = R.id.facePayPromoTakePhoto;
      Button facePayPromoTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (facePayPromoTakePhoto == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFacePayPromoBinding((ConstraintLayout) rootView, facePayPromoBackButton,
          facePayPromoTakePhoto);
    }
    // The message carries the resource name of whichever id was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
