/*
 * Binds the prediction item layout. The inflate overloads inflate it and delegate to bind, which
 * resolves four required children by id and builds the binding only when all of them are present.
 * The ConstraintLayout root comes back from getRoot, and each field stays fixed for the life of
 * the binding.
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

public final class ViewDashboardPredictionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView realtimeAnimatePredication;

  @NonNull
  public final TextView time;

  private ViewDashboardPredictionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView favoriteIcon, @NonNull TextView number,
      @NonNull ImageView realtimeAnimatePredication, @NonNull TextView time) {
    this.rootView = rootView;
    this.favoriteIcon = favoriteIcon;
    this.number = number;
    this.realtimeAnimatePredication = realtimeAnimatePredication;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardPredictionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardPredictionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. Passing parent only supplies layout params, and
    // the optional addView below happens before bind.
    View root = inflater.inflate(R.layout.view_dashboard_prediction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardPredictionItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    // The first null lookup breaks out with id still set to that child. So if number is absent,
    // the exception names number even when realtimeAnimatePredication and time are also missing.
    missingId: {
      id = R.id.favoriteIcon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.realtimeAnimatePredication;
      ImageView realtimeAnimatePredication = ViewBindings.findChildViewById(rootView, id);
      if (realtimeAnimatePredication == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException,
      // and only after all four children have been found.
      return new ViewDashboardPredictionItemBinding((ConstraintLayout) rootView, favoriteIcon,
          number, realtimeAnimatePredication, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the resource name of the missing id, not its integer
    // value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
