/*
 * Binds the row_aeroexpress_route layout, a ConstraintLayout root with two TextViews and an
 * ImageView. Both inflate overloads inflate the layout and pass its root to bind, which resolves
 * lineStopTime, lineStopTitle and lineViewTelemetry in that order. The first id not found is
 * turned into its resource name and thrown in a NullPointerException. Otherwise the root is cast
 * and the three references are stored in final fields.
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

public final class RowAeroexpressRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lineStopTime;

  @NonNull
  public final TextView lineStopTitle;

  @NonNull
  public final ImageView lineViewTelemetry;

  /**
   * Private so every instance comes from bind with all three views checked; lineStopTime and
   * lineStopTitle share a type, so swapping their order here or in bind would compile yet bind the
   * wrong view.
   */
  private RowAeroexpressRouteBinding(@NonNull ConstraintLayout rootView,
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
  public static RowAeroexpressRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAeroexpressRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating; attachToParent true with a null parent makes
    // parent.addView throw.
    View root = inflater.inflate(R.layout.row_aeroexpress_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAeroexpressRouteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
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

      return new RowAeroexpressRouteBinding((ConstraintLayout) rootView, lineStopTime, lineStopTitle,
          lineViewTelemetry);
    }
    // Runs only after a break; id then holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
