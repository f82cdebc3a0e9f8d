/*
 * Gives typed access to the fragment_scooter_ended_booking layout: a price progress bar, a
 * rides-history button, and five text views under a ConstraintLayout root. inflate builds the tree
 * and passes it to bind. bind resolves each child by id in declaration order and throws an
 * exception naming the first id it cannot find. Otherwise it builds the binding through the
 * private constructor.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Instances exist only after every child has been found, so no field is ever null.
 */
public final class FragmentScooterEndedBookingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar endPriceProgressbar;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final Button ridesHistoryButton;

  @NonNull
  public final TextView routeText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Only stores references; all checks happen earlier in bind.
   */
  private FragmentScooterEndedBookingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar endPriceProgressbar, @NonNull TextView priceText,
      @NonNull TextView priceView, @NonNull Button ridesHistoryButton,
      @NonNull TextView routeText, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.endPriceProgressbar = endPriceProgressbar;
    this.priceText = priceText;
    this.priceView = priceView;
    this.ridesHistoryButton = ridesHistoryButton;
    this.routeText = routeText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScooterEndedBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScooterEndedBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; with attachToParent true the root is added by addView, which
    // throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_scooter_ended_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScooterEndedBookingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, reporting its id.
    int id;
    // id is updated before each lookup, so after a break the throw reports the first view that was
    // missing.
    missingId: {
      id = R.id.endPriceProgressbar;
      ProgressBar endPriceProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (endPriceProgressbar == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.ridesHistoryButton;
      // Typed as Button; the lookup assigns it with no runtime type check, so a view of a
      // different type fails later with a ClassCastException.
      Button ridesHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (ridesHistoryButton == null) {
        break missingId;
      }

      id = R.id.routeText;
      TextView routeText = ViewBindings.findChildViewById(rootView, id);
      if (routeText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new FragmentScooterEndedBookingBinding((ConstraintLayout) rootView, endPriceProgressbar,
          priceText, priceView, ridesHistoryButton, routeText, timeText, titleText);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
