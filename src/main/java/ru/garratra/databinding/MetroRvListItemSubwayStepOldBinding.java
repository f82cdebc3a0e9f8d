/*
 * Wraps five views of R.layout.metro_rv_station_line_item... no: wraps five views of
 * R.layout.metro_rv_list_item_subway_step_old in public final fields. The inflate overloads
 * inflate the layout and pass the root to bind, which finds each child by id in order and either
 * builds the binding or throws with the name of the first id not found. The root must be a
 * ConstraintLayout.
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

import ru.garratra.R;

/**
 * Instances come only from bind, so all five fields hold views that were actually found.
 */
public final class MetroRvListItemSubwayStepOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitNumber;

  @NonNull
  public final TextView exitNumberTextView;

  @NonNull
  public final ImageView mcdNumber;

  @NonNull
  public final LinearLayout stationsLayout;

  @NonNull
  public final ImageView subwayIcon;

  private MetroRvListItemSubwayStepOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitNumber, @NonNull TextView exitNumberTextView,
      @NonNull ImageView mcdNumber, @NonNull LinearLayout stationsLayout,
      @NonNull ImageView subwayIcon) {
    this.rootView = rootView;
    this.exitNumber = exitNumber;
    this.exitNumberTextView = exitNumberTextView;
    this.mcdNumber = mcdNumber;
    this.stationsLayout = stationsLayout;
    this.subwayIcon = subwayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRvListItemSubwayStepOldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRvListItemSubwayStepOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent's layout params reach the root without
    // attaching it. The addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.metro_rv_list_item_subway_step_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRvListItemSubwayStepOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break leaves id at the lookup that returned null. With only mcdNumber absent, the block
    // exits holding R.id.mcdNumber, and stationsLayout and subwayIcon are never looked up.
    missingId: {
      id = R.id.exitNumber;
      ImageView exitNumber = ViewBindings.findChildViewById(rootView, id);
      if (exitNumber == null) {
        break missingId;
      }

      id = R.id.exitNumberTextView;
      TextView exitNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (exitNumberTextView == null) {
        break missingId;
      }

      id = R.id.mcdNumber;
      ImageView mcdNumber = ViewBindings.findChildViewById(rootView, id);
      if (mcdNumber == null) {
        break missingId;
      }

      id = R.id.stationsLayout;
      LinearLayout stationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationsLayout == null) {
        break missingId;
      }

      id = R.id.subwayIcon;
      ImageView subwayIcon = ViewBindings.findChildViewById(rootView, id);
      if (subwayIcon == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new MetroRvListItemSubwayStepOldBinding((ConstraintLayout) rootView, exitNumber,
          exitNumberTextView, mcdNumber, stationsLayout, subwayIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
