/*
 * Binds the view_parking_history_item layout, whose FrameLayout root holds sixteen child views
 * with ids: nine text views, a LinearLayout, two MaterialButtons, a FrameLayout, two image views
 * and a ProgressBar. inflate produces the view tree, and bind resolves every child by id in a
 * fixed order before calling the private constructor, so a binding exists only when the whole set
 * was found. Any absent id aborts binding with a NullPointerException naming the first missing
 * one. This ties the layout's ids to the fields declared here.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.R;

public final class ViewParkingHistoryItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout rather than a plain View, so callers get the concrete
   * type without casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView parkingHistoryItemAddress;

  @NonNull
  public final LinearLayout parkingHistoryItemButtons;

  @NonNull
  public final TextView parkingHistoryItemCarNumber;

  @NonNull
  public final TextView parkingHistoryItemCost;

  @NonNull
  public final TextView parkingHistoryItemDate;

  @NonNull
  public final FrameLayout parkingHistoryItemMapContainer;

  @NonNull
  public final ImageView parkingHistoryItemMapImage;

  @NonNull
  public final ImageView parkingHistoryItemMapPin;

  /**
   * bind only requires each view to exist. Visibility plays no part, so views set to gone or
   * invisible in the layout still satisfy the lookup.
   */
  @NonNull
  public final ProgressBar parkingHistoryItemMapProgress;

  @NonNull
  public final TextView parkingHistoryItemName;

  /**
   * The two MaterialButton fields are found independently by their own ids; bind does not check
   * whether they sit inside parkingHistoryItemButtons.
   */
  @NonNull
  public final MaterialButton parkingHistoryItemParkingEdit;

  @NonNull
  public final MaterialButton parkingHistoryItemParkingExtend;

  @NonNull
  public final TextView parkingHistoryItemStatus;

  @NonNull
  public final TextView parkingHistoryItemTicket;

  @NonNull
  public final TextView parkingHistoryItemTicketTitle;

  @NonNull
  public final TextView parkingHistoryItemTimeInterval;

  /**
   * Parameters follow the alphabetical order of the field names, and bind passes its locals in
   * that same order. Since most parameters are TextView, swapping two arguments would still
   * compile but point fields at the wrong views.
   */
  private ViewParkingHistoryItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView parkingHistoryItemAddress,
      @NonNull LinearLayout parkingHistoryItemButtons,
      @NonNull TextView parkingHistoryItemCarNumber, @NonNull TextView parkingHistoryItemCost,
      @NonNull TextView parkingHistoryItemDate,
      @NonNull FrameLayout parkingHistoryItemMapContainer,
      @NonNull ImageView parkingHistoryItemMapImage, @NonNull ImageView parkingHistoryItemMapPin,
      @NonNull ProgressBar parkingHistoryItemMapProgress, @NonNull TextView parkingHistoryItemName,
      @NonNull MaterialButton parkingHistoryItemParkingEdit,
      @NonNull MaterialButton parkingHistoryItemParkingExtend,
      @NonNull TextView parkingHistoryItemStatus, @NonNull TextView parkingHistoryItemTicket,
      @NonNull TextView parkingHistoryItemTicketTitle,
      @NonNull TextView parkingHistoryItemTimeInterval) {
    this.rootView = rootView;
    this.parkingHistoryItemAddress = parkingHistoryItemAddress;
    this.parkingHistoryItemButtons = parkingHistoryItemButtons;
    this.parkingHistoryItemCarNumber = parkingHistoryItemCarNumber;
    this.parkingHistoryItemCost = parkingHistoryItemCost;
    this.parkingHistoryItemDate = parkingHistoryItemDate;
    this.parkingHistoryItemMapContainer = parkingHistoryItemMapContainer;
    this.parkingHistoryItemMapImage = parkingHistoryItemMapImage;
    this.parkingHistoryItemMapPin = parkingHistoryItemMapPin;
    this.parkingHistoryItemMapProgress = parkingHistoryItemMapProgress;
    this.parkingHistoryItemName = parkingHistoryItemName;
    this.parkingHistoryItemParkingEdit = parkingHistoryItemParkingEdit;
    this.parkingHistoryItemParkingExtend = parkingHistoryItemParkingExtend;
    this.parkingHistoryItemStatus = parkingHistoryItemStatus;
    this.parkingHistoryItemTicket = parkingHistoryItemTicket;
    this.parkingHistoryItemTicketTitle = parkingHistoryItemTicketTitle;
    this.parkingHistoryItemTimeInterval = parkingHistoryItemTimeInterval;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Same object that was passed as rootView to the constructor; all sixteen child fields were
    // found under it.
    return rootView;
  }

  @NonNull
  public static ViewParkingHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParkingHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build layout params for the
    // FrameLayout root, while LayoutInflater still returns that root rather than the parent.
    View root = inflater.inflate(R.layout.view_parking_history_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException, after
      // inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParkingHistoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With sixteen lookups, id always holds the one that failed. For example, if the first eleven
    // succeed and parkingHistoryItemParkingExtend is missing, id is
    // R.id.parkingHistoryItemParkingExtend and the last four lookups are skipped.
    missingId: {
      id = R.id.parkingHistoryItemAddress;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. An
      // id placed on a view of another type throws ClassCastException here instead of being
      // reported as a missing view.
      TextView parkingHistoryItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemAddress == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemButtons;
      LinearLayout parkingHistoryItemButtons = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemButtons == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemCarNumber;
      TextView parkingHistoryItemCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemCarNumber == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemCost;
      TextView parkingHistoryItemCost = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemCost == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemDate;
      TextView parkingHistoryItemDate = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemDate == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemMapContainer;
      FrameLayout parkingHistoryItemMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemMapContainer == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemMapImage;
      ImageView parkingHistoryItemMapImage = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemMapImage == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemMapPin;
      ImageView parkingHistoryItemMapPin = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemMapPin == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemMapProgress;
      ProgressBar parkingHistoryItemMapProgress = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemMapProgress == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemName;
      TextView parkingHistoryItemName = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemName == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemParkingEdit;
      MaterialButton parkingHistoryItemParkingEdit = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemParkingEdit == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemParkingExtend;
      MaterialButton parkingHistoryItemParkingExtend = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemParkingExtend == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemStatus;
      TextView parkingHistoryItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemStatus == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemTicket;
      TextView parkingHistoryItemTicket = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemTicket == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemTicketTitle;
      TextView parkingHistoryItemTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemTicketTitle == null) {
        break missingId;
      }

      id = R.id.parkingHistoryItemTimeInterval;
      TextView parkingHistoryItemTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryItemTimeInterval == null) {
        break missingId;
      }

      // Reached only after all sixteen views were found. The cast requires the root to be a
      // FrameLayout.
      return new ViewParkingHistoryItemBinding((FrameLayout) rootView, parkingHistoryItemAddress,
          parkingHistoryItemButtons, parkingHistoryItemCarNumber, parkingHistoryItemCost,
          parkingHistoryItemDate, parkingHistoryItemMapContainer, parkingHistoryItemMapImage,
          parkingHistoryItemMapPin, parkingHistoryItemMapProgress, parkingHistoryItemName,
          parkingHistoryItemParkingEdit, parkingHistoryItemParkingExtend, parkingHistoryItemStatus,
          parkingHistoryItemTicket, parkingHistoryItemTicketTitle, parkingHistoryItemTimeInterval);
    }
    // This line runs only after a break, so id is always assigned here; getResourceName supplies
    // the entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
