/*
 * Holds direct references to the nine child views of a carsharing history list item whose root is
 * a CardView: a divider and eight text views. Both inflate overloads end in bind, which looks each
 * child up by ID in a fixed order and builds the binding only when all nine are found. If one is
 * absent, bind throws a NullPointerException naming the first missing ID, so layout IDs and fields
 * must be kept in step. All fields are final and set once by the private constructor, and getRoot
 * returns the same CardView that bind received.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewProfileCarsharingHistoryListItemBinding implements ViewBinding {
  /**
   * Typed as CardView rather than View so getRoot can narrow the return type of the ViewBinding
   * method; bind casts the root to CardView to fill it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Held as a plain View, the only child here not typed as TextView.
   */
  @NonNull
  public final View profileCarsharingHistoryDivider;

  @NonNull
  public final TextView profileCarsharingHistoryRideDate;

  @NonNull
  public final TextView profileCarsharingHistoryRideDuration;

  @NonNull
  public final TextView profileCarsharingHistoryRideEndPoint;

  @NonNull
  public final TextView profileCarsharingHistoryRideEndTime;

  @NonNull
  public final TextView profileCarsharingHistoryRidePrice;

  @NonNull
  public final TextView profileCarsharingHistoryRideStartPoint;

  @NonNull
  public final TextView profileCarsharingHistoryRideStartTime;

  @NonNull
  public final TextView profileCarsharingHistoryTitle;

  /**
   * Private, so every instance comes from bind after all nine lookups have returned non-null
   * views.
   */
  private ViewProfileCarsharingHistoryListItemBinding(@NonNull CardView rootView,
      @NonNull View profileCarsharingHistoryDivider,
      @NonNull TextView profileCarsharingHistoryRideDate,
      @NonNull TextView profileCarsharingHistoryRideDuration,
      @NonNull TextView profileCarsharingHistoryRideEndPoint,
      @NonNull TextView profileCarsharingHistoryRideEndTime,
      @NonNull TextView profileCarsharingHistoryRidePrice,
      @NonNull TextView profileCarsharingHistoryRideStartPoint,
      @NonNull TextView profileCarsharingHistoryRideStartTime,
      @NonNull TextView profileCarsharingHistoryTitle) {
    this.rootView = rootView;
    this.profileCarsharingHistoryDivider = profileCarsharingHistoryDivider;
    this.profileCarsharingHistoryRideDate = profileCarsharingHistoryRideDate;
    this.profileCarsharingHistoryRideDuration = profileCarsharingHistoryRideDuration;
    this.profileCarsharingHistoryRideEndPoint = profileCarsharingHistoryRideEndPoint;
    this.profileCarsharingHistoryRideEndTime = profileCarsharingHistoryRideEndTime;
    this.profileCarsharingHistoryRidePrice = profileCarsharingHistoryRidePrice;
    this.profileCarsharingHistoryRideStartPoint = profileCarsharingHistoryRideStartPoint;
    this.profileCarsharingHistoryRideStartTime = profileCarsharingHistoryRideStartTime;
    this.profileCarsharingHistoryTitle = profileCarsharingHistoryTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileCarsharingHistoryListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileCarsharingHistoryListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, if given, only supplies LayoutParams, and
    // inflate then returns the layout root rather than the parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.view__profile__carsharing__history__list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileCarsharingHistoryListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.profile__carsharing__history__divider;
      // findChildViewById searches beneath rootView rather than rootView itself and yields null,
      // not an exception, when nothing matches.
      View profileCarsharingHistoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryDivider == null) {
        break missingId;
      }

      // If both the divider and the date are absent, the block exits at the divider check, so only
      // the divider's ID is reported and the date is never searched.
      id = R.id.profile__carsharing__history__ride_date;
      TextView profileCarsharingHistoryRideDate = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryRideDate == null) {
        break missingId;
      }

      id = R.id.profile__carsharing__history__ride_duration;
      TextView profileCarsharingHistoryRideDuration = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryRideDuration == null) {
        break missingId;
      }

      id = R.id.profile__carsharing__history__ride_end_point;
      TextView profileCarsharingHistoryRideEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryRideEndPoint == null) {
        break missingId;
      }

      id = R.id.profile__carsharing__history__ride_end_time;
      TextView profileCarsharingHistoryRideEndTime = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryRideEndTime == null) {
        break missingId;
      }

      id = R.id.profile__carsharing__history__ride_price;
      TextView profileCarsharingHistoryRidePrice = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryRidePrice == null) {
        break missingId;
      }

      id = R.id.profile__carsharing__history__ride_start_point;
      TextView profileCarsharingHistoryRideStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryRideStartPoint == null) {
        break missingId;
      }

      id = R.id.profile__carsharing__history__ride_start_time;
      TextView profileCarsharingHistoryRideStartTime = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryRideStartTime == null) {
        break missingId;
      }

      id = R.id.profile__carsharing__history__title;
      TextView profileCarsharingHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // layout root is not a CardView.
      return new ViewProfileCarsharingHistoryListItemBinding((CardView) rootView,
          profileCarsharingHistoryDivider, profileCarsharingHistoryRideDate,
          profileCarsharingHistoryRideDuration, profileCarsharingHistoryRideEndPoint,
          profileCarsharingHistoryRideEndTime, profileCarsharingHistoryRidePrice,
          profileCarsharingHistoryRideStartPoint, profileCarsharingHistoryRideStartTime,
          profileCarsharingHistoryTitle);
    }
    // This yields the full resource name. For example, if only the title is absent, the message
    // ends with "ru.garratra:id/profile__carsharing__history__title".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with an absent child; the reported ID is
    // right because each step assigns id before its search, not after.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
