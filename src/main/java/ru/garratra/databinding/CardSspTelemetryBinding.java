/*
 * Binds the card_ssp_telemetry layout, whose binding exposes only its TelemetryCardView root
 * because no child views are listed. inflate builds the tree and passes it to bind, which checks
 * for null and then casts.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;
import ru.garratra.card.view.ts.TelemetryCardView;

public final class CardSspTelemetryBinding implements ViewBinding {
  @NonNull
  private final TelemetryCardView rootView;

  private CardSspTelemetryBinding(@NonNull TelemetryCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TelemetryCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false, and addView below does the attaching, so root is always the inflated top view.
    View root = inflater.inflate(R.layout.card_ssp_telemetry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspTelemetryBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else here touches rootView, and casting null would succeed
    // silently, so the null check is explicit.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the top view of the tree is not a TelemetryCardView.
    return new CardSspTelemetryBinding((TelemetryCardView) rootView);
  }
}
