/*
 * Binds the activity_race layout to typed fields: text views, a button, dividers, a progress bar
 * and two included layouts, each held as a nested binding. inflate builds the tree from that
 * layout and passes its root to bind. bind resolves fourteen children in a fixed order, wraps each
 * include as soon as its root is found, and either returns a filled instance or throws with the
 * first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityRaceBinding implements ViewBinding {
  /**
   * Set from a cast in bind; the inflated root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button costButton;

  @NonNull
  public final LinearLayout description;

  @NonNull
  public final View divider3;

  /**
   * A nested ViewRaceIconsBinding, so the views inside the icons include are reached through this
   * field.
   */
  @NonNull
  public final ViewRaceIconsBinding icons;

  @NonNull
  public final TextView raceAddress;

  @NonNull
  public final TextView raceName;

  @NonNull
  public final TextView racePhone;

  @NonNull
  public final TextView raceSeeAll;

  @NonNull
  public final LinearLayout raceStopsList;

  /**
   * A nested toolbar binding; its inner views are not fields of this class.
   */
  @NonNull
  public final ViewToolbarBinding raceToolbar;

  @NonNull
  public final TextView raceTransporterName;

  @NonNull
  public final TextView raceWorkTime;

  @NonNull
  public final ProgressBar stopsProgressBar;

  /**
   * Looked up by R.id.view_routes_list_item__first_divider, whose spelling differs from this field
   * name.
   */
  @NonNull
  public final View viewRoutesListItemFirstDivider;

  /**
   * Private, so only bind builds instances, and it does so only once every lookup is non-null.
   */
  private ActivityRaceBinding(@NonNull LinearLayout rootView, @NonNull Button costButton,
      @NonNull LinearLayout description, @NonNull View divider3, @NonNull ViewRaceIconsBinding icons,
      @NonNull TextView raceAddress, @NonNull TextView raceName, @NonNull TextView racePhone,
      @NonNull TextView raceSeeAll, @NonNull LinearLayout raceStopsList,
      @NonNull ViewToolbarBinding raceToolbar, @NonNull TextView raceTransporterName,
      @NonNull TextView raceWorkTime, @NonNull ProgressBar stopsProgressBar,
      @NonNull View viewRoutesListItemFirstDivider) {
    this.rootView = rootView;
    this.costButton = costButton;
    this.description = description;
    this.divider3 = divider3;
    this.icons = icons;
    this.raceAddress = raceAddress;
    this.raceName = raceName;
    this.racePhone = racePhone;
    this.raceSeeAll = raceSeeAll;
    this.raceStopsList = raceStopsList;
    this.raceToolbar = raceToolbar;
    this.raceTransporterName = raceTransporterName;
    this.raceWorkTime = raceWorkTime;
    this.stopsProgressBar = stopsProgressBar;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build the root's layout parameters; attaching happens
    // below.
    View root = inflater.inflate(R.layout.activity_race, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared. The first null result leaves id set to that
   * child's id; for example, if costButton and description are found but divider3 is not, the
   * message names divider3's id.
   */
  @NonNull
  public static ActivityRaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.costButton;
      Button costButton = ViewBindings.findChildViewById(rootView, id);
      if (costButton == null) {
        break missingId;
      }

      id = R.id.description;
      LinearLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.icons;
      View icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }
      // Wrapping happens before raceAddress is looked up. If the icons root is present,
      // ViewRaceIconsBinding.bind runs even when a later lookup in this method fails.
      ViewRaceIconsBinding binding_icons = ViewRaceIconsBinding.bind(icons);

      id = R.id.raceAddress;
      TextView raceAddress = ViewBindings.findChildViewById(rootView, id);
      if (raceAddress == null) {
        break missingId;
      }

      id = R.id.raceName;
      TextView raceName = ViewBindings.findChildViewById(rootView, id);
      if (raceName == null) {
        break missingId;
      }

      id = R.id.racePhone;
      TextView racePhone = ViewBindings.findChildViewById(rootView, id);
      if (racePhone == null) {
        break missingId;
      }

      id = R.id.raceSeeAll;
      TextView raceSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (raceSeeAll == null) {
        break missingId;
      }

      id = R.id.raceStopsList;
      LinearLayout raceStopsList = ViewBindings.findChildViewById(rootView, id);
      if (raceStopsList == null) {
        break missingId;
      }

      id = R.id.raceToolbar;
      View raceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (raceToolbar == null) {
        break missingId;
      }
      // Same pattern as icons: the include's root is found here, and its children are resolved by
      // ViewToolbarBinding.bind.
      ViewToolbarBinding binding_raceToolbar = ViewToolbarBinding.bind(raceToolbar);

      id = R.id.raceTransporterName;
      TextView raceTransporterName = ViewBindings.findChildViewById(rootView, id);
      if (raceTransporterName == null) {
        break missingId;
      }

      id = R.id.raceWorkTime;
      TextView raceWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (raceWorkTime == null) {
        break missingId;
      }

      id = R.id.stopsProgressBar;
      ProgressBar stopsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (stopsProgressBar == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new ActivityRaceBinding((LinearLayout) rootView, costButton, description, divider3,
          binding_icons, raceAddress, raceName, racePhone, raceSeeAll, raceStopsList,
          binding_raceToolbar, raceTransporterName, raceWorkTime, stopsProgressBar,
          viewRoutesListItemFirstDivider);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
