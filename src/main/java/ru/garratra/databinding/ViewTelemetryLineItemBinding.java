/*
 * Wraps the view_telemetry_line_item layout: a ConstraintLayout root with two TextViews and one
 * ImageView held in final fields. Either inflate overload builds the tree and delegates to bind.
 * Because the constructor is private, bind is the sole way to get an instance. It throws a
 * NullPointerException naming the first child it cannot find, so no field is ever null.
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

public final class ViewTelemetryLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lineStopTime;

  @NonNull
  public final TextView lineStopTitle;

  @NonNull
  public final ImageView lineViewTelemetry;

  private ViewTelemetryLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lineStopTime, @NonNull TextView lineStopTitle,
      @NonNull ImageView lineViewTelemetry) {
    this.rootView = rootView;
    this.lineStopTime = lineStopTime;
    this.lineStopTitle = lineStopTitle;
    this.lineViewTelemetry = lineViewTelemetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTelemetryLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTelemetryLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is the inflated layout itself; attachment happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_telemetry_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTelemetryLineItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Checks run lineStopTime, lineStopTitle, lineViewTelemetry; with lineStopTitle missing, id
    // holds lineStopTitle and lineViewTelemetry is never looked up.
    missingId: {
      id = R.id.lineStopTime;
      TextView lineStopTime = ViewBindings.findChildViewById(rootView, id);
      if (lineStopTime == null) {
        break missingId;
      }

      id = R.id.lineStopTitle;
      TextView lineStopTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineStopTitle == null) {
        break missingId;
      }

      id = R.id.lineViewTelemetry;
      ImageView lineViewTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (lineViewTelemetry == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root has another type.
      return new ViewTelemetryLineItemBinding((ConstraintLayout) rootView, lineStopTime,
          lineStopTitle, lineViewTelemetry);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
