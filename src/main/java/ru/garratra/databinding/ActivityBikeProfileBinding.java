/*
 * Inflates or wraps the bike profile layout and keeps typed references to its views, so callers
 * use fields instead of repeated lookups. Both inflate overloads read
 * R.layout.activity_bike_profile and pass the root to bind. bind looks up every required id under
 * that root and throws on the first one absent. Only bind calls the private constructor, so an
 * instance exists only once all twelve child references are found. The included toolbar is kept as
 * its own binding object, not as a bare view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityBikeProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout containerMessage;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ViewCustomToolbarBinding includeToolbar;

  @NonNull
  public final ProgressBar pinProgressBar;

  @NonNull
  public final LinearLayout profileTitle;

  @NonNull
  public final LinearLayout profileTitleContainer;

  @NonNull
  public final ProgressBar progressBikeProfileBar;

  @NonNull
  public final TextView rideLogin;

  @NonNull
  public final TextView rideLoginTitle;

  @NonNull
  public final TextView ridePin;

  @NonNull
  public final TextView ridePinTitle;

  private ActivityBikeProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout containerMessage,
      @NonNull FrameLayout contentContainer, @NonNull ViewCustomToolbarBinding includeToolbar,
      @NonNull ProgressBar pinProgressBar, @NonNull LinearLayout profileTitle,
      @NonNull LinearLayout profileTitleContainer, @NonNull ProgressBar progressBikeProfileBar,
      @NonNull TextView rideLogin, @NonNull TextView rideLoginTitle, @NonNull TextView ridePin,
      @NonNull TextView ridePinTitle) {
    this.rootView = rootView;
    this.container = container;
    this.containerMessage = containerMessage;
    this.contentContainer = contentContainer;
    this.includeToolbar = includeToolbar;
    this.pinProgressBar = pinProgressBar;
    this.profileTitle = profileTitle;
    this.profileTitleContainer = profileTitleContainer;
    this.progressBikeProfileBar = progressBikeProfileBar;
    this.rideLogin = rideLogin;
    this.rideLoginTitle = rideLoginTitle;
    this.ridePin = ridePin;
    this.ridePinTitle = ridePinTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityBikeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBikeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so parent only supplies layout params
    // here; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_bike_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the fixed order below and reports only the first absent one. For example, if
   * both rideLogin and ridePin are missing, the message names rideLogin, because it is checked
   * first.
   */
  @NonNull
  public static ActivityBikeProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set to report it.
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById returns null rather than throwing when the id is not found, and that is
      // what each break relies on.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerMessage;
      FrameLayout containerMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMessage == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // The include's root is fetched as a plain View and then handed to
      // ViewCustomToolbarBinding.bind. The field therefore holds the nested binding.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ViewCustomToolbarBinding binding_includeToolbar = ViewCustomToolbarBinding.bind(includeToolbar);

      id = R.id.pinProgressBar;
      ProgressBar pinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pinProgressBar == null) {
        break missingId;
      }

      id = R.id.profileTitle;
      LinearLayout profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.profileTitleContainer;
      LinearLayout profileTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileTitleContainer == null) {
        break missingId;
      }

      id = R.id.progressBikeProfileBar;
      ProgressBar progressBikeProfileBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBikeProfileBar == null) {
        break missingId;
      }

      id = R.id.rideLogin;
      TextView rideLogin = ViewBindings.findChildViewById(rootView, id);
      if (rideLogin == null) {
        break missingId;
      }

      id = R.id.rideLoginTitle;
      TextView rideLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (rideLoginTitle == null) {
        break missingId;
      }

      id = R.id.ridePin;
      TextView ridePin = ViewBindings.findChildViewById(rootView, id);
      if (ridePin == null) {
        break missingId;
      }

      id = R.id.ridePinTitle;
      TextView ridePinTitle = ViewBindings.findChildViewById(rootView, id);
      if (ridePinTitle == null) {
        break missingId;
      }

      // Runs only after all lookups returned non-null. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityBikeProfileBinding((ConstraintLayout) rootView, container, containerMessage,
          contentContainer, binding_includeToolbar, pinProgressBar, profileTitle,
          profileTitleContainer, progressBikeProfileBar, rideLogin, rideLoginTitle, ridePin,
          ridePinTitle);
    }
    // Reached only through a break, with id still naming the failed lookup. getResourceName gives
    // its full name, of the form package:id/entry, e.g. ending in id/ridePin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
