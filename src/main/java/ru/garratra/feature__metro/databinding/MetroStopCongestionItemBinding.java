/*
 * Binds one item of the stop-congestion diagram: an axis, a progress view, left and right time
 * ticks and two pointer images on a ConstraintLayout root. inflate builds the item tree and passes
 * it to bind. bind checks the six children in order and throws naming the first missing one. On
 * success it returns a binding whose final fields stay tied to that one tree.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__metro.R;

public final class MetroStopCongestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted. The same holds for progress
   * and both ticks; only the two pointers must be ImageViews.
   */
  @NonNull
  public final View metroStopCongestionItemAxis;

  /**
   * Must be an ImageView in the layout; a different class under this id fails binding with
   * ClassCastException.
   */
  @NonNull
  public final ImageView metroStopCongestionItemPointer;

  @NonNull
  public final View metroStopCongestionItemProgress;

  @NonNull
  public final View metroStopCongestionItemTimeTickLeft;

  @NonNull
  public final View metroStopCongestionItemTimeTickRight;

  @NonNull
  public final ImageView metroStopCongestionItemTopPointer;

  private MetroStopCongestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View metroStopCongestionItemAxis,
      @NonNull ImageView metroStopCongestionItemPointer,
      @NonNull View metroStopCongestionItemProgress,
      @NonNull View metroStopCongestionItemTimeTickLeft,
      @NonNull View metroStopCongestionItemTimeTickRight,
      @NonNull ImageView metroStopCongestionItemTopPointer) {
    this.rootView = rootView;
    this.metroStopCongestionItemAxis = metroStopCongestionItemAxis;
    this.metroStopCongestionItemPointer = metroStopCongestionItemPointer;
    this.metroStopCongestionItemProgress = metroStopCongestionItemProgress;
    this.metroStopCongestionItemTimeTickLeft = metroStopCongestionItemTimeTickLeft;
    this.metroStopCongestionItemTimeTickRight = metroStopCongestionItemTimeTickRight;
    this.metroStopCongestionItemTopPointer = metroStopCongestionItemTopPointer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroStopCongestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; if attachToParent is true the root is
   * then added with addView, so the parent must not be null.
   */
  @NonNull
  public static MetroStopCongestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro__stop_congestion___item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroStopCongestionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order: axis, pointer, progress, left tick, right tick, top pointer. The first missing
    // id in this sequence is the one reported.
    missingId: {
      id = R.id.metro__stop_congestion___item__axis;
      View metroStopCongestionItemAxis = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionItemAxis == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___item__pointer;
      // A view under this id that is not an ImageView throws ClassCastException at this
      // assignment, not the missing-view exception.
      ImageView metroStopCongestionItemPointer = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionItemPointer == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___item__progress;
      View metroStopCongestionItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionItemProgress == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___item__time_tick__left;
      View metroStopCongestionItemTimeTickLeft = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionItemTimeTickLeft == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___item__time_tick__right;
      View metroStopCongestionItemTimeTickRight = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionItemTimeTickRight == null) {
        break missingId;
      }

      id = R.id.metro__stop_congestion___item__top_pointer;
      ImageView metroStopCongestionItemTopPointer = ViewBindings.findChildViewById(rootView, id);
      if (metroStopCongestionItemTopPointer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so any other root type throws
      // ClassCastException even when every child was found.
      return new MetroStopCongestionItemBinding((ConstraintLayout) rootView,
          metroStopCongestionItemAxis, metroStopCongestionItemPointer,
          metroStopCongestionItemProgress, metroStopCongestionItemTimeTickLeft,
          metroStopCongestionItemTimeTickRight, metroStopCongestionItemTopPointer);
    }
    // Reached only through a break from the block above; id still holds the failing lookup, and
    // its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
