/*
 * Binds the metro_view_subway_station layout, a ConstraintLayout root with a line block (a
 * LinearLayout container, name and number texts, and an ImageView) plus station title and time
 * texts. The inflate overloads inflate that layout and hand its root to bind. bind resolves the
 * six children in declaration order and returns one holder whose fields are final, so callers
 * never search this tree by id themselves. A layout missing any of the six ids yields no binding
 * at all.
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

public final class MetroViewSubwayStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lineContainer;

  @NonNull
  public final TextView lineName;

  @NonNull
  public final TextView lineNumber;

  @NonNull
  public final ImageView lineView;

  @NonNull
  public final TextView stationTitle;

  @NonNull
  public final TextView subwayTime;

  private MetroViewSubwayStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lineContainer, @NonNull TextView lineName, @NonNull TextView lineNumber,
      @NonNull ImageView lineView, @NonNull TextView stationTitle, @NonNull TextView subwayTime) {
    this.rootView = rootView;
    this.lineContainer = lineContainer;
    this.lineName = lineName;
    this.lineNumber = lineNumber;
    this.lineView = lineView;
    this.stationTitle = stationTitle;
    this.subwayTime = subwayTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroViewSubwayStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no layout parameters from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroViewSubwayStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false and a separate addView keeps root pointing at the ConstraintLayout that bind
    // casts.
    View root = inflater.inflate(R.layout.metro_view_subway_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroViewSubwayStationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lineContainer;
      // Each lookup is typed by its assignment; a view under this id that is not a LinearLayout
      // raises ClassCastException here rather than being skipped.
      LinearLayout lineContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineContainer == null) {
        break missingId;
      }

      id = R.id.lineName;
      TextView lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.lineNumber;
      TextView lineNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineNumber == null) {
        break missingId;
      }

      id = R.id.lineView;
      ImageView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.stationTitle;
      TextView stationTitle = ViewBindings.findChildViewById(rootView, id);
      if (stationTitle == null) {
        break missingId;
      }

      id = R.id.subwayTime;
      TextView subwayTime = ViewBindings.findChildViewById(rootView, id);
      if (subwayTime == null) {
        break missingId;
      }

      // Every lookup succeeded; the root itself must be a ConstraintLayout.
      return new MetroViewSubwayStationBinding((ConstraintLayout) rootView, lineContainer, lineName,
          lineNumber, lineView, stationTitle, subwayTime);
    }
    // For example, if only subwayTime is absent, the first five lookups succeed and the message
    // names the subwayTime id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
