/*
 * Binds the metro_bottom_stick_station layout, a ConstraintLayout with two LinearLayouts, a Button
 * and two ImageButtons, to typed public fields. inflate builds the view tree and hands it to bind.
 * bind checks the five children in a fixed order and either throws, naming the first absent one,
 * or passes all of them to the private constructor. Every field is final and points into the same
 * tree that getRoot returns, so the binding holds no other state.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MetroBottomStickStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The XML ID behind this field is metro__map___stop__bottom_stick__from; the field name drops
   * the underscores and camel-cases the parts.
   */
  @NonNull
  public final LinearLayout metroMapStopBottomStickFrom;

  @NonNull
  public final LinearLayout metroMapStopBottomStickTo;

  /**
   * The XML ID behind this field is metro_stop_bottom_stick_favorite_full, a Button, unlike the
   * ImageButton toFavorite.
   */
  @NonNull
  public final Button metroStopBottomStickFavoriteFull;

  @NonNull
  public final ImageButton toFavorite;

  @NonNull
  public final ImageButton toShare;

  private MetroBottomStickStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout metroMapStopBottomStickFrom,
      @NonNull LinearLayout metroMapStopBottomStickTo,
      @NonNull Button metroStopBottomStickFavoriteFull, @NonNull ImageButton toFavorite,
      @NonNull ImageButton toShare) {
    this.rootView = rootView;
    this.metroMapStopBottomStickFrom = metroMapStopBottomStickFrom;
    this.metroMapStopBottomStickTo = metroMapStopBottomStickTo;
    this.metroStopBottomStickFavoriteFull = metroStopBottomStickFavoriteFull;
    this.toFavorite = toFavorite;
    this.toShare = toShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroBottomStickStationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroBottomStickStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved. Adding to it happens below and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.metro_bottom_stick_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroBottomStickStationBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // Lookups run in declaration order. If both metro__map___stop__bottom_stick__from and toShare
    // are missing, only the first is reported, because the break leaves after the first failure.
    missingId: {
      id = R.id.metro__map___stop__bottom_stick__from;
      LinearLayout metroMapStopBottomStickFrom = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopBottomStickFrom == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__bottom_stick__to;
      LinearLayout metroMapStopBottomStickTo = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopBottomStickTo == null) {
        break missingId;
      }

      id = R.id.metro_stop_bottom_stick_favorite_full;
      Button metroStopBottomStickFavoriteFull = ViewBindings.findChildViewById(rootView, id);
      if (metroStopBottomStickFavoriteFull == null) {
        break missingId;
      }

      id = R.id.toFavorite;
      ImageButton toFavorite = ViewBindings.findChildViewById(rootView, id);
      if (toFavorite == null) {
        break missingId;
      }

      id = R.id.toShare;
      ImageButton toShare = ViewBindings.findChildViewById(rootView, id);
      if (toShare == null) {
        break missingId;
      }

      // The cast requires the root tag of metro_bottom_stick_station to be a ConstraintLayout, or
      // ClassCastException is thrown.
      return new MetroBottomStickStationBinding((ConstraintLayout) rootView,
          metroMapStopBottomStickFrom, metroMapStopBottomStickTo, metroStopBottomStickFavoriteFull,
          toFavorite, toShare);
    }
    // id still holds the ID of the child that failed, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
