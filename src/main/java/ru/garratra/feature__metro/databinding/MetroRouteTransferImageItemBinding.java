/*
 * Binds the transfer-image item layout, whose LinearLayout root holds a single transfer time text.
 * inflate builds the tree and hands it to bind, which needs just that one child and throws if it
 * is absent.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroRouteTransferImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView metroRouteTransferTime;

  private MetroRouteTransferImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView metroRouteTransferTime) {
    this.rootView = rootView;
    this.metroRouteTransferTime = metroRouteTransferTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRouteTransferImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRouteTransferImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if one is given. Passing attachToParent as true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.metro__route___transfer__image__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRouteTransferImageItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means the transfer time view was not found.
    missingId: {
      id = R.id.metro__route___transfer__time;
      MaterialTextView metroRouteTransferTime = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteTransferTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new MetroRouteTransferImageItemBinding((LinearLayout) rootView, metroRouteTransferTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
