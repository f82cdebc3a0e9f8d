/*
 * Binds view_route_path_ae, a FrameLayout holding an ImageView icon and two TextViews, subtitle
 * and timeFrom. inflate creates the tree and bind resolves the three children by ID in a fixed
 * order. bind returns a binding only when all three are found; otherwise it throws naming the
 * first ID that failed. The three public fields then give direct access to the icon and both
 * texts.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ViewRoutePathAeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timeFrom;

  private ViewRoutePathAeBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull TextView timeFrom) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.timeFrom = timeFrom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoutePathAeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoutePathAeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used for LayoutParams only; adding to it is done by hand so bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.view_route_path_ae, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoutePathAeBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    // A break from this block skips the constructor and reaches the error code with id still set
    // to the failed lookup.
    missingId: {
      // Lookups run icon, subtitle, timeFrom; with subtitle and timeFrom both missing, the message
      // names subtitle because the check stops there.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // timeFrom is looked up only after icon and subtitle were found, so reaching the constructor
      // proves all three exist.
      id = R.id.timeFrom;
      TextView timeFrom = ViewBindings.findChildViewById(rootView, id);
      if (timeFrom == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a missing child is reported before a wrong root
      // type would be.
      return new ViewRoutePathAeBinding((FrameLayout) rootView, icon, subtitle, timeFrom);
    }
    // getResourceName turns the numeric ID into a package:id/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
