/*
 * Binds a ConstraintLayout row for a line at a stop, holding two images, a title, a progress bar
 * and two LinearLayout containers, and exposes the row itself again as stopLineItem. bind looks up
 * the six child ids in a fixed order and throws on the first one that is absent. Both inflate
 * overloads end in bind, so every binding has all seven fields non-null.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewStopLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lineStopImage;

  @NonNull
  public final ImageView lineStopSecondImage;

  @NonNull
  public final TextView lineStopTitle;

  /**
   * Typed as ProgressBar; a different view class under R.id.progressScheduleBar fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final ProgressBar progressScheduleBar;

  @NonNull
  public final LinearLayout realTimeList;

  @NonNull
  public final LinearLayout scheduleAction;

  /**
   * Not a child: bind assigns the root view itself, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout stopLineItem;

  private ViewStopLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lineStopImage, @NonNull ImageView lineStopSecondImage,
      @NonNull TextView lineStopTitle, @NonNull ProgressBar progressScheduleBar,
      @NonNull LinearLayout realTimeList, @NonNull LinearLayout scheduleAction,
      @NonNull ConstraintLayout stopLineItem) {
    this.rootView = rootView;
    this.lineStopImage = lineStopImage;
    this.lineStopSecondImage = lineStopSecondImage;
    this.lineStopTitle = lineStopTitle;
    this.progressScheduleBar = progressScheduleBar;
    this.realTimeList = realTimeList;
    this.scheduleAction = scheduleAction;
    this.stopLineItem = stopLineItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStopLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent layout params reach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStopLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_stop_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStopLineItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Example: if only scheduleAction is missing, five lookups succeed, id ends as
      // R.id.scheduleAction and the message names it.
      id = R.id.lineStopImage;
      ImageView lineStopImage = ViewBindings.findChildViewById(rootView, id);
      if (lineStopImage == null) {
        break missingId;
      }

      id = R.id.lineStopSecondImage;
      ImageView lineStopSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (lineStopSecondImage == null) {
        break missingId;
      }

      id = R.id.lineStopTitle;
      TextView lineStopTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineStopTitle == null) {
        break missingId;
      }

      id = R.id.progressScheduleBar;
      ProgressBar progressScheduleBar = ViewBindings.findChildViewById(rootView, id);
      if (progressScheduleBar == null) {
        break missingId;
      }

      id = R.id.realTimeList;
      LinearLayout realTimeList = ViewBindings.findChildViewById(rootView, id);
      if (realTimeList == null) {
        break missingId;
      }

      id = R.id.scheduleAction;
      LinearLayout scheduleAction = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAction == null) {
        break missingId;
      }

      // Unlike bindings that cast the root before their lookups, this cast runs after them, so a
      // missing child is reported before a wrong root type.
      ConstraintLayout stopLineItem = (ConstraintLayout) rootView;

      return new ViewStopLineItemBinding((ConstraintLayout) rootView, lineStopImage,
          lineStopSecondImage, lineStopTitle, progressScheduleBar, realTimeList, scheduleAction,
          stopLineItem);
    }
    // Reached only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
