/*
 * Binds the transport message details layout, exposing a close icon, a message image, title and
 * description texts, a station name text and two LinearLayouts. Callers either inflate the layout
 * through an inflate overload or hand an existing root to bind; both paths end in bind. bind
 * checks the seven views one by one in declaration order. On the first miss it throws a
 * NullPointerException naming that view's resource, so a returned instance has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainMapTransportMessageDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomCloseIcon;

  @NonNull
  public final TextView bottomMessageDescription;

  @NonNull
  public final ImageView bottomMessageImage;

  @NonNull
  public final TextView bottomMessageTitle;

  @NonNull
  public final TextView nameStation;

  @NonNull
  public final LinearLayout routeLayout;

  @NonNull
  public final LinearLayout stopLayout;

  private MainMapTransportMessageDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomCloseIcon, @NonNull TextView bottomMessageDescription,
      @NonNull ImageView bottomMessageImage, @NonNull TextView bottomMessageTitle,
      @NonNull TextView nameStation, @NonNull LinearLayout routeLayout,
      @NonNull LinearLayout stopLayout) {
    this.rootView = rootView;
    this.bottomCloseIcon = bottomCloseIcon;
    this.bottomMessageDescription = bottomMessageDescription;
    this.bottomMessageImage = bottomMessageImage;
    this.bottomMessageTitle = bottomMessageTitle;
    this.nameStation = nameStation;
    this.routeLayout = routeLayout;
    this.stopLayout = stopLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapTransportMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the caller is responsible for adding the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapTransportMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the inflated root; with true it would
    // return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.main__map___transport_message_details, parent, false);
    // A null parent combined with attachToParent true ends in a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapTransportMessageDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so breaking out of the block carries the failing ID to the
    // error path after it.
    missingId: {
      id = R.id.bottomCloseIcon;
      ImageView bottomCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomCloseIcon == null) {
        break missingId;
      }

      id = R.id.bottomMessageDescription;
      TextView bottomMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessageDescription == null) {
        break missingId;
      }

      id = R.id.bottomMessageImage;
      ImageView bottomMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessageImage == null) {
        break missingId;
      }

      id = R.id.bottomMessageTitle;
      TextView bottomMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessageTitle == null) {
        break missingId;
      }

      id = R.id.nameStation;
      TextView nameStation = ViewBindings.findChildViewById(rootView, id);
      if (nameStation == null) {
        break missingId;
      }

      id = R.id.routeLayout;
      LinearLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.stopLayout;
      LinearLayout stopLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned views; the cast fails with
      // ClassCastException unless the root is a ConstraintLayout.
      return new MainMapTransportMessageDetailsBinding((ConstraintLayout) rootView, bottomCloseIcon,
          bottomMessageDescription, bottomMessageImage, bottomMessageTitle, nameStation, routeLayout,
          stopLayout);
    }
    // The resource name makes the failure readable, identifying the view by name instead of by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
