/*
 * Inflates or wraps social_taxi_item, whose root is a CardView, and exposes seventeen views. These
 * cover a from block, a taxi block, order number and status, time fields and a nested
 * RecyclerView, listTo. bind walks the required ids in a fixed order, each under the root, and
 * throws naming the first one it cannot find. mainContainer is not searched for: it is the root
 * CardView itself, so it and getRoot return one object.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class SocialTaxiItemBinding implements ViewBinding {
  /**
   * The root is typed CardView, so getRoot returns a CardView and bind's cast requires the
   * layout's top element to be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View dividerTime;

  @NonNull
  public final ConstraintLayout fromContainer;

  @NonNull
  public final View fromDivider;

  @NonNull
  public final ImageView fromIcon;

  @NonNull
  public final TextView fromTimeStart;

  @NonNull
  public final TextView fromTitle;

  @NonNull
  public final ConstraintLayout itemContainer;

  /**
   * Only the nested RecyclerView is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView listTo;

  @NonNull
  public final CardView mainContainer;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView profileRideActivityInfoTimeDate;

  @NonNull
  public final ConstraintLayout taxiContainer;

  @NonNull
  public final View taxiDivider;

  @NonNull
  public final ImageView taxiIcon;

  @NonNull
  public final TextView taxiTitle;

  @NonNull
  public final TextView time;

  private SocialTaxiItemBinding(@NonNull CardView rootView, @NonNull View dividerTime,
      @NonNull ConstraintLayout fromContainer, @NonNull View fromDivider,
      @NonNull ImageView fromIcon, @NonNull TextView fromTimeStart, @NonNull TextView fromTitle,
      @NonNull ConstraintLayout itemContainer, @NonNull RecyclerView listTo,
      @NonNull CardView mainContainer, @NonNull TextView orderNumber,
      @NonNull TextView orderStatus, @NonNull TextView profileRideActivityInfoTimeDate,
      @NonNull ConstraintLayout taxiContainer, @NonNull View taxiDivider,
      @NonNull ImageView taxiIcon, @NonNull TextView taxiTitle, @NonNull TextView time) {
    this.rootView = rootView;
    this.dividerTime = dividerTime;
    this.fromContainer = fromContainer;
    this.fromDivider = fromDivider;
    this.fromIcon = fromIcon;
    this.fromTimeStart = fromTimeStart;
    this.fromTitle = fromTitle;
    this.itemContainer = itemContainer;
    this.listTo = listTo;
    this.mainContainer = mainContainer;
    this.orderNumber = orderNumber;
    this.orderStatus = orderStatus;
    this.profileRideActivityInfoTimeDate = profileRideActivityInfoTimeDate;
    this.taxiContainer = taxiContainer;
    this.taxiDivider = taxiDivider;
    this.taxiIcon = taxiIcon;
    this.taxiTitle = taxiTitle;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialTaxiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialTaxiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the CardView root for bind instead of parent. parent
    // only supplies layout params until the optional addView.
    View root = inflater.inflate(R.layout.social_taxi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialTaxiItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Sixteen children are looked up, from divider_time through time. id is reassigned before each
    // lookup, so a break always leaves it on the lookup that failed.
    missingId: {
      id = R.id.divider_time;
      View dividerTime = ViewBindings.findChildViewById(rootView, id);
      if (dividerTime == null) {
        break missingId;
      }

      id = R.id.from_container;
      ConstraintLayout fromContainer = ViewBindings.findChildViewById(rootView, id);
      if (fromContainer == null) {
        break missingId;
      }

      id = R.id.from_divider;
      View fromDivider = ViewBindings.findChildViewById(rootView, id);
      if (fromDivider == null) {
        break missingId;
      }

      id = R.id.from_icon;
      ImageView fromIcon = ViewBindings.findChildViewById(rootView, id);
      if (fromIcon == null) {
        break missingId;
      }

      id = R.id.from_time_start;
      TextView fromTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (fromTimeStart == null) {
        break missingId;
      }

      id = R.id.from_title;
      TextView fromTitle = ViewBindings.findChildViewById(rootView, id);
      if (fromTitle == null) {
        break missingId;
      }

      id = R.id.item_container;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      // For example, if list_to is absent after divider_time through item_container were found,
      // the break fires here and the message names list_to. The views after it are not checked.
      id = R.id.list_to;
      RecyclerView listTo = ViewBindings.findChildViewById(rootView, id);
      if (listTo == null) {
        break missingId;
      }

      // There is no lookup and no id assignment here because the root is reused. id keeps the
      // list_to value until order_number overwrites it, with no break in between.
      CardView mainContainer = (CardView) rootView;

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__time__date;
      TextView profileRideActivityInfoTimeDate = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoTimeDate == null) {
        break missingId;
      }

      id = R.id.taxi_container;
      ConstraintLayout taxiContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxiContainer == null) {
        break missingId;
      }

      id = R.id.taxi_divider;
      View taxiDivider = ViewBindings.findChildViewById(rootView, id);
      if (taxiDivider == null) {
        break missingId;
      }

      id = R.id.taxi_icon;
      ImageView taxiIcon = ViewBindings.findChildViewById(rootView, id);
      if (taxiIcon == null) {
        break missingId;
      }

      id = R.id.taxi_title;
      TextView taxiTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxiTitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView and mainContainer are the same CardView, cast twice.
      return new SocialTaxiItemBinding((CardView) rootView, dividerTime, fromContainer, fromDivider,
          fromIcon, fromTimeStart, fromTitle, itemContainer, listTo, mainContainer, orderNumber,
          orderStatus, profileRideActivityInfoTimeDate, taxiContainer, taxiDivider, taxiIcon,
          taxiTitle, time);
    }
    // id here is the last id assigned before the break, resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
