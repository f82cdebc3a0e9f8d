/*
 * Wraps one inflated bus terminal card layout and holds direct references to its sixteen required
 * child views, so callers read them as fields instead of looking them up by id. Either inflate
 * variant builds the view tree from the card_ssp_bus_terminal layout and hands it to bind. bind
 * resolves each id beneath the root in a fixed order and fails on the first one that is absent.
 * The binding keeps the root, typed as BusTerminalCardView, and returns it from getRoot; no lookup
 * is repeated after construction.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.garratra.R;
import ru.garratra.card.view.busterminal.BusTerminalCardView;

public final class CardSspBusTerminalBinding implements ViewBinding {
  @NonNull
  private final BusTerminalCardView rootView;

  @NonNull
  public final AppBarLayout actionsAppbar;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final TextView checkRoute;

  @NonNull
  public final TextView fav;

  @NonNull
  public final ImageView iconBus;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final TextView route;

  @NonNull
  public final TextView share;

  @NonNull
  public final ConstraintLayout shortView;

  @NonNull
  public final TextView terminalAddress;

  @NonNull
  public final LinearLayout terminalButtons;

  @NonNull
  public final TextView terminalPhone;

  @NonNull
  public final TextView terminalTitle;

  @NonNull
  public final View view;

  @NonNull
  public final TextView workTime;

  @NonNull
  public final TextView workTimeTitle;

  /**
   * Private, so a binding can only come from bind, which passes it only views that were found and
   * are non-null.
   */
  private CardSspBusTerminalBinding(@NonNull BusTerminalCardView rootView,
      @NonNull AppBarLayout actionsAppbar, @NonNull FrameLayout cardViewContainer,
      @NonNull TextView checkRoute, @NonNull TextView fav, @NonNull ImageView iconBus,
      @NonNull TextView phoneTitle, @NonNull TextView route, @NonNull TextView share,
      @NonNull ConstraintLayout shortView, @NonNull TextView terminalAddress,
      @NonNull LinearLayout terminalButtons, @NonNull TextView terminalPhone,
      @NonNull TextView terminalTitle, @NonNull View view, @NonNull TextView workTime,
      @NonNull TextView workTimeTitle) {
    this.rootView = rootView;
    this.actionsAppbar = actionsAppbar;
    this.cardViewContainer = cardViewContainer;
    this.checkRoute = checkRoute;
    this.fav = fav;
    this.iconBus = iconBus;
    this.phoneTitle = phoneTitle;
    this.route = route;
    this.share = share;
    this.shortView = shortView;
    this.terminalAddress = terminalAddress;
    this.terminalButtons = terminalButtons;
    this.terminalPhone = terminalPhone;
    this.terminalTitle = terminalTitle;
    this.view = view;
    this.workTime = workTime;
    this.workTimeTitle = workTimeTitle;
  }

  @Override
  @NonNull
  public BusTerminalCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout
   * parameters until a container adds the view.
   */
  @NonNull
  public static CardSspBusTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspBusTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true; a non-null
    // parent still lets the inflater build layout parameters for the root from its XML attributes.
    View root = inflater.inflate(R.layout.card_ssp_bus_terminal, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // here with a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspBusTerminalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so when a search returns null the break leaves
    // id naming exactly that view. Lookups run in the order shown, so only the first missing view
    // is reported even when several are absent.
    missingId: {
      id = R.id.actionsAppbar;
      // findChildViewById searches below rootView, not rootView itself, so an id placed on the
      // root would not be found here.
      AppBarLayout actionsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (actionsAppbar == null) {
        break missingId;
      }

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.checkRoute;
      TextView checkRoute = ViewBindings.findChildViewById(rootView, id);
      if (checkRoute == null) {
        break missingId;
      }

      id = R.id.fav;
      TextView fav = ViewBindings.findChildViewById(rootView, id);
      if (fav == null) {
        break missingId;
      }

      id = R.id.iconBus;
      ImageView iconBus = ViewBindings.findChildViewById(rootView, id);
      if (iconBus == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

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

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.terminalAddress;
      TextView terminalAddress = ViewBindings.findChildViewById(rootView, id);
      if (terminalAddress == null) {
        break missingId;
      }

      id = R.id.terminalButtons;
      LinearLayout terminalButtons = ViewBindings.findChildViewById(rootView, id);
      if (terminalButtons == null) {
        break missingId;
      }

      id = R.id.terminalPhone;
      TextView terminalPhone = ViewBindings.findChildViewById(rootView, id);
      if (terminalPhone == null) {
        break missingId;
      }

      id = R.id.terminalTitle;
      TextView terminalTitle = ViewBindings.findChildViewById(rootView, id);
      if (terminalTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.workTime;
      TextView workTime = ViewBindings.findChildViewById(rootView, id);
      if (workTime == null) {
        break missingId;
      }

      id = R.id.workTimeTitle;
      TextView workTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (workTimeTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a BusTerminalCardView.
      return new CardSspBusTerminalBinding((BusTerminalCardView) rootView, actionsAppbar,
          cardViewContainer, checkRoute, fav, iconBus, phoneTitle, route, share, shortView,
          terminalAddress, terminalButtons, terminalPhone, terminalTitle, view, workTime,
          workTimeTitle);
    }
    // Turns the numeric id into its full resource name, of the form package:id/fav when fav was
    // the missing view, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
