/*
 * Wraps the transport_message_item_big layout, a ConstraintLayout with texts, a horizontal scroll
 * area, a CardView, an inner ConstraintLayout and two LinearLayout rows, as typed fields. inflate
 * produces the view tree and passes its root to bind, which checks eleven children in a fixed
 * order and builds the object once all are found. The first absent child ends the search and is
 * reported by resource name in a NullPointerException. It binds the same ids with the same types
 * as TransportMessageItemBinding; only the layout resource differs.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("KotlinInternalInJava")
public final class TransportMessageItemBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ConstraintLayout layoutImageCard;

  @NonNull
  public final TextView moreDetails;

  @NonNull
  public final CardView mosCardItem;

  @NonNull
  public final TextView nameStation;

  @NonNull
  public final TextView plusArrivals;

  /**
   * Bound from the id profile___ride_activity__info__time__date, whose underscores the field name
   * drops.
   */
  @NonNull
  public final TextView profileRideActivityInfoTimeDate;

  @NonNull
  public final LinearLayout routeLayout;

  @NonNull
  public final LinearLayout stopLayout;

  @NonNull
  public final TextView title;

  private TransportMessageItemBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ConstraintLayout layoutImageCard, @NonNull TextView moreDetails,
      @NonNull CardView mosCardItem, @NonNull TextView nameStation, @NonNull TextView plusArrivals,
      @NonNull TextView profileRideActivityInfoTimeDate, @NonNull LinearLayout routeLayout,
      @NonNull LinearLayout stopLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.horizontalScrollView = horizontalScrollView;
    this.layoutImageCard = layoutImageCard;
    this.moreDetails = moreDetails;
    this.mosCardItem = mosCardItem;
    this.nameStation = nameStation;
    this.plusArrivals = plusArrivals;
    this.profileRideActivityInfoTimeDate = profileRideActivityInfoTimeDate;
    this.routeLayout = routeLayout;
    this.stopLayout = stopLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportMessageItemBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only lends layout parameters during inflation; the view joins it only when
   * attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static TransportMessageItemBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transport_message_item_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportMessageItemBigBinding bind(@NonNull View rootView) {
    // Always set to the id of the current lookup before the null check, so a break leaves the
    // failing id here.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.layoutImageCard;
      ConstraintLayout layoutImageCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageCard == null) {
        break missingId;
      }

      id = R.id.moreDetails;
      TextView moreDetails = ViewBindings.findChildViewById(rootView, id);
      if (moreDetails == null) {
        break missingId;
      }

      // The generic lookup casts on assignment, so a view with this id that is not a CardView
      // throws ClassCastException rather than reaching the null check.
      id = R.id.mosCardItem;
      CardView mosCardItem = ViewBindings.findChildViewById(rootView, id);
      if (mosCardItem == null) {
        break missingId;
      }

      id = R.id.nameStation;
      TextView nameStation = ViewBindings.findChildViewById(rootView, id);
      if (nameStation == null) {
        break missingId;
      }

      id = R.id.plusArrivals;
      TextView plusArrivals = ViewBindings.findChildViewById(rootView, id);
      if (plusArrivals == null) {
        break missingId;
      }

      // When this id is missing, the error message shows the full underscored resource name, not
      // the field name.
      id = R.id.profile___ride_activity__info__time__date;
      TextView profileRideActivityInfoTimeDate = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoTimeDate == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all eleven lookups returned views; the root cast to ConstraintLayout is
      // the final check.
      return new TransportMessageItemBigBinding((ConstraintLayout) rootView, content,
          horizontalScrollView, layoutImageCard, moreDetails, mosCardItem, nameStation,
          plusArrivals, profileRideActivityInfoTimeDate, routeLayout, stopLayout, title);
    }
    // For example, if only plusArrivals is missing, six lookups succeed, the seventh breaks out,
    // and the message ends with package:id/plusArrivals.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
