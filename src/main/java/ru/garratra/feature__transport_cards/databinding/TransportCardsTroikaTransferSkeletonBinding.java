/*
 * Binds the skeleton layout, which has no child fields. The binding holds only its LinearLayout
 * root, and bind performs no id lookups.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___troika__transfer__skeleton layout.
 */
public final class TransportCardsTroikaTransferSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TransportCardsTroikaTransferSkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaTransferSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaTransferSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true the root is added to parent by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.transport_cards___troika__transfer__skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaTransferSkeletonBinding bind(@NonNull View rootView) {
    // With no children to check, a null root is the only failure bind reports itself. A root that
    // is not a LinearLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TransportCardsTroikaTransferSkeletonBinding((LinearLayout) rootView);
  }
}
