/*
 * Gives typed access to the toast_congestion_error layout: an ImageView and a TextView under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds both children
 * by ID and throws a NullPointerException naming the first one that is missing.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ToastCongestionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icSocialTaxi;

  @NonNull
  public final TextView statusText;

  private ToastCongestionErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icSocialTaxi, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.icSocialTaxi = icSocialTaxi;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCongestionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCongestionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root, which bind needs. If
    // attachToParent is true, the root is added to parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.toast_congestion_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCongestionErrorBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the ID that was not found.
    // ic_social_taxi is checked before status_text.
    int id;
    missingId: {
      id = R.id.ic_social_taxi;
      ImageView icSocialTaxi = ViewBindings.findChildViewById(rootView, id);
      if (icSocialTaxi == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast runs only after both children are found. The root must be a ConstraintLayout, or
      // a ClassCastException is thrown here.
      return new ToastCongestionErrorBinding((ConstraintLayout) rootView, icSocialTaxi, statusText);
    }
    // The message carries the full resource name, for example ending in id/status_text when only
    // the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
