/*
 * Holds typed references to the views of the parking_history_edit layout, so callers can reach
 * them without their own findViewById calls. A caller gets an instance from inflate, which builds
 * R.layout.parking_history_edit and hands the new root to bind, or from bind directly on a view
 * tree it already has. bind finds fourteen child views by ID in a fixed order and passes them with
 * the root to the private constructor. Each public field is therefore set once and never null
 * afterwards. If a child is missing, binding stops with a NullPointerException that names its ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.R;

/**
 * Final, with only a private constructor, so bind is the only way to create an instance; inflate
 * also goes through bind.
 */
public final class ParkingHistoryEditBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the given root to that type, so a root of any
   * other class fails with ClassCastException once all children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView parkingHistoryEditCar;

  @NonNull
  public final ImageView parkingHistoryEditCarArrow;

  @NonNull
  public final TextView parkingHistoryEditCarNumber;

  @NonNull
  public final MaterialButton parkingHistoryEditClose;

  @NonNull
  public final LinearLayout parkingHistoryEditMessage;

  @NonNull
  public final ImageView parkingHistoryEditMessageArrow;

  @NonNull
  public final LinearLayout parkingHistoryEditMessageContainer;

  @NonNull
  public final TextView parkingHistoryEditMessageDescription;

  @NonNull
  public final TextView parkingHistoryEditMessageTitle;

  @NonNull
  public final TextView parkingHistoryEditParkingAddress;

  @NonNull
  public final ImageView parkingHistoryEditParkingArrow;

  @NonNull
  public final TextView parkingHistoryEditParkingNumber;

  @NonNull
  public final MaterialButton parkingHistoryEditSave;

  @NonNull
  public final TextView parkingHistoryEditTitle;

  /**
   * Only stores its arguments, because bind has done all null checks before this runs; the
   * argument order must match the call at the end of bind.
   */
  private ParkingHistoryEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView parkingHistoryEditCar, @NonNull ImageView parkingHistoryEditCarArrow,
      @NonNull TextView parkingHistoryEditCarNumber,
      @NonNull MaterialButton parkingHistoryEditClose,
      @NonNull LinearLayout parkingHistoryEditMessage,
      @NonNull ImageView parkingHistoryEditMessageArrow,
      @NonNull LinearLayout parkingHistoryEditMessageContainer,
      @NonNull TextView parkingHistoryEditMessageDescription,
      @NonNull TextView parkingHistoryEditMessageTitle,
      @NonNull TextView parkingHistoryEditParkingAddress,
      @NonNull ImageView parkingHistoryEditParkingArrow,
      @NonNull TextView parkingHistoryEditParkingNumber,
      @NonNull MaterialButton parkingHistoryEditSave, @NonNull TextView parkingHistoryEditTitle) {
    this.rootView = rootView;
    this.parkingHistoryEditCar = parkingHistoryEditCar;
    this.parkingHistoryEditCarArrow = parkingHistoryEditCarArrow;
    this.parkingHistoryEditCarNumber = parkingHistoryEditCarNumber;
    this.parkingHistoryEditClose = parkingHistoryEditClose;
    this.parkingHistoryEditMessage = parkingHistoryEditMessage;
    this.parkingHistoryEditMessageArrow = parkingHistoryEditMessageArrow;
    this.parkingHistoryEditMessageContainer = parkingHistoryEditMessageContainer;
    this.parkingHistoryEditMessageDescription = parkingHistoryEditMessageDescription;
    this.parkingHistoryEditMessageTitle = parkingHistoryEditMessageTitle;
    this.parkingHistoryEditParkingAddress = parkingHistoryEditParkingAddress;
    this.parkingHistoryEditParkingArrow = parkingHistoryEditParkingArrow;
    this.parkingHistoryEditParkingNumber = parkingHistoryEditParkingNumber;
    this.parkingHistoryEditSave = parkingHistoryEditSave;
    this.parkingHistoryEditTitle = parkingHistoryEditTitle;
  }

  /**
   * Returns the same root instance that bind received, narrowed to ConstraintLayout, which
   * satisfies ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a parent
   * and the caller must add it to a hierarchy.
   */
  @NonNull
  public static ParkingHistoryEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ParkingHistoryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
    // parameters for the parent's type without adding the root; any attaching happens next.
    View root = inflater.inflate(R.layout.parking_history_edit, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws for a missing child, the root stays
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing view tree and inflates nothing; the root must be a ConstraintLayout that
   * contains all fourteen IDs.
   */
  @NonNull
  public static ParkingHistoryEditBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block at the first one missing.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the ID whose
    // lookup returned null, and the code after the block can report it.
    missingId: {
      // Lookups run in declaration order, so when several views are missing only the first one in
      // this sequence is reported.
      id = R.id.parkingHistoryEditCar;
      TextView parkingHistoryEditCar = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditCar == null) {
        break missingId;
      }

      // Example: if parkingHistoryEditCar is found but this lookup returns null, id equals
      // R.id.parkingHistoryEditCarArrow at the break, and the exception message ends with that
      // ID's resource name.
      id = R.id.parkingHistoryEditCarArrow;
      ImageView parkingHistoryEditCarArrow = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditCarArrow == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditCarNumber;
      TextView parkingHistoryEditCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditCarNumber == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditClose;
      // findChildViewById is generic, so the declared type of the local decides the cast; a view
      // with this ID that is not a MaterialButton throws ClassCastException here instead of
      // returning null.
      MaterialButton parkingHistoryEditClose = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditClose == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditMessage;
      LinearLayout parkingHistoryEditMessage = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditMessage == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditMessageArrow;
      ImageView parkingHistoryEditMessageArrow = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditMessageArrow == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditMessageContainer;
      LinearLayout parkingHistoryEditMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditMessageContainer == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditMessageDescription;
      TextView parkingHistoryEditMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditMessageDescription == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditMessageTitle;
      TextView parkingHistoryEditMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditMessageTitle == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditParkingAddress;
      TextView parkingHistoryEditParkingAddress = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditParkingAddress == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditParkingArrow;
      ImageView parkingHistoryEditParkingArrow = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditParkingArrow == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditParkingNumber;
      TextView parkingHistoryEditParkingNumber = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditParkingNumber == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditSave;
      MaterialButton parkingHistoryEditSave = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditSave == null) {
        break missingId;
      }

      id = R.id.parkingHistoryEditTitle;
      TextView parkingHistoryEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryEditTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; this return leaves the method, so the error code
      // after the block runs only through a break.
      return new ParkingHistoryEditBinding((ConstraintLayout) rootView, parkingHistoryEditCar,
          parkingHistoryEditCarArrow, parkingHistoryEditCarNumber, parkingHistoryEditClose,
          parkingHistoryEditMessage, parkingHistoryEditMessageArrow,
          parkingHistoryEditMessageContainer, parkingHistoryEditMessageDescription,
          parkingHistoryEditMessageTitle, parkingHistoryEditParkingAddress,
          parkingHistoryEditParkingArrow, parkingHistoryEditParkingNumber,
          parkingHistoryEditSave, parkingHistoryEditTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see a missing view the same way as a null
    // reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
