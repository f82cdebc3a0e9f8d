/*
 * Binds the view_route_step_public_ts layout, a LinearLayout root with two TextViews and an
 * ImageView, to a holder with a field for each. inflate creates the view and calls bind. bind
 * resolves extraTs, tsIcon and tsNumber in that order and throws with the first absent id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewRouteStepPublicTsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extraTs;

  @NonNull
  public final ImageView tsIcon;

  @NonNull
  public final TextView tsNumber;

  private ViewRouteStepPublicTsBinding(@NonNull LinearLayout rootView, @NonNull TextView extraTs,
      @NonNull ImageView tsIcon, @NonNull TextView tsNumber) {
    this.rootView = rootView;
    this.extraTs = extraTs;
    this.tsIcon = tsIcon;
    this.tsNumber = tsNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepPublicTsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepPublicTsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout params without attaching; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_public_ts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepPublicTsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // If extraTs is absent the search stops here, and the exception names extraTs even when
      // tsIcon and tsNumber are missing too.
      id = R.id.extraTs;
      TextView extraTs = ViewBindings.findChildViewById(rootView, id);
      if (extraTs == null) {
        break missingId;
      }

      id = R.id.tsIcon;
      ImageView tsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tsIcon == null) {
        break missingId;
      }

      id = R.id.tsNumber;
      TextView tsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tsNumber == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type gives
      // ClassCastException, not the missing-id message.
      return new ViewRouteStepPublicTsBinding((LinearLayout) rootView, extraTs, tsIcon, tsNumber);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
