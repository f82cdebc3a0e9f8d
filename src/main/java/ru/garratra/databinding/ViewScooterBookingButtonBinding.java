/*
 * Binds the view_scooter_booking_button layout, whose root is a LinearLayout, to references for a
 * logo image, a text view, a progress bar and a second icon. The inflate overloads end in bind.
 * bind checks four children by id in order and throws with the name of the first absent one. It
 * also exposes the root a second time as showScooterRentButton.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewScooterBookingButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView scooterCompanyLogoImageView;

  @NonNull
  public final TextView scooterRentView;

  /**
   * Not a child but the root LinearLayout again, so this field and getRoot() return the same
   * object, and anything set through either applies to both.
   */
  @NonNull
  public final LinearLayout showScooterRentButton;

  @NonNull
  public final ProgressBar showScooterRentButtonProgressBar;

  @NonNull
  public final ImageView timeIsUpIcon;

  private ViewScooterBookingButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView scooterCompanyLogoImageView, @NonNull TextView scooterRentView,
      @NonNull LinearLayout showScooterRentButton,
      @NonNull ProgressBar showScooterRentButtonProgressBar, @NonNull ImageView timeIsUpIcon) {
    this.rootView = rootView;
    this.scooterCompanyLogoImageView = scooterCompanyLogoImageView;
    this.scooterRentView = scooterRentView;
    this.showScooterRentButton = showScooterRentButton;
    this.showScooterRentButtonProgressBar = showScooterRentButtonProgressBar;
    this.timeIsUpIcon = timeIsUpIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScooterBookingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScooterBookingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; with attachToParent true it must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.view_scooter_booking_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScooterBookingButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.scooterCompanyLogoImageView;
      ImageView scooterCompanyLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (scooterCompanyLogoImageView == null) {
        break missingId;
      }

      id = R.id.scooterRentView;
      TextView scooterRentView = ViewBindings.findChildViewById(rootView, id);
      if (scooterRentView == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a LinearLayout throws
      // ClassCastException only after the logo and text view are found; if either of those is
      // missing, the missing-view error comes first.
      LinearLayout showScooterRentButton = (LinearLayout) rootView;

      id = R.id.showScooterRentButtonProgressBar;
      ProgressBar showScooterRentButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (showScooterRentButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.timeIsUpIcon;
      ImageView timeIsUpIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIsUpIcon == null) {
        break missingId;
      }

      return new ViewScooterBookingButtonBinding((LinearLayout) rootView,
          scooterCompanyLogoImageView, scooterRentView, showScooterRentButton,
          showScooterRentButtonProgressBar, timeIsUpIcon);
    }
    // For example, with the progress bar absent but timeIsUpIcon present, id holds
    // R.id.showScooterRentButtonProgressBar when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
