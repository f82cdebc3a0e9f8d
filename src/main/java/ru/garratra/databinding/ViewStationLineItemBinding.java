/*
 * Gives typed access to a station row rooted in a ConstraintLayout, with two text views, two image
 * views and a LinearLayout for transfers. Inflation feeds bind, which resolves the five children
 * in a fixed order and throws a NullPointerException carrying the resource name of the first one
 * that is absent. A returned binding therefore has all five fields non-null, each pointing into
 * the hierarchy that getRoot returns.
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

public final class ViewStationLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lineStationTime;

  @NonNull
  public final TextView lineStationTitle;

  @NonNull
  public final ImageView lineView;

  @NonNull
  public final ImageView lineViewExtra;

  /**
   * Typed as LinearLayout; a view of a different class under R.id.transfersLayout fails with
   * ClassCastException at its assignment in bind, not with the missing-view error.
   */
  @NonNull
  public final LinearLayout transfersLayout;

  private ViewStationLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lineStationTime, @NonNull TextView lineStationTitle,
      @NonNull ImageView lineView, @NonNull ImageView lineViewExtra,
      @NonNull LinearLayout transfersLayout) {
    this.rootView = rootView;
    this.lineStationTime = lineStationTime;
    this.lineStationTitle = lineStationTitle;
    this.lineView = lineView;
    this.lineViewExtra = lineViewExtra;
    this.transfersLayout = transfersLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStationLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStationLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_station_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStationLineItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the id that was being looked up.
    missingId: {
      id = R.id.lineStationTime;
      TextView lineStationTime = ViewBindings.findChildViewById(rootView, id);
      if (lineStationTime == null) {
        break missingId;
      }

      id = R.id.lineStationTitle;
      TextView lineStationTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineStationTitle == null) {
        break missingId;
      }

      // Example: if only lineView is absent, lineStationTime and lineStationTitle are found, id
      // becomes R.id.lineView, the break skips lineViewExtra and transfersLayout, and the message
      // names lineView.
      id = R.id.lineView;
      ImageView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.lineViewExtra;
      ImageView lineViewExtra = ViewBindings.findChildViewById(rootView, id);
      if (lineViewExtra == null) {
        break missingId;
      }

      id = R.id.transfersLayout;
      LinearLayout transfersLayout = ViewBindings.findChildViewById(rootView, id);
      if (transfersLayout == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed.
      return new ViewStationLineItemBinding((ConstraintLayout) rootView, lineStationTime,
          lineStationTitle, lineView, lineViewExtra, transfersLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
