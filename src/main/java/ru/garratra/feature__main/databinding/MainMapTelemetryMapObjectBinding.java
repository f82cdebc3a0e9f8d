/*
 * Wraps the telemetry map object layout, whose root is a ConstraintLayout holding an icon and a
 * label. The inflate overloads inflate the layout and pass its root to bind. bind casts the root
 * to serve as the container and looks up the two children by ID, throwing when either is absent.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainMapTelemetryMapObjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainMapTelemetryMapObjectContainer;

  @NonNull
  public final ImageView mainMapTelemetryMapObjectIcon;

  @NonNull
  public final MaterialTextView mainMapTelemetryMapObjectLabel;

  private MainMapTelemetryMapObjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainMapTelemetryMapObjectContainer,
      @NonNull ImageView mainMapTelemetryMapObjectIcon,
      @NonNull MaterialTextView mainMapTelemetryMapObjectLabel) {
    this.rootView = rootView;
    this.mainMapTelemetryMapObjectContainer = mainMapTelemetryMapObjectContainer;
    this.mainMapTelemetryMapObjectIcon = mainMapTelemetryMapObjectIcon;
    this.mainMapTelemetryMapObjectLabel = mainMapTelemetryMapObjectLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapTelemetryMapObjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the returned root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapTelemetryMapObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the new root rather than parent; if
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.main__map___telemetry__map_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapTelemetryMapObjectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root view itself, so mainMapTelemetryMapObjectContainer and getRoot
      // return the same object; the cast throws ClassCastException if the root is another view
      // type.
      ConstraintLayout mainMapTelemetryMapObjectContainer = (ConstraintLayout) rootView;

      // id is set before each lookup so that after a break it holds the ID of the missing view.
      id = R.id.main__map___telemetry__map_object__icon;
      ImageView mainMapTelemetryMapObjectIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainMapTelemetryMapObjectIcon == null) {
        break missingId;
      }

      id = R.id.main__map___telemetry__map_object__label;
      MaterialTextView mainMapTelemetryMapObjectLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainMapTelemetryMapObjectLabel == null) {
        break missingId;
      }

      return new MainMapTelemetryMapObjectBinding((ConstraintLayout) rootView,
          mainMapTelemetryMapObjectContainer, mainMapTelemetryMapObjectIcon,
          mainMapTelemetryMapObjectLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
