/*
 * Binds the metro_bottom_stick_route layout, a ScrollView holding one Button and two ImageButtons,
 * to typed fields. Both inflate overloads end in bind. bind looks up each child by its ID, stops
 * at the first absent one, and builds the instance only when all three are found. As a result,
 * every public field is set once and is non-null for the object's life. getRoot returns the same
 * ScrollView the fields live under.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MetroBottomStickRouteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button toFavoriteRoute;

  @NonNull
  public final ImageButton toReportRoute;

  @NonNull
  public final ImageButton toShareRoute;

  private MetroBottomStickRouteBinding(@NonNull ScrollView rootView,
      @NonNull Button toFavoriteRoute, @NonNull ImageButton toReportRoute,
      @NonNull ImageButton toShareRoute) {
    this.rootView = rootView;
    this.toFavoriteRoute = toFavoriteRoute;
    this.toReportRoute = toReportRoute;
    this.toShareRoute = toShareRoute;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroBottomStickRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent and no attachment, so the root keeps no layout params from a
    // container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroBottomStickRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing the parent lets the parent supply layout
    // params. Attaching is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.metro_bottom_stick_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroBottomStickRouteBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // The label and the String local below share the name missingId without clashing, because Java
    // keeps labels apart from variables.
    missingId: {
      id = R.id.toFavoriteRoute;
      Button toFavoriteRoute = ViewBindings.findChildViewById(rootView, id);
      if (toFavoriteRoute == null) {
        break missingId;
      }

      id = R.id.toReportRoute;
      ImageButton toReportRoute = ViewBindings.findChildViewById(rootView, id);
      if (toReportRoute == null) {
        break missingId;
      }

      id = R.id.toShareRoute;
      ImageButton toShareRoute = ViewBindings.findChildViewById(rootView, id);
      if (toShareRoute == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new MetroBottomStickRouteBinding((ScrollView) rootView, toFavoriteRoute,
          toReportRoute, toShareRoute);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its full
    // resource name, so a missing toReportRoute is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
