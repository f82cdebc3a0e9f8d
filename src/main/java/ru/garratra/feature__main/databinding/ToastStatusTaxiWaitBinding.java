/*
 * Binds the four children of the toast_status_taxi_wait layout (icon, car number text, dot image,
 * wait text) to typed public fields. Inflation and binding are split: the inflate overloads only
 * create the tree and optionally attach it, then delegate to bind. bind checks every required
 * child in turn and builds the immutable holder only when all four exist. The root view must be a
 * ConstraintLayout, both for the cast in bind and for getRoot's declared type.
 */
package ru.garratra.feature__main.databinding;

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

import ru.garratra.feature__main.R;

public final class ToastStatusTaxiWaitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icSocialTaxi;

  @NonNull
  public final TextView numberOfCar;

  @NonNull
  public final ImageView separateDot;

  @NonNull
  public final TextView waitText;

  private ToastStatusTaxiWaitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icSocialTaxi, @NonNull TextView numberOfCar,
      @NonNull ImageView separateDot, @NonNull TextView waitText) {
    this.rootView = rootView;
    this.icSocialTaxi = icSocialTaxi;
    this.numberOfCar = numberOfCar;
    this.separateDot = separateDot;
    this.waitText = waitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastStatusTaxiWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the returned root has no
    // container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastStatusTaxiWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params here; adding to it happens below, and only
    // when asked. attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.toast_status_taxi_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastStatusTaxiWaitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each failed lookup breaks out with id set to the view being sought. For example, if only
    // separate_dot is absent, the first two lookups succeed, id becomes R.id.separate_dot, and the
    // exception names that id.
    missingId: {
      id = R.id.ic_social_taxi;
      ImageView icSocialTaxi = ViewBindings.findChildViewById(rootView, id);
      if (icSocialTaxi == null) {
        break missingId;
      }

      id = R.id.number_of_car;
      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id that is not a TextView raises ClassCastException rather than the missing-view error.
      TextView numberOfCar = ViewBindings.findChildViewById(rootView, id);
      if (numberOfCar == null) {
        break missingId;
      }

      id = R.id.separate_dot;
      ImageView separateDot = ViewBindings.findChildViewById(rootView, id);
      if (separateDot == null) {
        break missingId;
      }

      id = R.id.wait_text;
      TextView waitText = ViewBindings.findChildViewById(rootView, id);
      if (waitText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child is found, so a wrong root type
      // surfaces here as ClassCastException.
      return new ToastStatusTaxiWaitBinding((ConstraintLayout) rootView, icSocialTaxi, numberOfCar,
          separateDot, waitText);
    }
    // Reached only through a break, so id always holds a real resource id whose name can be
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
