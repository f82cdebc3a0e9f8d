/*
 * Binds the congestion-estimate layout: a ConstraintLayout root holding a title text and three
 * buttons for high, low and medium. inflate creates the layout, optionally attaches it to a
 * parent, then hands the root to bind. bind casts the root, finds each child by ID and builds the
 * immutable holder. The root doubles as commonCongestionEstimateBackground, so that field and
 * getRoot return the same object.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class CommonCongestionEstimateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout commonCongestionEstimateBackground;

  @NonNull
  public final MaterialButton commonCongestionEstimateHigh;

  @NonNull
  public final MaterialButton commonCongestionEstimateLow;

  @NonNull
  public final MaterialButton commonCongestionEstimateMedium;

  @NonNull
  public final MaterialTextView commonCongestionEstimateTitle;

  private CommonCongestionEstimateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout commonCongestionEstimateBackground,
      @NonNull MaterialButton commonCongestionEstimateHigh,
      @NonNull MaterialButton commonCongestionEstimateLow,
      @NonNull MaterialButton commonCongestionEstimateMedium,
      @NonNull MaterialTextView commonCongestionEstimateTitle) {
    this.rootView = rootView;
    this.commonCongestionEstimateBackground = commonCongestionEstimateBackground;
    this.commonCongestionEstimateHigh = commonCongestionEstimateHigh;
    this.commonCongestionEstimateLow = commonCongestionEstimateLow;
    this.commonCongestionEstimateMedium = commonCongestionEstimateMedium;
    this.commonCongestionEstimateTitle = commonCongestionEstimateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCongestionEstimateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCongestionEstimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView below does that only on request. So the
    // returned binding always wraps the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.common___congestion_estimate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCongestionEstimateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this block. That skips the return and reaches the throw
    // with id still set to the ID being searched for.
    missingId: {
      // The cast comes first, so a root of the wrong class fails with ClassCastException before
      // any child lookup.
      ConstraintLayout commonCongestionEstimateBackground = (ConstraintLayout) rootView;

      // Lookups run high, low, medium, title; if both high and title are absent, only high is
      // reported.
      id = R.id.common___congestion_estimate__high;
      MaterialButton commonCongestionEstimateHigh = ViewBindings.findChildViewById(rootView, id);
      if (commonCongestionEstimateHigh == null) {
        break missingId;
      }

      id = R.id.common___congestion_estimate__low;
      MaterialButton commonCongestionEstimateLow = ViewBindings.findChildViewById(rootView, id);
      if (commonCongestionEstimateLow == null) {
        break missingId;
      }

      id = R.id.common_congestion_estimate_medium;
      MaterialButton commonCongestionEstimateMedium = ViewBindings.findChildViewById(rootView, id);
      if (commonCongestionEstimateMedium == null) {
        break missingId;
      }

      id = R.id.common___congestion_estimate__title;
      MaterialTextView commonCongestionEstimateTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCongestionEstimateTitle == null) {
        break missingId;
      }

      return new CommonCongestionEstimateBinding((ConstraintLayout) rootView,
          commonCongestionEstimateBackground, commonCongestionEstimateHigh,
          commonCongestionEstimateLow, commonCongestionEstimateMedium,
          commonCongestionEstimateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
