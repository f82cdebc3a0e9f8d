/*
 * Binds the seven child views of the row_train_schedule layout to final fields for one schedule
 * row. inflate builds the layout, optionally adds it to a parent, and passes the root to bind.
 * bind finds each child by id in field order and either constructs the binding or throws, so
 * callers never see a null field; getRoot returns the view bind was given.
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

public final class RowTrainScheduleBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to ConstraintLayout, so the row layout must keep
   * that class as its root element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView trainFromTo;

  @NonNull
  public final ImageView trainIcon;

  @NonNull
  public final TextView trainRouteTo;

  @NonNull
  public final TextView trainTime;

  @NonNull
  public final TextView trainType;

  @NonNull
  public final TextView trainWay;

  @NonNull
  public final View view2;

  private RowTrainScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView trainFromTo, @NonNull ImageView trainIcon, @NonNull TextView trainRouteTo,
      @NonNull TextView trainTime, @NonNull TextView trainType, @NonNull TextView trainWay,
      @NonNull View view2) {
    this.rootView = rootView;
    this.trainFromTo = trainFromTo;
    this.trainIcon = trainIcon;
    this.trainRouteTo = trainRouteTo;
    this.trainTime = trainTime;
    this.trainType = trainType;
    this.trainWay = trainWay;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrainScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: the row is neither attached nor given LayoutParams derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTrainScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_train_schedule, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent is allowed as long as attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrainScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = R.id.trainFromTo;
      // Each lookup assigns a generically typed result, so a view with the right id but the wrong
      // class throws ClassCastException here instead of yielding null.
      TextView trainFromTo = ViewBindings.findChildViewById(rootView, id);
      if (trainFromTo == null) {
        break missingId;
      }

      id = R.id.trainIcon;
      ImageView trainIcon = ViewBindings.findChildViewById(rootView, id);
      if (trainIcon == null) {
        break missingId;
      }

      id = R.id.trainRouteTo;
      TextView trainRouteTo = ViewBindings.findChildViewById(rootView, id);
      if (trainRouteTo == null) {
        break missingId;
      }

      id = R.id.trainTime;
      TextView trainTime = ViewBindings.findChildViewById(rootView, id);
      if (trainTime == null) {
        break missingId;
      }

      id = R.id.trainType;
      TextView trainType = ViewBindings.findChildViewById(rootView, id);
      if (trainType == null) {
        break missingId;
      }

      id = R.id.trainWay;
      TextView trainWay = ViewBindings.findChildViewById(rootView, id);
      if (trainWay == null) {
        break missingId;
      }

      id = R.id.view2;
      // view2 is the same id used by the aeroexpress row; only the presence of some View under it
      // is checked.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new RowTrainScheduleBinding((ConstraintLayout) rootView, trainFromTo, trainIcon,
          trainRouteTo, trainTime, trainType, trainWay, view2);
    }
    // Reached only through a break, with id still holding the lookup that failed, so the message
    // names exactly one view, for example one ending in id/trainType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
