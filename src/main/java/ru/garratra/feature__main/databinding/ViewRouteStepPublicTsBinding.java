/*
 * Binds the view_route_step_public_ts layout to typed fields: a LinearLayout root with the extraTs
 * and tsNumber text views and the tsIcon image. Both inflate overloads end in bind. bind looks up
 * each required child by id in a fixed order and either returns a binding holding all three or
 * throws, naming the first id it failed to find. The binding only holds references and sets no
 * content on any view.
 */
package ru.garratra.feature__main.databinding;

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

import ru.garratra.feature__main.R;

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
    // Passing false stops the inflater from attaching, so inflate returns the layout's own root
    // rather than the parent. A parent, when given, only supplies layout params, and the view is
    // added by hand below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_public_ts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepPublicTsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below, with id holding the first missing view.
    int id;
    // Lookups run extraTs, tsIcon, tsNumber. If both tsIcon and tsNumber are absent, the error
    // names tsIcon only, because the first miss ends the search.
    missingId: {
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

      // The cast throws ClassCastException when rootView is not a LinearLayout, for example a root
      // from some other layout.
      return new ViewRouteStepPublicTsBinding((LinearLayout) rootView, extraTs, tsIcon, tsNumber);
    }
    // getResourceName returns the full "package:id/name" form, so a missing tsNumber is reported
    // as "Missing required view with ID: …:id/tsNumber".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
