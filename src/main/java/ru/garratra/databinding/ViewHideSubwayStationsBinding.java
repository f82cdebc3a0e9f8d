/*
 * Binds the collapsed subway-stations row layout: a ConstraintLayout with a line image and two
 * text views. The inflate overloads inflate R.layout.view_hide_subway_stations and forward to
 * bind. bind looks up lineViewHide, numberOfStationsAndTime and previousTime in that order and
 * builds the binding only when all three exist. It differs from ViewHideTrainStationsBinding only
 * in also requiring previousTime.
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

public final class ViewHideSubwayStationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lineViewHide;

  @NonNull
  public final TextView numberOfStationsAndTime;

  @NonNull
  public final TextView previousTime;

  private ViewHideSubwayStationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lineViewHide, @NonNull TextView numberOfStationsAndTime,
      @NonNull TextView previousTime) {
    this.rootView = rootView;
    this.lineViewHide = lineViewHide;
    this.numberOfStationsAndTime = numberOfStationsAndTime;
    this.previousTime = previousTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root stays the ConstraintLayout cast in bind, so layout-specific APIs are available
    // without a further cast.
    return rootView;
  }

  @NonNull
  public static ViewHideSubwayStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHideSubwayStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; when attachToParent is true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.view_hide_subway_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHideSubwayStationsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by the exception below.
    int id;
    missingId: {
      id = R.id.lineViewHide;
      ImageView lineViewHide = ViewBindings.findChildViewById(rootView, id);
      if (lineViewHide == null) {
        break missingId;
      }

      id = R.id.numberOfStationsAndTime;
      TextView numberOfStationsAndTime = ViewBindings.findChildViewById(rootView, id);
      if (numberOfStationsAndTime == null) {
        break missingId;
      }

      // A layout missing only previousTime still fails here, so binding a train-style layout
      // without that view throws with previousTime in the message.
      id = R.id.previousTime;
      TextView previousTime = ViewBindings.findChildViewById(rootView, id);
      if (previousTime == null) {
        break missingId;
      }

      return new ViewHideSubwayStationsBinding((ConstraintLayout) rootView, lineViewHide,
          numberOfStationsAndTime, previousTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
