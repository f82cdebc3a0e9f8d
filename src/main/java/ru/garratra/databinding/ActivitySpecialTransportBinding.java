/*
 * Binds the activity_special_transport layout to typed fields: two ConstraintLayout buttons and
 * two images, all found by id under a LinearLayout root. inflate builds the tree and calls bind,
 * which checks the four child ids in order and stops at the first missing one with a
 * NullPointerException. The root itself also fills specialTransportActivityBack, so that field and
 * getRoot refer to one view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivitySpecialTransportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cityShuttleButton;

  @NonNull
  public final ConstraintLayout sberShuttleButton;

  @NonNull
  public final ImageView sberShuttleImage;

  @NonNull
  public final ImageView shuttleImage;

  /**
   * Same object as rootView, so a background, padding or click listener set through this field
   * applies to the whole root.
   */
  @NonNull
  public final LinearLayout specialTransportActivityBack;

  private ActivitySpecialTransportBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cityShuttleButton, @NonNull ConstraintLayout sberShuttleButton,
      @NonNull ImageView sberShuttleImage, @NonNull ImageView shuttleImage,
      @NonNull LinearLayout specialTransportActivityBack) {
    this.rootView = rootView;
    this.cityShuttleButton = cityShuttleButton;
    this.sberShuttleButton = sberShuttleButton;
    this.sberShuttleImage = sberShuttleImage;
    this.shuttleImage = shuttleImage;
    this.specialTransportActivityBack = specialTransportActivityBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialTransportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_special_transport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialTransportBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Only children are searched, since findChildViewById skips the view it is given; that is why
    // the root needs no lookup and no null check.
    missingId: {
      id = R.id.cityShuttleButton;
      ConstraintLayout cityShuttleButton = ViewBindings.findChildViewById(rootView, id);
      if (cityShuttleButton == null) {
        break missingId;
      }

      id = R.id.sberShuttleButton;
      ConstraintLayout sberShuttleButton = ViewBindings.findChildViewById(rootView, id);
      if (sberShuttleButton == null) {
        break missingId;
      }

      id = R.id.sberShuttleImage;
      ImageView sberShuttleImage = ViewBindings.findChildViewById(rootView, id);
      if (sberShuttleImage == null) {
        break missingId;
      }

      id = R.id.shuttleImage;
      ImageView shuttleImage = ViewBindings.findChildViewById(rootView, id);
      if (shuttleImage == null) {
        break missingId;
      }

      // The root layout itself is the back container.
      LinearLayout specialTransportActivityBack = (LinearLayout) rootView;

      // The same cast root fills both rootView and specialTransportActivityBack; a root that is
      // not a LinearLayout fails at the earlier cast with ClassCastException.
      return new ActivitySpecialTransportBinding((LinearLayout) rootView, cityShuttleButton,
          sberShuttleButton, sberShuttleImage, shuttleImage, specialTransportActivityBack);
    }
    // Only reached through a break, so id here is always one of the four child ids, never the
    // root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
