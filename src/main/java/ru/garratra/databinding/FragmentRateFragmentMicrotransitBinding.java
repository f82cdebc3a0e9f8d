/*
 * Wraps an inflated layout in a typed holder that exposes eleven required child views as final
 * fields next to its LinearLayout root. Callers can get a holder in two ways. They can call either
 * inflate overload, both of which end in bind, or they can pass an already inflated view straight
 * to bind. bind looks each id up once, in field order, and only builds the holder when every
 * lookup succeeds. Otherwise it throws with the name of the first absent id, so a returned holder
 * never carries a null view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentRateFragmentMicrotransitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView costRoute;

  @NonNull
  public final EditText editTextRate;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView rateButton;

  @NonNull
  public final ConstraintLayout rateText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ConstraintLayout shortView;

  @NonNull
  public final TextView textLength;

  @NonNull
  public final TextView timeInRoute;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentRateFragmentMicrotransitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertDialogTitle, @NonNull ImageView closeButton,
      @NonNull TextView costRoute, @NonNull EditText editTextRate,
      @NonNull LinearLayout linearLayout7, @NonNull TextView rateButton,
      @NonNull ConstraintLayout rateText, @NonNull RatingBar ratingBar,
      @NonNull ConstraintLayout shortView, @NonNull TextView textLength,
      @NonNull TextView timeInRoute) {
    this.rootView = rootView;
    this.alertDialogTitle = alertDialogTitle;
    this.closeButton = closeButton;
    this.costRoute = costRoute;
    this.editTextRate = editTextRate;
    this.linearLayout7 = linearLayout7;
    this.rateButton = rateButton;
    this.rateText = rateText;
    this.ratingBar = ratingBar;
    this.shortView = shortView;
    this.textLength = textLength;
    this.timeInRoute = timeInRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateFragmentMicrotransitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateFragmentMicrotransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. The parent is used only to build the root's layout
    // params, and the returned view is the inflated root, not the parent. Passing attachToParent
    // true with a null parent reaches addView on null and throws.
    View root = inflater.inflate(R.layout.fragment_rate_fragment_microtransit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing child id throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRateFragmentMicrotransitBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so when a check breaks out of the labelled block, id
    // still names the view that was not found. For example, a layout without closeButton leaves id
    // at R.id.closeButton.
    int id;
    missingId: {
      id = R.id.alertDialogTitle;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.costRoute;
      TextView costRoute = ViewBindings.findChildViewById(rootView, id);
      if (costRoute == null) {
        break missingId;
      }

      id = R.id.editTextRate;
      EditText editTextRate = ViewBindings.findChildViewById(rootView, id);
      if (editTextRate == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.rateButton;
      TextView rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.rateText;
      ConstraintLayout rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.textLength;
      TextView textLength = ViewBindings.findChildViewById(rootView, id);
      if (textLength == null) {
        break missingId;
      }

      id = R.id.timeInRoute;
      TextView timeInRoute = ViewBindings.findChildViewById(rootView, id);
      if (timeInRoute == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view. The cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new FragmentRateFragmentMicrotransitBinding((LinearLayout) rootView, alertDialogTitle,
          closeButton, costRoute, editTextRate, linearLayout7, rateButton, rateText, ratingBar,
          shortView, textLength, timeInRoute);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
