/*
 * Binds the view_parking_car_item layout: a ConstraintLayout holding three text views and two
 * image views. inflate builds the tree and attaches it to a parent only on request. bind then
 * resolves each child by id and passes all five, along with the root, to the private constructor.
 * The resulting object only holds references, and its final fields never change afterwards.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewParkingCarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carItemDescription;

  @NonNull
  public final TextView carItemTitle;

  @NonNull
  public final TextView carItemTypeNotMatch;

  @NonNull
  public final ImageView carTypeIcon;

  @NonNull
  public final ImageView parkingCarSelected;

  /**
   * The fields are final and assigned only here, so a binding always points at the views found by
   * the single bind call that created it.
   */
  private ViewParkingCarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carItemDescription, @NonNull TextView carItemTitle,
      @NonNull TextView carItemTypeNotMatch, @NonNull ImageView carTypeIcon,
      @NonNull ImageView parkingCarSelected) {
    this.rootView = rootView;
    this.carItemDescription = carItemDescription;
    this.carItemTitle = carItemTitle;
    this.carItemTypeNotMatch = carItemTypeNotMatch;
    this.carTypeIcon = carTypeIcon;
    this.parkingCarSelected = parkingCarSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParkingCarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParkingCarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make LayoutInflater return the parent. So the
    // layout's root is taken from a detached inflate and added to the parent by hand below.
    View root = inflater.inflate(R.layout.view_parking_car_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParkingCarItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order: carItemDescription, carItemTitle, carItemTypeNotMatch,
    // carTypeIcon, parkingCarSelected. If carTypeIcon is absent, id equals R.id.carTypeIcon when
    // the break happens, and parkingCarSelected is never looked up.
    missingId: {
      id = R.id.carItemDescription;
      TextView carItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (carItemDescription == null) {
        break missingId;
      }

      id = R.id.carItemTitle;
      TextView carItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (carItemTitle == null) {
        break missingId;
      }

      id = R.id.carItemTypeNotMatch;
      TextView carItemTypeNotMatch = ViewBindings.findChildViewById(rootView, id);
      if (carItemTypeNotMatch == null) {
        break missingId;
      }

      id = R.id.carTypeIcon;
      ImageView carTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (carTypeIcon == null) {
        break missingId;
      }

      id = R.id.parkingCarSelected;
      ImageView parkingCarSelected = ViewBindings.findChildViewById(rootView, id);
      if (parkingCarSelected == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewParkingCarItemBinding((ConstraintLayout) rootView, carItemDescription,
          carItemTitle, carItemTypeNotMatch, carTypeIcon, parkingCarSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
