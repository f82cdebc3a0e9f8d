/*
 * Binds the telemetry_label_view layout, whose root is a LinearLayout holding an ImageView and a
 * TextView. inflate loads the layout and passes the root to bind. bind finds the two children by
 * id, takes the container as the root itself, and either returns a binding or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class TelemetryLabelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView transportCongestion;

  /**
   * The same object as rootView. bind fills it by casting the root, not by looking it up.
   */
  @NonNull
  public final LinearLayout transportLabelContainer;

  @NonNull
  public final TextView transportNumber;

  private TelemetryLabelViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView transportCongestion, @NonNull LinearLayout transportLabelContainer,
      @NonNull TextView transportNumber) {
    this.rootView = rootView;
    this.transportCongestion = transportCongestion;
    this.transportLabelContainer = transportLabelContainer;
    this.transportNumber = transportNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelemetryLabelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelemetryLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the label root, which bind needs. A true
    // attachToParent then adds the root to a parent that must be non-null.
    View root = inflater.inflate(R.layout.telemetry_label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelemetryLabelViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // transportCongestion is tried first, so a layout missing both views reports it.
      id = R.id.transportCongestion;
      ImageView transportCongestion = ViewBindings.findChildViewById(rootView, id);
      if (transportCongestion == null) {
        break missingId;
      }

      // The container is the root itself. ViewBindings.findChildViewById searches only below the
      // root, so the container is taken by cast instead. A root that is not a LinearLayout fails
      // here with ClassCastException.
      LinearLayout transportLabelContainer = (LinearLayout) rootView;

      id = R.id.transportNumber;
      TextView transportNumber = ViewBindings.findChildViewById(rootView, id);
      if (transportNumber == null) {
        break missingId;
      }

      return new TelemetryLabelViewBinding((LinearLayout) rootView, transportCongestion,
          transportLabelContainer, transportNumber);
    }
    // The failing id becomes its package:type/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
