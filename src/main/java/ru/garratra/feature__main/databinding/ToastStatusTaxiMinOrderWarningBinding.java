/*
 * Gives typed access to the toast_status_taxi_min_order_warning layout: an ImageView and a
 * TextView under a ConstraintLayout root, looked up by the same two IDs the congestion error
 * binding uses. inflate creates the tree and hands its root to bind. bind resolves ic_social_taxi
 * and then status_text, and throws a NullPointerException naming the first one that is absent.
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

/**
 * The constructor is private, so bind, reached directly or through inflate, is the only factory.
 */
public final class ToastStatusTaxiMinOrderWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icSocialTaxi;

  @NonNull
  public final TextView statusText;

  private ToastStatusTaxiMinOrderWarningBinding(@NonNull ConstraintLayout rootView,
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
  public static ToastStatusTaxiMinOrderWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastStatusTaxiMinOrderWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's own root instead of parent. Attaching
    // is then done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toast_status_taxi_min_order_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastStatusTaxiMinOrderWarningBinding bind(@NonNull View rootView) {
    // After a failed lookup, id still holds the searched ID. The throw below uses it to say which
    // view was missing.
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

      // The root must be a ConstraintLayout. This cast is reached only after both lookups succeed.
      return new ToastStatusTaxiMinOrderWarningBinding((ConstraintLayout) rootView, icSocialTaxi,
          statusText);
    }
    // getResourceName expands the int id into its full resource name, so a missing icon yields a
    // message ending in id/ic_social_taxi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
