/*
 * Binds the fragment_active_ride layout: inflate builds the view tree and hands its root to bind,
 * which finds seven child views (six TextViews and one Button) and stores them in the final fields
 * of a new instance. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException naming it, so a partly bound instance is never created. The root must be a
 * ConstraintLayout because bind casts it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentActiveRideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rideActiveBanner;

  @NonNull
  public final TextView rideActiveBannerDescription;

  @NonNull
  public final TextView rideActiveCost;

  @NonNull
  public final Button rideActiveFindButton;

  @NonNull
  public final TextView rideActiveTimer;

  @NonNull
  public final TextView rideActiveTimerDescription;

  @NonNull
  public final TextView rideActiveTitle;

  private FragmentActiveRideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rideActiveBanner, @NonNull TextView rideActiveBannerDescription,
      @NonNull TextView rideActiveCost, @NonNull Button rideActiveFindButton,
      @NonNull TextView rideActiveTimer, @NonNull TextView rideActiveTimerDescription,
      @NonNull TextView rideActiveTitle) {
    this.rootView = rootView;
    this.rideActiveBanner = rideActiveBanner;
    this.rideActiveBannerDescription = rideActiveBannerDescription;
    this.rideActiveCost = rideActiveCost;
    this.rideActiveFindButton = rideActiveFindButton;
    this.rideActiveTimer = rideActiveTimer;
    this.rideActiveTimerDescription = rideActiveTimerDescription;
    this.rideActiveTitle = rideActiveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveRideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately so that inflate
    // returns this layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_active_ride, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveRideBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out with id still holding that view's
    // id; a layout lacking rideActiveCost reports rideActiveCost even if rideActiveTitle is also
    // absent.
    missingId: {
      id = R.id.rideActiveBanner;
      TextView rideActiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (rideActiveBanner == null) {
        break missingId;
      }

      id = R.id.rideActiveBannerDescription;
      TextView rideActiveBannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (rideActiveBannerDescription == null) {
        break missingId;
      }

      id = R.id.rideActiveCost;
      TextView rideActiveCost = ViewBindings.findChildViewById(rootView, id);
      if (rideActiveCost == null) {
        break missingId;
      }

      id = R.id.rideActiveFindButton;
      // Typed as Button, so a view with this id but of an unrelated class fails at this assignment
      // with a ClassCastException rather than yielding null.
      Button rideActiveFindButton = ViewBindings.findChildViewById(rootView, id);
      if (rideActiveFindButton == null) {
        break missingId;
      }

      id = R.id.rideActiveTimer;
      TextView rideActiveTimer = ViewBindings.findChildViewById(rootView, id);
      if (rideActiveTimer == null) {
        break missingId;
      }

      id = R.id.rideActiveTimerDescription;
      TextView rideActiveTimerDescription = ViewBindings.findChildViewById(rootView, id);
      if (rideActiveTimerDescription == null) {
        break missingId;
      }

      id = R.id.rideActiveTitle;
      TextView rideActiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (rideActiveTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentActiveRideBinding((ConstraintLayout) rootView, rideActiveBanner,
          rideActiveBannerDescription, rideActiveCost, rideActiveFindButton, rideActiveTimer,
          rideActiveTimerDescription, rideActiveTitle);
    }
    // The name has the form package:type/entry, e.g. ru.garratra:id/rideActiveTitle, which is
    // easier to trace than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
