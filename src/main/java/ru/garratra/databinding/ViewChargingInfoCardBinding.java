/*
 * Binds the charging info card under a FrameLayout root. The card has an exit button, three
 * TextViews, a LinearLayout, and a progress-bar child wrapped in its own ViewProgressBarBinding
 * instead of being exposed as a raw view. bind resolves the IDs in order, wraps the nested child
 * as soon as it is found, and throws naming the first absent ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewChargingInfoCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the binding object made by ViewProgressBarBinding.bind from the view found under
   * R.id.chargingCardProgressBar, not that view itself.
   */
  @NonNull
  public final ViewProgressBarBinding chargingCardProgressBar;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final TextView sessionSummaryTextView;

  @NonNull
  public final LinearLayout summaryDataLayout;

  @NonNull
  public final TextView summaryDescriptionView;

  @NonNull
  public final TextView titleView;

  private ViewChargingInfoCardBinding(@NonNull FrameLayout rootView,
      @NonNull ViewProgressBarBinding chargingCardProgressBar, @NonNull Button exitButton,
      @NonNull TextView sessionSummaryTextView, @NonNull LinearLayout summaryDataLayout,
      @NonNull TextView summaryDescriptionView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.chargingCardProgressBar = chargingCardProgressBar;
    this.exitButton = exitButton;
    this.sessionSummaryTextView = sessionSummaryTextView;
    this.summaryDataLayout = summaryDataLayout;
    this.summaryDescriptionView = summaryDescriptionView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChargingInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChargingInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the return value is the inflated root rather than
    // parent. Attaching, if asked, is done by hand afterwards.
    View root = inflater.inflate(R.layout.view_charging_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChargingInfoCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.chargingCardProgressBar;
      // Looked up as a plain View because the typed wrapper is built from it on the next line.
      View chargingCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chargingCardProgressBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups. An exception thrown inside ViewProgressBarBinding.bind
      // therefore leaves this method directly, skips the missing-ID message below, and leaves the
      // later IDs unchecked.
      ViewProgressBarBinding binding_chargingCardProgressBar = ViewProgressBarBinding.bind(chargingCardProgressBar);

      id = R.id.exitButton;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.sessionSummaryTextView;
      TextView sessionSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (sessionSummaryTextView == null) {
        break missingId;
      }

      id = R.id.summaryDataLayout;
      LinearLayout summaryDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryDataLayout == null) {
        break missingId;
      }

      id = R.id.summaryDescriptionView;
      TextView summaryDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (summaryDescriptionView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The FrameLayout cast is the last check; a root of another type throws ClassCastException
      // after every child was resolved.
      return new ViewChargingInfoCardBinding((FrameLayout) rootView,
          binding_chargingCardProgressBar, exitButton, sessionSummaryTextView, summaryDataLayout,
          summaryDescriptionView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
