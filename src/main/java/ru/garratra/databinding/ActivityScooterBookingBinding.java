/*
 * Binds the scooter booking layout: inflate creates the tree and bind looks up six required views
 * by id, in field order. bind builds the binding only when all are found, and otherwise throws
 * naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityScooterBookingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * fakeBg and mainBackground are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View fakeBg;

  @NonNull
  public final View mainBackground;

  /**
   * A FrameLayout that this class only finds; whatever content goes into it is added by the
   * caller.
   */
  @NonNull
  public final FrameLayout scooterFragmentLayout;

  @NonNull
  public final TextView scooterModelView;

  @NonNull
  public final ImageView scooterPaintImageView;

  private ActivityScooterBookingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull View fakeBg, @NonNull View mainBackground,
      @NonNull FrameLayout scooterFragmentLayout, @NonNull TextView scooterModelView,
      @NonNull ImageView scooterPaintImageView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fakeBg = fakeBg;
    this.mainBackground = mainBackground;
    this.scooterFragmentLayout = scooterFragmentLayout;
    this.scooterModelView = scooterModelView;
    this.scooterPaintImageView = scooterPaintImageView;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScooterBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView, because
   * attaching is done by hand after inflation.
   */
  @NonNull
  public static ActivityScooterBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so the root itself is returned and bound.
    View root = inflater.inflate(R.layout.activity_scooter_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if mainBackground were missing, closeButton and fakeBg would be found, id would
   * stay at R.id.mainBackground, and the last three views would not be looked up.
   */
  @NonNull
  public static ActivityScooterBookingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the error below.
    int id;
    // break skips straight to the throw; only a full set of six views reaches the return.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fakeBg;
      View fakeBg = ViewBindings.findChildViewById(rootView, id);
      if (fakeBg == null) {
        break missingId;
      }

      id = R.id.mainBackground;
      View mainBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainBackground == null) {
        break missingId;
      }

      id = R.id.scooterFragmentLayout;
      FrameLayout scooterFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (scooterFragmentLayout == null) {
        break missingId;
      }

      id = R.id.scooterModelView;
      TextView scooterModelView = ViewBindings.findChildViewById(rootView, id);
      if (scooterModelView == null) {
        break missingId;
      }

      id = R.id.scooterPaintImageView;
      ImageView scooterPaintImageView = ViewBindings.findChildViewById(rootView, id);
      if (scooterPaintImageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has passed; a different
      // root type fails with ClassCastException.
      return new ActivityScooterBookingBinding((ConstraintLayout) rootView, closeButton, fakeBg,
          mainBackground, scooterFragmentLayout, scooterModelView, scooterPaintImageView);
    }
    // getResourceName turns the failed int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
