/*
 * Binds the metro_bottom_stick_station_old layout, a ConstraintLayout with two LinearLayouts, two
 * ImageButtons and a Button, to final public fields. The inflate overloads create the tree and
 * then call bind. bind resolves each child by ID in a fixed order and constructs the object only
 * if all five exist, so a caller never sees a binding with a null field. getRoot exposes the
 * ConstraintLayout for adding to the screen.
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

public final class MetroBottomStickStationOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout setFromStation;

  @NonNull
  public final LinearLayout setToStation;

  @NonNull
  public final ImageButton toFavorite;

  /**
   * This field is a Button, while its neighbours toFavorite and toShare are ImageButtons; the
   * types match the views found in bind.
   */
  @NonNull
  public final Button toFavoriteFull;

  @NonNull
  public final ImageButton toShare;

  private MetroBottomStickStationOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout setFromStation, @NonNull LinearLayout setToStation,
      @NonNull ImageButton toFavorite, @NonNull Button toFavoriteFull,
      @NonNull ImageButton toShare) {
    this.rootView = rootView;
    this.setFromStation = setFromStation;
    this.setToStation = setToStation;
    this.toFavorite = toFavorite;
    this.toFavoriteFull = toFavoriteFull;
    this.toShare = toShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroBottomStickStationOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves the root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroBottomStickStationOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here, so the inflater never attaches. A true
    // attachToParent is honoured by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.metro_bottom_stick_station_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroBottomStickStationOldBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // Five IDs are checked: setFromStation, setToStation, toFavorite, toFavoriteFull, then
    // toShare. If, for example, toFavoriteFull is absent, id equals R.id.toFavoriteFull when the
    // break fires.
    missingId: {
      id = R.id.setFromStation;
      LinearLayout setFromStation = ViewBindings.findChildViewById(rootView, id);
      if (setFromStation == null) {
        break missingId;
      }

      id = R.id.setToStation;
      LinearLayout setToStation = ViewBindings.findChildViewById(rootView, id);
      if (setToStation == null) {
        break missingId;
      }

      id = R.id.toFavorite;
      ImageButton toFavorite = ViewBindings.findChildViewById(rootView, id);
      if (toFavorite == null) {
        break missingId;
      }

      id = R.id.toFavoriteFull;
      Button toFavoriteFull = ViewBindings.findChildViewById(rootView, id);
      if (toFavoriteFull == null) {
        break missingId;
      }

      id = R.id.toShare;
      ImageButton toShare = ViewBindings.findChildViewById(rootView, id);
      if (toShare == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MetroBottomStickStationOldBinding((ConstraintLayout) rootView, setFromStation,
          setToStation, toFavorite, toFavoriteFull, toShare);
    }
    // The numeric id becomes a resource name, so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
