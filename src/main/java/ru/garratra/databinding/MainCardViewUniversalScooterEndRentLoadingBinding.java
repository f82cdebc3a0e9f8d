/*
 * Binds the end-rent loading layout: a LinearLayout root holding a scooter details block and a
 * linear progress indicator. inflate builds the tree and hands it to bind; bind wraps the details
 * view in its own binding, finds the indicator, and throws if either is absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.garratra.R;

public final class MainCardViewUniversalScooterEndRentLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewUniversalScooterScooterDetailsBinding infoDetails;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  /**
   * Private, so instances only come from bind.
   */
  private MainCardViewUniversalScooterEndRentLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewUniversalScooterScooterDetailsBinding infoDetails,
      @NonNull LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.infoDetails = infoDetails;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewUniversalScooterEndRentLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewUniversalScooterEndRentLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.main__card_view__universal_scooter__end_rent_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewUniversalScooterEndRentLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.infoDetails;
      View infoDetails = ViewBindings.findChildViewById(rootView, id);
      if (infoDetails == null) {
        break missingId;
      }
      // Bound before the indicator lookup, so an exception from the nested bind comes out of this
      // method ahead of any missing-indicator error.
      ViewUniversalScooterScooterDetailsBinding binding_infoDetails = ViewUniversalScooterScooterDetailsBinding.bind(infoDetails);

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new MainCardViewUniversalScooterEndRentLoadingBinding((LinearLayout) rootView,
          binding_infoDetails, progressIndicator);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
