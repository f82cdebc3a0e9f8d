/*
 * Gives typed access to the scooter info card layout, whose root is a ConstraintLayout, and to
 * five children: two ImageViews and three TextViews for charge, power reserve and tariff.
 * Inflating goes through the three-argument inflate, then bind. Bind resolves each child by id and
 * either returns a complete object or throws naming the id that failed. No state is shared between
 * instances.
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

public final class ViewScooterInfoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView scooterChargeImageView;

  @NonNull
  public final TextView scooterChargeTextView;

  @NonNull
  public final ImageView scooterImage;

  @NonNull
  public final TextView scooterPowerReserveTextView;

  @NonNull
  public final TextView scooterTariffTextView;

  /**
   * Private, so the only way to get an instance is through bind or inflate.
   */
  private ViewScooterInfoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView scooterChargeImageView, @NonNull TextView scooterChargeTextView,
      @NonNull ImageView scooterImage, @NonNull TextView scooterPowerReserveTextView,
      @NonNull TextView scooterTariffTextView) {
    this.rootView = rootView;
    this.scooterChargeImageView = scooterChargeImageView;
    this.scooterChargeTextView = scooterChargeTextView;
    this.scooterImage = scooterImage;
    this.scooterPowerReserveTextView = scooterPowerReserveTextView;
    this.scooterTariffTextView = scooterTariffTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScooterInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScooterInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is always the card's own layout
    // root.
    View root = inflater.inflate(R.layout.view_scooter_info_card, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScooterInfoCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Lookups run in a fixed order. If several children are missing, only the first in this order
    // is reported.
    missingId: {
      id = R.id.scooterChargeImageView;
      ImageView scooterChargeImageView = ViewBindings.findChildViewById(rootView, id);
      if (scooterChargeImageView == null) {
        break missingId;
      }

      id = R.id.scooterChargeTextView;
      TextView scooterChargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (scooterChargeTextView == null) {
        break missingId;
      }

      id = R.id.scooterImage;
      ImageView scooterImage = ViewBindings.findChildViewById(rootView, id);
      if (scooterImage == null) {
        break missingId;
      }

      id = R.id.scooterPowerReserveTextView;
      TextView scooterPowerReserveTextView = ViewBindings.findChildViewById(rootView, id);
      if (scooterPowerReserveTextView == null) {
        break missingId;
      }

      id = R.id.scooterTariffTextView;
      TextView scooterTariffTextView = ViewBindings.findChildViewById(rootView, id);
      if (scooterTariffTextView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout at the layout root; otherwise it throws
      // ClassCastException.
      return new ViewScooterInfoCardBinding((ConstraintLayout) rootView, scooterChargeImageView,
          scooterChargeTextView, scooterImage, scooterPowerReserveTextView,
          scooterTariffTextView);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
