/*
 * Wraps the view_bike_stats_layout layout in a holder of typed view references. Either inflate
 * overload builds the view tree from the layout resource and passes its root to bind, which finds
 * each required child by ID and hands them all to the private constructor. The root LinearLayout
 * is stored twice: as the private rootView returned by getRoot and as the public bikeCountLayout.
 * If a required child is absent, bind stops at the first missing ID in its lookup order and throws
 * NullPointerException naming that resource.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewBikeStatsLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same object here and as bikeCountLayout, so the two
   * fields refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bikeCountLayout;

  @NonNull
  public final ConstraintLayout defaultBicycleStatsLayout;

  @NonNull
  public final ConstraintLayout electricBicycleStatsLayout;

  @NonNull
  public final TextView freeBikes;

  @NonNull
  public final TextView freeBikesCount;

  @NonNull
  public final TextView freeElectricSlots;

  @NonNull
  public final TextView freeElectroBikes;

  @NonNull
  public final TextView freeElectroBikesCount;

  @NonNull
  public final TextView freeStands;

  @NonNull
  public final TextView parkingBikesCount;

  @NonNull
  public final TextView parkingElectroBikesCount;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each looked-up field
   * is non-null.
   */
  private ViewBikeStatsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bikeCountLayout, @NonNull ConstraintLayout defaultBicycleStatsLayout,
      @NonNull ConstraintLayout electricBicycleStatsLayout, @NonNull TextView freeBikes,
      @NonNull TextView freeBikesCount, @NonNull TextView freeElectricSlots,
      @NonNull TextView freeElectroBikes, @NonNull TextView freeElectroBikesCount,
      @NonNull TextView freeStands, @NonNull TextView parkingBikesCount,
      @NonNull TextView parkingElectroBikesCount) {
    this.rootView = rootView;
    this.bikeCountLayout = bikeCountLayout;
    this.defaultBicycleStatsLayout = defaultBicycleStatsLayout;
    this.electricBicycleStatsLayout = electricBicycleStatsLayout;
    this.freeBikes = freeBikes;
    this.freeBikesCount = freeBikesCount;
    this.freeElectricSlots = freeElectricSlots;
    this.freeElectroBikes = freeElectroBikes;
    this.freeElectroBikesCount = freeElectroBikesCount;
    this.freeStands = freeStands;
    this.parkingBikesCount = parkingBikesCount;
    this.parkingElectroBikesCount = parkingElectroBikesCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBikeStatsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBikeStatsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false. The parent, when given, only supplies layout
    // params, and the call returns the layout's own root rather than the parent, which bind needs.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_bike_stats_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBikeStatsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress. Breaking out of this labeled block
    // therefore leaves the missing view's ID in id for the message after it.
    missingId: {
      // The root is this field itself, so it is cast instead of searched for. A root that is not a
      // LinearLayout fails with ClassCastException rather than taking the missing-ID path.
      LinearLayout bikeCountLayout = (LinearLayout) rootView;

      id = R.id.defaultBicycleStatsLayout;
      // findChildViewById searches rootView's descendants. If a view with this ID has another
      // class, the assignment fails with ClassCastException.
      ConstraintLayout defaultBicycleStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultBicycleStatsLayout == null) {
        break missingId;
      }

      id = R.id.electricBicycleStatsLayout;
      ConstraintLayout electricBicycleStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (electricBicycleStatsLayout == null) {
        break missingId;
      }

      id = R.id.freeBikes;
      TextView freeBikes = ViewBindings.findChildViewById(rootView, id);
      if (freeBikes == null) {
        break missingId;
      }

      id = R.id.freeBikesCount;
      TextView freeBikesCount = ViewBindings.findChildViewById(rootView, id);
      if (freeBikesCount == null) {
        break missingId;
      }

      id = R.id.freeElectricSlots;
      TextView freeElectricSlots = ViewBindings.findChildViewById(rootView, id);
      if (freeElectricSlots == null) {
        break missingId;
      }

      id = R.id.freeElectroBikes;
      TextView freeElectroBikes = ViewBindings.findChildViewById(rootView, id);
      if (freeElectroBikes == null) {
        break missingId;
      }

      id = R.id.freeElectroBikesCount;
      TextView freeElectroBikesCount = ViewBindings.findChildViewById(rootView, id);
      if (freeElectroBikesCount == null) {
        break missingId;
      }

      id = R.id.freeStands;
      TextView freeStands = ViewBindings.findChildViewById(rootView, id);
      if (freeStands == null) {
        break missingId;
      }

      id = R.id.parkingBikesCount;
      TextView parkingBikesCount = ViewBindings.findChildViewById(rootView, id);
      if (parkingBikesCount == null) {
        break missingId;
      }

      id = R.id.parkingElectroBikesCount;
      TextView parkingElectroBikesCount = ViewBindings.findChildViewById(rootView, id);
      if (parkingElectroBikesCount == null) {
        break missingId;
      }

      return new ViewBikeStatsLayoutBinding((LinearLayout) rootView, bikeCountLayout,
          defaultBicycleStatsLayout, electricBicycleStatsLayout, freeBikes, freeBikesCount,
          freeElectricSlots, freeElectroBikes, freeElectroBikesCount, freeStands,
          parkingBikesCount, parkingElectroBikesCount);
    }
    // getResourceName turns the int ID into a package:type/entry string, so a missing freeStands
    // gives a message ending in "id/freeStands".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
