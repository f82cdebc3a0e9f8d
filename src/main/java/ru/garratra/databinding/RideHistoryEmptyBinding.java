/*
 * Binds the ride_history_empty layout, whose root is a ConstraintLayout holding one required
 * ImageView. inflate builds the view tree and passes its root to bind. bind finds imageView8 and
 * throws a NullPointerException carrying its resource name if it is absent; otherwise it casts the
 * root and stores both references.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class RideHistoryEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView8;

  private RideHistoryEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView8) {
    this.rootView = rootView;
    this.imageView8 = imageView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ride_history_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideHistoryEmptyBinding bind(@NonNull View rootView) {
    // With a single required view the labeled-block pattern is not needed; the lookup result is
    // checked directly.
    ImageView imageView8 = ViewBindings.findChildViewById(rootView, R.id.imageView8);
    if (imageView8 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imageView8);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException only once imageView8 has been found.
    return new RideHistoryEmptyBinding((ConstraintLayout) rootView, imageView8);
  }
}
