/*
 * Binds the collapsed train-stations row layout, a ConstraintLayout whose required children are a
 * line image and a text view for the station count and time. inflate inflates
 * R.layout.view_hide_train_stations and passes the result to bind. bind checks lineViewHide first
 * and numberOfStationsAndTime second, and calls the private constructor only when both are
 * present.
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

public final class ViewHideTrainStationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lineViewHide;

  @NonNull
  public final TextView numberOfStationsAndTime;

  private ViewHideTrainStationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lineViewHide, @NonNull TextView numberOfStationsAndTime) {
    this.rootView = rootView;
    this.lineViewHide = lineViewHide;
    this.numberOfStationsAndTime = numberOfStationsAndTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHideTrainStationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned unattached, and its
    // layout_ attributes get no parent params to be built against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHideTrainStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_hide_train_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHideTrainStationsBinding bind(@NonNull View rootView) {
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

      return new ViewHideTrainStationsBinding((ConstraintLayout) rootView, lineViewHide,
          numberOfStationsAndTime);
    }
    // Reached only after a break, when id holds the last id assigned, which is the child that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
