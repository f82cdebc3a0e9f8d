/*
 * Wraps the view_bottom_sheet_schedule_item layout in typed references to six children of its root
 * ConstraintLayout. inflate creates the tree from the resource and passes the root to bind. bind
 * looks up every child by ID in field order and stops at the first one absent with a
 * NullPointerException naming it; otherwise it builds the holder through the private constructor.
 * The root is not also a public field; it is reachable only through getRoot.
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

public final class ViewBottomSheetScheduleItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to ConstraintLayout only in the final return, so a root of
   * another class fails with ClassCastException only after all six lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout airportExpressIcons;

  @NonNull
  public final ImageView iconRedTrain;

  @NonNull
  public final TextView onWayTextView;

  @NonNull
  public final TextView timeIntervalTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView trainTypeTextView;

  /**
   * Only bind calls this, after every lookup returned a view, so each child field is non-null.
   */
  private ViewBottomSheetScheduleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout airportExpressIcons, @NonNull ImageView iconRedTrain,
      @NonNull TextView onWayTextView, @NonNull TextView timeIntervalTextView,
      @NonNull TextView titleTextView, @NonNull TextView trainTypeTextView) {
    this.rootView = rootView;
    this.airportExpressIcons = airportExpressIcons;
    this.iconRedTrain = iconRedTrain;
    this.onWayTextView = onWayTextView;
    this.timeIntervalTextView = timeIntervalTextView;
    this.titleTextView = titleTextView;
    this.trainTypeTextView = trainTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not applied and the view comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout's own root. The parent, when present,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.view_bottom_sheet_schedule_item, parent, false);
    // A non-null parent is required here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetScheduleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break out of this block carries the missing
    // view's ID to the message below.
    missingId: {
      id = R.id.airportExpressIcons;
      LinearLayout airportExpressIcons = ViewBindings.findChildViewById(rootView, id);
      if (airportExpressIcons == null) {
        break missingId;
      }

      id = R.id.iconRedTrain;
      ImageView iconRedTrain = ViewBindings.findChildViewById(rootView, id);
      if (iconRedTrain == null) {
        break missingId;
      }

      id = R.id.onWayTextView;
      TextView onWayTextView = ViewBindings.findChildViewById(rootView, id);
      if (onWayTextView == null) {
        break missingId;
      }

      id = R.id.timeIntervalTextView;
      TextView timeIntervalTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeIntervalTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.trainTypeTextView;
      TextView trainTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (trainTypeTextView == null) {
        break missingId;
      }

      return new ViewBottomSheetScheduleItemBinding((ConstraintLayout) rootView,
          airportExpressIcons, iconRedTrain, onWayTextView, timeIntervalTextView, titleTextView,
          trainTypeTextView);
    }
    // getResourceName gives the ID as a package:type/entry string, for example ending in
    // "id/trainTypeTextView" when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
