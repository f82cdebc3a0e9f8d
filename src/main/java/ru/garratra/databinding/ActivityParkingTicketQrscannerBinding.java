/*
 * Wraps the activity_parking_ticket_qrscanner view tree, exposing a Button, an ImageView, an
 * EditText and a LinearLayout found under the LinearLayout root. inflate creates the tree
 * unattached, optionally adds it to the parent, then delegates to bind. bind checks the four ids
 * in a fixed order and throws a NullPointerException naming the first one not found.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the activity_parking_ticket_qrscanner layout.
 */
public final class ActivityParkingTicketQrscannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backParkingTicketButton;

  @NonNull
  public final LinearLayout cameraFrame;

  @NonNull
  public final ImageView flashParkingTicketCameraButton;

  /**
   * Despite its name this field is an EditText, and the lookup in bind expects that type.
   */
  @NonNull
  public final EditText manualInputParkingTicketButton;

  private ActivityParkingTicketQrscannerBinding(@NonNull LinearLayout rootView, @NonNull Button backParkingTicketButton, @NonNull LinearLayout cameraFrame, @NonNull ImageView flashParkingTicketCameraButton, @NonNull EditText manualInputParkingTicketButton) {
    this.rootView = rootView;
    this.backParkingTicketButton = backParkingTicketButton;
    this.cameraFrame = cameraFrame;
    this.flashParkingTicketCameraButton = flashParkingTicketCameraButton;
    this.manualInputParkingTicketButton = manualInputParkingTicketButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingTicketQrscannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingTicketQrscannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below instead of by the inflater, and true with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.activity_parking_ticket_qrscanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingTicketQrscannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. Breaking out of this block therefore
    // leaves id pointing at the first missing view, and the code after the block reports exactly
    // that one.
    missingId: {
      id = R.id.backParkingTicketButton;
      Button backParkingTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (backParkingTicketButton == null) {
        break missingId;
      }

      id = R.id.cameraFrame;
      LinearLayout cameraFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrame == null) {
        break missingId;
      }

      id = R.id.flashParkingTicketCameraButton;
      // A view with this id but of another class fails with ClassCastException at this assignment,
      // not with the missing-view exception.
      ImageView flashParkingTicketCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (flashParkingTicketCameraButton == null) {
        break missingId;
      }

      id = R.id.manualInputParkingTicketButton;
      EditText manualInputParkingTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (manualInputParkingTicketButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root itself must be a LinearLayout or
      // the cast throws.
      return new ActivityParkingTicketQrscannerBinding((LinearLayout) rootView, backParkingTicketButton, cameraFrame, flashParkingTicketCameraButton, manualInputParkingTicketButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
