/*
 * Holds typed references to every view of one water-station schedule item layout, so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind finds each child by ID in a fixed order, binds the three included
 * sub-layouts through their own binding classes, and hands everything to the private constructor.
 * The first view that bind cannot find stops the lookup and becomes a NullPointerException naming
 * that view's resource. All fields are final, so an instance keeps pointing at the views of the
 * tree it was bound to.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. That root is the
 * same ConstraintLayout that is also exposed as fragmentWaterStationScheduleItemContainer.
 */
public final class FragmentWaterStationScheduleItemBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; bind passes the inflated root here after
   * casting it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of an included sub-layout rather than a plain view, so its children are reached
   * through this object. bind creates it only after the include's root has been found.
   */
  @NonNull
  public final LayoutWaterTransportInformationMessageBinding fragmentWaterStationScheduleAttention;

  @NonNull
  public final View fragmentWaterStationScheduleAttentionGreyLine;

  @NonNull
  public final MaterialTextView fragmentWaterStationScheduleItemAbsoluteArrival;

  @NonNull
  public final MaterialTextView fragmentWaterStationScheduleItemAbsoluteArrivalTime;

  @NonNull
  public final MaterialTextView fragmentWaterStationScheduleItemArrivalTime;

  @NonNull
  public final ConstraintLayout fragmentWaterStationScheduleItemAttention;

  @NonNull
  public final ImageView fragmentWaterStationScheduleItemBtnShip;

  @NonNull
  public final MaterialButton fragmentWaterStationScheduleItemBuyTicket;

  @NonNull
  public final Barrier fragmentWaterStationScheduleItemBuyVariantsBarrier;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout fragmentWaterStationScheduleItemContainer;

  @NonNull
  public final MaterialTextView fragmentWaterStationScheduleItemDepartureTime;

  @NonNull
  public final View fragmentWaterStationScheduleItemDividerBottom;

  @NonNull
  public final MaterialTextView fragmentWaterStationScheduleItemNameShip;

  @NonNull
  public final ConstraintLayout fragmentWaterStationScheduleItemRoundCardContainer;

  /**
   * Another included sub-layout, bound from its root view in the same way as the attention message
   * above.
   */
  @NonNull
  public final ItemWaterRouteTranstitionBinding fragmentWaterStationScheduleItemRoute;

  @NonNull
  public final MaterialTextView fragmentWaterStationScheduleItemShipLabel;

  @NonNull
  public final MaterialTextView fragmentWaterStationScheduleItemShoulder;

  @NonNull
  public final MaterialTextView fragmentWaterStationScheduleItemShoulderTitle;

  /**
   * Third included sub-layout; any view missing inside it makes its own bind throw while this
   * binding is being built.
   */
  @NonNull
  public final LayoutWaterServiceTroikaShipPaymentBinding fragmentWaterStationScheduleItemTroikaPaymentMessage;

  @NonNull
  public final MaterialTextView fragmentWaterStationScheduleItemTypeShip;

  @NonNull
  public final MaterialTextView textView24;

  @NonNull
  public final MaterialTextView textView28;

  /**
   * Private, so instances come only from bind, which has already checked that every argument
   * exists. The constructor itself performs no checks and only stores the references.
   */
  private FragmentWaterStationScheduleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutWaterTransportInformationMessageBinding fragmentWaterStationScheduleAttention,
      @NonNull View fragmentWaterStationScheduleAttentionGreyLine,
      @NonNull MaterialTextView fragmentWaterStationScheduleItemAbsoluteArrival,
      @NonNull MaterialTextView fragmentWaterStationScheduleItemAbsoluteArrivalTime,
      @NonNull MaterialTextView fragmentWaterStationScheduleItemArrivalTime,
      @NonNull ConstraintLayout fragmentWaterStationScheduleItemAttention,
      @NonNull ImageView fragmentWaterStationScheduleItemBtnShip,
      @NonNull MaterialButton fragmentWaterStationScheduleItemBuyTicket,
      @NonNull Barrier fragmentWaterStationScheduleItemBuyVariantsBarrier,
      @NonNull ConstraintLayout fragmentWaterStationScheduleItemContainer,
      @NonNull MaterialTextView fragmentWaterStationScheduleItemDepartureTime,
      @NonNull View fragmentWaterStationScheduleItemDividerBottom,
      @NonNull MaterialTextView fragmentWaterStationScheduleItemNameShip,
      @NonNull ConstraintLayout fragmentWaterStationScheduleItemRoundCardContainer,
      @NonNull ItemWaterRouteTranstitionBinding fragmentWaterStationScheduleItemRoute,
      @NonNull MaterialTextView fragmentWaterStationScheduleItemShipLabel,
      @NonNull MaterialTextView fragmentWaterStationScheduleItemShoulder,
      @NonNull MaterialTextView fragmentWaterStationScheduleItemShoulderTitle,
      @NonNull LayoutWaterServiceTroikaShipPaymentBinding fragmentWaterStationScheduleItemTroikaPaymentMessage,
      @NonNull MaterialTextView fragmentWaterStationScheduleItemTypeShip,
      @NonNull MaterialTextView textView24, @NonNull MaterialTextView textView28) {
    this.rootView = rootView;
    this.fragmentWaterStationScheduleAttention = fragmentWaterStationScheduleAttention;
    this.fragmentWaterStationScheduleAttentionGreyLine = fragmentWaterStationScheduleAttentionGreyLine;
    this.fragmentWaterStationScheduleItemAbsoluteArrival = fragmentWaterStationScheduleItemAbsoluteArrival;
    this.fragmentWaterStationScheduleItemAbsoluteArrivalTime = fragmentWaterStationScheduleItemAbsoluteArrivalTime;
    this.fragmentWaterStationScheduleItemArrivalTime = fragmentWaterStationScheduleItemArrivalTime;
    this.fragmentWaterStationScheduleItemAttention = fragmentWaterStationScheduleItemAttention;
    this.fragmentWaterStationScheduleItemBtnShip = fragmentWaterStationScheduleItemBtnShip;
    this.fragmentWaterStationScheduleItemBuyTicket = fragmentWaterStationScheduleItemBuyTicket;
    this.fragmentWaterStationScheduleItemBuyVariantsBarrier = fragmentWaterStationScheduleItemBuyVariantsBarrier;
    this.fragmentWaterStationScheduleItemContainer = fragmentWaterStationScheduleItemContainer;
    this.fragmentWaterStationScheduleItemDepartureTime = fragmentWaterStationScheduleItemDepartureTime;
    this.fragmentWaterStationScheduleItemDividerBottom = fragmentWaterStationScheduleItemDividerBottom;
    this.fragmentWaterStationScheduleItemNameShip = fragmentWaterStationScheduleItemNameShip;
    this.fragmentWaterStationScheduleItemRoundCardContainer = fragmentWaterStationScheduleItemRoundCardContainer;
    this.fragmentWaterStationScheduleItemRoute = fragmentWaterStationScheduleItemRoute;
    this.fragmentWaterStationScheduleItemShipLabel = fragmentWaterStationScheduleItemShipLabel;
    this.fragmentWaterStationScheduleItemShoulder = fragmentWaterStationScheduleItemShoulder;
    this.fragmentWaterStationScheduleItemShoulderTitle = fragmentWaterStationScheduleItemShoulderTitle;
    this.fragmentWaterStationScheduleItemTroikaPaymentMessage = fragmentWaterStationScheduleItemTroikaPaymentMessage;
    this.fragmentWaterStationScheduleItemTypeShip = fragmentWaterStationScheduleItemTypeShip;
    this.textView24 = textView24;
    this.textView28 = textView28;
  }

  /**
   * Returns the outermost view of the item, the one to attach to a parent container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: the root gets no layout parameters from a parent and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentWaterStationScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot as false even when attaching, so the inflater returns the layout's own
   * root rather than the parent. The parent is still passed so the root's layout parameters are
   * resolved against it.
   */
  @NonNull
  public static FragmentWaterStationScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_water_station_schedule__item, parent, false);
    // Attaching by hand after inflation keeps root pointing at the item view. When attachToParent
    // is true the parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing view throws only once the root is already
    // inside the parent.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by its ID, in the order of the constructor's
   * parameters, and returns a binding only when all of them exist. findChildViewById searches the
   * descendants of rootView, so rootView must be the layout's root; it also has to be a
   * ConstraintLayout, because it is cast to one. For example, if the arrival-time text is absent,
   * the first four lookups succeed, id holds that view's ID at the break, and the exception names
   * that resource.
   */
  @NonNull
  public static FragmentWaterStationScheduleItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Included layout: the view found under this ID is the include's root. It is then handed to
      // the nested binding's own bind, which may throw for views missing inside it.
      id = R.id.fragment__water_station__schedule__attention;
      View fragmentWaterStationScheduleAttention = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleAttention == null) {
        break missingId;
      }
      LayoutWaterTransportInformationMessageBinding binding_fragmentWaterStationScheduleAttention = LayoutWaterTransportInformationMessageBinding.bind(fragmentWaterStationScheduleAttention);

      id = R.id.fragment__water_station__schedule__attention_grey_line;
      View fragmentWaterStationScheduleAttentionGreyLine = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleAttentionGreyLine == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__absolute_arrival;
      MaterialTextView fragmentWaterStationScheduleItemAbsoluteArrival = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemAbsoluteArrival == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__absolute_arrival_time;
      MaterialTextView fragmentWaterStationScheduleItemAbsoluteArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemAbsoluteArrivalTime == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__arrival_time;
      MaterialTextView fragmentWaterStationScheduleItemArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemArrivalTime == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__attention;
      ConstraintLayout fragmentWaterStationScheduleItemAttention = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemAttention == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__btn_ship;
      ImageView fragmentWaterStationScheduleItemBtnShip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemBtnShip == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__buy_ticket;
      MaterialButton fragmentWaterStationScheduleItemBuyTicket = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemBuyTicket == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__buy_variants__barrier;
      Barrier fragmentWaterStationScheduleItemBuyVariantsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemBuyVariantsBarrier == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. A root of another type therefore fails with
      // ClassCastException after the earlier lookups have succeeded, not with the missing-view
      // message.
      ConstraintLayout fragmentWaterStationScheduleItemContainer = (ConstraintLayout) rootView;

      id = R.id.fragment__water_station__schedule__item__departure_time;
      MaterialTextView fragmentWaterStationScheduleItemDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemDepartureTime == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__divider_bottom;
      View fragmentWaterStationScheduleItemDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemDividerBottom == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__name_ship;
      MaterialTextView fragmentWaterStationScheduleItemNameShip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemNameShip == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__round_card__container;
      ConstraintLayout fragmentWaterStationScheduleItemRoundCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemRoundCardContainer == null) {
        break missingId;
      }

      // Found as a plain View because its concrete type comes from the included layout; the nested
      // binding below resolves its children.
      id = R.id.fragment__water_station__schedule__item__route;
      View fragmentWaterStationScheduleItemRoute = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemRoute == null) {
        break missingId;
      }
      ItemWaterRouteTranstitionBinding binding_fragmentWaterStationScheduleItemRoute = ItemWaterRouteTranstitionBinding.bind(fragmentWaterStationScheduleItemRoute);

      id = R.id.fragment__water_station__schedule__item__ship_label;
      MaterialTextView fragmentWaterStationScheduleItemShipLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemShipLabel == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__shoulder;
      MaterialTextView fragmentWaterStationScheduleItemShoulder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemShoulder == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__item__shoulder_title;
      MaterialTextView fragmentWaterStationScheduleItemShoulderTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemShoulderTitle == null) {
        break missingId;
      }

      // Same pattern as the route include: found as a plain View, then wrapped by its own binding,
      // which checks the views inside it.
      id = R.id.fragment__water_station__schedule__item__troika_payment__message;
      View fragmentWaterStationScheduleItemTroikaPaymentMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemTroikaPaymentMessage == null) {
        break missingId;
      }
      LayoutWaterServiceTroikaShipPaymentBinding binding_fragmentWaterStationScheduleItemTroikaPaymentMessage = LayoutWaterServiceTroikaShipPaymentBinding.bind(fragmentWaterStationScheduleItemTroikaPaymentMessage);

      id = R.id.fragment__water_station__schedule__item__type_ship;
      MaterialTextView fragmentWaterStationScheduleItemTypeShip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleItemTypeShip == null) {
        break missingId;
      }

      id = R.id.textView24;
      MaterialTextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView28;
      MaterialTextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument passed here is
      // non-null.
      return new FragmentWaterStationScheduleItemBinding((ConstraintLayout) rootView,
          binding_fragmentWaterStationScheduleAttention, fragmentWaterStationScheduleAttentionGreyLine,
          fragmentWaterStationScheduleItemAbsoluteArrival, fragmentWaterStationScheduleItemAbsoluteArrivalTime,
          fragmentWaterStationScheduleItemArrivalTime, fragmentWaterStationScheduleItemAttention,
          fragmentWaterStationScheduleItemBtnShip, fragmentWaterStationScheduleItemBuyTicket,
          fragmentWaterStationScheduleItemBuyVariantsBarrier, fragmentWaterStationScheduleItemContainer,
          fragmentWaterStationScheduleItemDepartureTime, fragmentWaterStationScheduleItemDividerBottom,
          fragmentWaterStationScheduleItemNameShip, fragmentWaterStationScheduleItemRoundCardContainer,
          binding_fragmentWaterStationScheduleItemRoute, fragmentWaterStationScheduleItemShipLabel,
          fragmentWaterStationScheduleItemShoulder, fragmentWaterStationScheduleItemShoulderTitle,
          binding_fragmentWaterStationScheduleItemTroikaPaymentMessage, fragmentWaterStationScheduleItemTypeShip,
          textView24, textView28);
    }
    // Runs only after a break, with id still holding the ID of the first view not found.
    // getResourceName turns it into the package:type/entry form, or throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
