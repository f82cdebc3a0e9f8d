/*
 * Binds a layout with a ConstraintLayout root and seven children: three text views, a title, and
 * three plain View children, among them two dividers. inflate builds the tree from the layout
 * resource and always passes it to bind. bind searches for the children one by one in field order
 * and throws as soon as one is missing, naming its resource. Only when all seven are present does
 * it build the object, whose fields are then fixed references into the tree returned by getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * @noinspection unused
 */
public final class MainProfileRideHistoryDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to ConstraintLayout, so any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found with the same R.id constant as in the edit-user-data dialog binding. Because the search
   * is limited to this root, sharing the constant between layouts is harmless.
   */
  @NonNull
  public final View commonBottomSheet;

  @NonNull
  public final TextView mainProfileRideHistoryTitle;

  /**
   * The two dividers are typed as plain View. They are found by separate IDs, and either one being
   * absent stops the bind.
   */
  @NonNull
  public final View profileRideActivityDivider1;

  @NonNull
  public final View profileRideActivityDivider2;

  /**
   * The three info text views are found in the order day, monthly, weekly. A missing one is
   * reported only if every view before it was found.
   */
  @NonNull
  public final TextView profileRideActivityInfoDay;

  @NonNull
  public final TextView profileRideActivityInfoMonthly;

  @NonNull
  public final TextView profileRideActivityInfoWeekly;

  /**
   * Only bind calls this, after its searches succeed. The values are stored as given.
   */
  private MainProfileRideHistoryDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commonBottomSheet, @NonNull TextView mainProfileRideHistoryTitle,
      @NonNull View profileRideActivityDivider1, @NonNull View profileRideActivityDivider2,
      @NonNull TextView profileRideActivityInfoDay,
      @NonNull TextView profileRideActivityInfoMonthly,
      @NonNull TextView profileRideActivityInfoWeekly) {
    this.rootView = rootView;
    this.commonBottomSheet = commonBottomSheet;
    this.mainProfileRideHistoryTitle = mainProfileRideHistoryTitle;
    this.profileRideActivityDivider1 = profileRideActivityDivider1;
    this.profileRideActivityDivider2 = profileRideActivityDivider2;
    this.profileRideActivityInfoDay = profileRideActivityInfoDay;
    this.profileRideActivityInfoMonthly = profileRideActivityInfoMonthly;
    this.profileRideActivityInfoWeekly = profileRideActivityInfoWeekly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileRideHistoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. The caller is left to put getRoot into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileRideHistoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so root is the layout's own root. When attachToParent is
    // true the view is added separately, and a null parent then causes a NullPointerException.
    View root = inflater.inflate(R.layout.main__profile__ride_history__dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout without a required child fails the same way as
    // a direct bind call.
    return bind(root);
  }

  @NonNull
  public static MainProfileRideHistoryDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each search, so a break carries the ID of the first missing child out of
    // the block to the error path.
    missingId: {
      id = R.id.common___bottom_sheet;
      View commonBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheet == null) {
        break missingId;
      }

      // This ID is also searched for in the ride-history list binding. Each search only looks
      // below its own root, so the two layouts keep separate views.
      id = R.id.main___profile__ride_history__title;
      TextView mainProfileRideHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileRideHistoryTitle == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__divider1;
      View profileRideActivityDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityDivider1 == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__divider2;
      View profileRideActivityDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityDivider2 == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__day;
      TextView profileRideActivityInfoDay = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoDay == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__monthly;
      TextView profileRideActivityInfoMonthly = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoMonthly == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__weekly;
      TextView profileRideActivityInfoWeekly = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoWeekly == null) {
        break missingId;
      }

      // The cast is reached only after all seven children were found. A wrong root type is
      // therefore reported only once the children are known to be present.
      return new MainProfileRideHistoryDialogBinding((ConstraintLayout) rootView, commonBottomSheet,
          mainProfileRideHistoryTitle, profileRideActivityDivider1, profileRideActivityDivider2,
          profileRideActivityInfoDay, profileRideActivityInfoMonthly, profileRideActivityInfoWeekly);
    }
    // Example: if divider1 is present but divider2 is not, id is
    // R.id.profile___ride_activity__divider2 and the three info views are never searched. The
    // message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
