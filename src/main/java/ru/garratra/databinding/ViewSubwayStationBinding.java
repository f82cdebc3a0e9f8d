/*
 * Inflates or wraps the view_subway_station layout and exposes its LinearLayout root with an
 * ImageView and two TextViews. The inflate overloads produce the view tree and pass the root to
 * bind. bind looks up lineView, stationTitle and subwayTime in that order, returning the binding
 * only when all three exist and otherwise throwing with the missing resource name.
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

public final class ViewSubwayStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lineView;

  @NonNull
  public final TextView stationTitle;

  @NonNull
  public final TextView subwayTime;

  private ViewSubwayStationBinding(@NonNull LinearLayout rootView, @NonNull ImageView lineView,
      @NonNull TextView stationTitle, @NonNull TextView subwayTime) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.stationTitle = stationTitle;
    this.subwayTime = subwayTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubwayStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubwayStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the parent's layout params while
    // bind still receives the inflated root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_subway_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubwayStationBinding bind(@NonNull View rootView) {
    // id holds the first child id that could not be found, for the error message.
    int id;
    // The labelled block acts as a forward jump: any failed lookup breaks out with id already set
    // to that child's resource. For example, if only subwayTime is missing, two lookups pass and
    // the message names subwayTime.
    missingId: {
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

      // Reached only when all three children were found; the root must be a LinearLayout for the
      // cast.
      return new ViewSubwayStationBinding((LinearLayout) rootView, lineView, stationTitle,
          subwayTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
