/*
 * Holds typed references to the views of the card_stop_view_layout layout, whose root is a
 * StopCardView, so callers reach each child without repeated lookups. Instances come only from the
 * static factories: inflate builds the view tree and hands its root to bind, while bind accepts a
 * root that is already inflated. bind looks up every required child by id, wraps the
 * realTimeDescription child in its own ViewRealTimeDataBinding, and either returns a fully
 * populated binding or throws naming the first id it could not find. All fields are final and set
 * once, so a binding stays tied to the tree it was built from.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.garratra.R;

public final class CardStopViewLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts the incoming root
   * to StopCardView to fill it.
   */
  @NonNull
  private final ru.garratra.card.view.stop.StopCardView rootView;

  @NonNull
  public final AppBarLayout actionsAppbar;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ImageView closeFullStopCard;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView fav;

  @NonNull
  public final RecyclerView fullPredRecycler;

  @NonNull
  public final ImageView iconBus;

  @NonNull
  public final LinearLayout iconSet;

  @NonNull
  public final ImageView iconTram;

  @NonNull
  public final ImageView iconTrolleyBus;

  @NonNull
  public final ImageView invalid;

  @NonNull
  public final TextView plusArrivals;

  @NonNull
  public final LinearLayout predictionsLayout;

  @NonNull
  public final ConstraintLayout predictionsLayoutContainer;

  /**
   * Not a raw view: bind wraps the child with id realTimeDescription in a ViewRealTimeDataBinding,
   * and that object is stored here.
   */
  @NonNull
  public final ViewRealTimeDataBinding realTimeDescription;

  @NonNull
  public final TextView route;

  @NonNull
  public final TextView share;

  @NonNull
  public final LinearLayout shortBody;

  @NonNull
  public final LinearLayout shortView;

  @NonNull
  public final TextView showStopSchedule;

  @NonNull
  public final RelativeLayout stopCardContainer;

  @NonNull
  public final TextView stopTitle;

  @NonNull
  public final ImageView usb;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ImageView wifi;

  /**
   * Private so every instance comes from bind, which has already null-checked each lookup; the
   * constructor only stores references.
   */
  private CardStopViewLayoutBinding(@NonNull ru.garratra.card.view.stop.StopCardView rootView,
      @NonNull AppBarLayout actionsAppbar, @NonNull LinearLayout buttons,
      @NonNull FrameLayout cardViewContainer, @NonNull ImageView closeFullStopCard,
      @NonNull TextView description, @NonNull TextView fav,
      @NonNull RecyclerView fullPredRecycler, @NonNull ImageView iconBus,
      @NonNull LinearLayout iconSet, @NonNull ImageView iconTram, @NonNull ImageView iconTrolleyBus,
      @NonNull ImageView invalid, @NonNull TextView plusArrivals,
      @NonNull LinearLayout predictionsLayout,
      @NonNull ConstraintLayout predictionsLayoutContainer,
      @NonNull ViewRealTimeDataBinding realTimeDescription, @NonNull TextView route,
      @NonNull TextView share, @NonNull LinearLayout shortBody, @NonNull LinearLayout shortView,
      @NonNull TextView showStopSchedule, @NonNull RelativeLayout stopCardContainer,
      @NonNull TextView stopTitle, @NonNull ImageView usb, @NonNull View view,
      @NonNull ImageView wifi) {
    this.rootView = rootView;
    this.actionsAppbar = actionsAppbar;
    this.buttons = buttons;
    this.cardViewContainer = cardViewContainer;
    this.closeFullStopCard = closeFullStopCard;
    this.description = description;
    this.fav = fav;
    this.fullPredRecycler = fullPredRecycler;
    this.iconBus = iconBus;
    this.iconSet = iconSet;
    this.iconTram = iconTram;
    this.iconTrolleyBus = iconTrolleyBus;
    this.invalid = invalid;
    this.plusArrivals = plusArrivals;
    this.predictionsLayout = predictionsLayout;
    this.predictionsLayoutContainer = predictionsLayoutContainer;
    this.realTimeDescription = realTimeDescription;
    this.route = route;
    this.share = share;
    this.shortBody = shortBody;
    this.shortView = shortView;
    this.showStopSchedule = showStopSchedule;
    this.stopCardContainer = stopCardContainer;
    this.stopTitle = stopTitle;
    this.usb = usb;
    this.view = view;
    this.wifi = wifi;
  }

  /**
   * Returns the StopCardView passed to bind, narrowing ViewBinding's View return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ru.garratra.card.view.stop.StopCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to apply to and the
   * view is not attached anywhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static CardStopViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static CardStopViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while
    // still returning the inflated root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.card_stop_view_layout, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation so bind still receives the layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any required child is absent, and ClassCastException if
   * rootView is not a StopCardView; that cast runs only after every lookup succeeds.
   */
  @NonNull
  public static CardStopViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first and breaks out of this labeled block on null, so falling off
    // its end means a failure while success returns from inside. Order decides which id is
    // reported: with both fav and route absent, fav is named because it is checked first.
    missingId: {
      id = R.id.actionsAppbar;
      AppBarLayout actionsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (actionsAppbar == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.closeFullStopCard;
      ImageView closeFullStopCard = ViewBindings.findChildViewById(rootView, id);
      if (closeFullStopCard == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fav;
      TextView fav = ViewBindings.findChildViewById(rootView, id);
      if (fav == null) {
        break missingId;
      }

      id = R.id.fullPredRecycler;
      RecyclerView fullPredRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fullPredRecycler == null) {
        break missingId;
      }

      id = R.id.iconBus;
      ImageView iconBus = ViewBindings.findChildViewById(rootView, id);
      if (iconBus == null) {
        break missingId;
      }

      id = R.id.icon_set;
      LinearLayout iconSet = ViewBindings.findChildViewById(rootView, id);
      if (iconSet == null) {
        break missingId;
      }

      id = R.id.iconTram;
      ImageView iconTram = ViewBindings.findChildViewById(rootView, id);
      if (iconTram == null) {
        break missingId;
      }

      id = R.id.iconTrolleyBus;
      ImageView iconTrolleyBus = ViewBindings.findChildViewById(rootView, id);
      if (iconTrolleyBus == null) {
        break missingId;
      }

      id = R.id.invalid;
      ImageView invalid = ViewBindings.findChildViewById(rootView, id);
      if (invalid == null) {
        break missingId;
      }

      id = R.id.plusArrivals;
      TextView plusArrivals = ViewBindings.findChildViewById(rootView, id);
      if (plusArrivals == null) {
        break missingId;
      }

      id = R.id.predictionsLayout;
      LinearLayout predictionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (predictionsLayout == null) {
        break missingId;
      }

      id = R.id.predictionsLayoutContainer;
      ConstraintLayout predictionsLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (predictionsLayoutContainer == null) {
        break missingId;
      }

      id = R.id.realTimeDescription;
      // Found as plain View and null-checked here, so an absent realTimeDescription is reported by
      // its own id before the nested binding is created.
      View realTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (realTimeDescription == null) {
        break missingId;
      }
      ViewRealTimeDataBinding binding_realTimeDescription = ViewRealTimeDataBinding.bind(realTimeDescription);

      id = R.id.route;
      TextView route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shortBody;
      LinearLayout shortBody = ViewBindings.findChildViewById(rootView, id);
      if (shortBody == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.showStopSchedule;
      TextView showStopSchedule = ViewBindings.findChildViewById(rootView, id);
      if (showStopSchedule == null) {
        break missingId;
      }

      id = R.id.stopCardContainer;
      RelativeLayout stopCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopCardContainer == null) {
        break missingId;
      }

      id = R.id.stop_title;
      TextView stopTitle = ViewBindings.findChildViewById(rootView, id);
      if (stopTitle == null) {
        break missingId;
      }

      id = R.id.usb;
      ImageView usb = ViewBindings.findChildViewById(rootView, id);
      if (usb == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.wifi;
      ImageView wifi = ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      return new CardStopViewLayoutBinding((ru.garratra.card.view.stop.StopCardView) rootView, actionsAppbar,
          buttons, cardViewContainer, closeFullStopCard, description, fav, fullPredRecycler,
          iconBus, iconSet, iconTram, iconTrolleyBus, invalid, plusArrivals, predictionsLayout,
          predictionsLayoutContainer, binding_realTimeDescription, route, share, shortBody,
          shortView, showStopSchedule, stopCardContainer, stopTitle, usb, view, wifi);
    }
    // Converts the numeric id to its full resource name for the message; getResourceName throws
    // Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
