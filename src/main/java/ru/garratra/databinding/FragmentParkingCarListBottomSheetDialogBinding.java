/*
 * Turns the car-list bottom sheet layout into one object holding typed references to its views. An
 * inflate overload builds the view tree and passes the new root to bind, or bind is called on a
 * root the caller already has. bind resolves each required child by id in a fixed order. It either
 * returns a fully populated instance or throws NullPointerException naming the first id it could
 * not find, so a returned instance never lacks a view. The ConstraintLayout root also fills the
 * container field.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentParkingCarListBottomSheetDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same object in listParkingCarContainer as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listParkingCarAdd;

  /**
   * Not looked up among the children: it is the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout listParkingCarContainer;

  @NonNull
  public final ImageView listParkingCarDialogCloseButton;

  @NonNull
  public final LinearLayout listParkingCarTitleContainer;

  @NonNull
  public final RecyclerView listParkingListRV;

  @NonNull
  public final ProgressBar listParkingProgress;

  @NonNull
  public final Button listParkingSelectSuccess;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentParkingCarListBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listParkingCarAdd, @NonNull ConstraintLayout listParkingCarContainer,
      @NonNull ImageView listParkingCarDialogCloseButton,
      @NonNull LinearLayout listParkingCarTitleContainer, @NonNull RecyclerView listParkingListRV,
      @NonNull ProgressBar listParkingProgress, @NonNull Button listParkingSelectSuccess) {
    this.rootView = rootView;
    this.listParkingCarAdd = listParkingCarAdd;
    this.listParkingCarContainer = listParkingCarContainer;
    this.listParkingCarDialogCloseButton = listParkingCarDialogCloseButton;
    this.listParkingCarTitleContainer = listParkingCarTitleContainer;
    this.listParkingListRV = listParkingListRV;
    this.listParkingProgress = listParkingProgress;
    this.listParkingSelectSuccess = listParkingSelectSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingCarListBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingCarListBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent, when given, only supplies layout params,
    // and the attaching is done by addView below. So attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_parking_car_list_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a required child is missing, the exception comes with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentParkingCarListBottomSheetDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id to report it.
    int id;
    missingId: {
      id = R.id.listParkingCarAdd;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when no descendant has the id.
      TextView listParkingCarAdd = ViewBindings.findChildViewById(rootView, id);
      if (listParkingCarAdd == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException here,
      // after only listParkingCarAdd has been checked.
      ConstraintLayout listParkingCarContainer = (ConstraintLayout) rootView;

      id = R.id.listParkingCarDialogCloseButton;
      ImageView listParkingCarDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (listParkingCarDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.listParkingCarTitleContainer;
      LinearLayout listParkingCarTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (listParkingCarTitleContainer == null) {
        break missingId;
      }

      id = R.id.listParkingListRV;
      RecyclerView listParkingListRV = ViewBindings.findChildViewById(rootView, id);
      if (listParkingListRV == null) {
        break missingId;
      }

      id = R.id.listParkingProgress;
      ProgressBar listParkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (listParkingProgress == null) {
        break missingId;
      }

      id = R.id.listParkingSelectSuccess;
      Button listParkingSelectSuccess = ViewBindings.findChildViewById(rootView, id);
      if (listParkingSelectSuccess == null) {
        break missingId;
      }

      return new FragmentParkingCarListBottomSheetDialogBinding((ConstraintLayout) rootView,
          listParkingCarAdd, listParkingCarContainer, listParkingCarDialogCloseButton,
          listParkingCarTitleContainer, listParkingListRV, listParkingProgress,
          listParkingSelectSuccess);
    }
    // Example: if only listParkingListRV is absent, that lookup fails with id still at
    // R.id.listParkingListRV, and the message ends with its package:id/listParkingListRV resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
