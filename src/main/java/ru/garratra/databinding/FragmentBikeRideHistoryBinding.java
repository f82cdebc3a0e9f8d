/*
 * Holds typed references to the views of the bike ride history layout, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, which searches the inflated tree
 * for four required children in a fixed order and passes them to the private constructor. A
 * missing child stops bind with a NullPointerException that names its resource. Every field is
 * final and set once, so a binding always reflects the tree it was built from.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentBikeRideHistoryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bikeRideRV;

  @NonNull
  public final ImageView emptyRideImage;

  @NonNull
  public final TextView emptyRideText;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentBikeRideHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bikeRideRV, @NonNull ImageView emptyRideImage,
      @NonNull TextView emptyRideText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bikeRideRV = bikeRideRV;
    this.emptyRideImage = emptyRideImage;
    this.emptyRideText = emptyRideText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBikeRideHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBikeRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply; attachToRoot stays false and
    // attaching is done below, so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_bike_ride_history, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBikeRideHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bikeRideRV;
      RecyclerView bikeRideRV = ViewBindings.findChildViewById(rootView, id);
      if (bikeRideRV == null) {
        break missingId;
      }

      id = R.id.emptyRideImage;
      ImageView emptyRideImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyRideImage == null) {
        break missingId;
      }

      id = R.id.emptyRideText;
      TextView emptyRideText = ViewBindings.findChildViewById(rootView, id);
      if (emptyRideText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast runs only after all four children are found, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentBikeRideHistoryBinding((ConstraintLayout) rootView, bikeRideRV,
          emptyRideImage, emptyRideText, progressBar);
    }
    // id still holds the last id tried: if bikeRideRV is found but emptyRideImage is not, the
    // message names emptyRideImage and the later two are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
