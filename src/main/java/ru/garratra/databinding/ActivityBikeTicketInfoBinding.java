/*
 * Binds the bike ticket info layout: access toggle, tariff texts, payment method view, pay button,
 * progress bar and two included sub-layouts. inflate reads R.layout.activity_bike_ticket_info,
 * optionally adds the root to a parent, and delegates to bind. bind resolves seventeen child ids
 * in a fixed order, wrapping the two includes in their own binding types. It builds the instance
 * only if every one is found; otherwise it throws naming the first absent id. Callers then work
 * through the public final fields, which never change after construction.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.view.PaymentMethodView;

public final class ActivityBikeTicketInfoBinding implements ViewBinding {
  /**
   * The layout root exposed through getRoot. It must be a ConstraintLayout, since bind casts to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accessContainer;

  @NonNull
  public final SwitchCompat accessSwitcher;

  @NonNull
  public final ConstraintLayout bikeContractInfoContainer;

  @NonNull
  public final Button bikePayTicket;

  @NonNull
  public final FrameLayout containerMessage;

  /**
   * Holds the binding of the included title layout, not the include's view; reach its root through
   * that binding's getRoot.
   */
  @NonNull
  public final ViewTitleCustomBinding includeToolbar;

  /**
   * Another include, wrapped by VelobikeNoteMessageBinding in bind rather than stored as a view.
   */
  @NonNull
  public final VelobikeNoteMessageBinding informationVelobikeMessageContainer;

  @NonNull
  public final PaymentMethodView paymentMethodView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView tariffInfoIcon;

  @NonNull
  public final TextView tariffInfoSubtitle;

  @NonNull
  public final TextView tariffInfoTitle;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textViewAdditionalInfo;

  @NonNull
  public final TextView textViewExtendedAccess;

  @NonNull
  public final TextView ticketInfoInsuranceText;

  private ActivityBikeTicketInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accessContainer, @NonNull SwitchCompat accessSwitcher,
      @NonNull ConstraintLayout bikeContractInfoContainer, @NonNull Button bikePayTicket,
      @NonNull FrameLayout containerMessage, @NonNull ViewTitleCustomBinding includeToolbar,
      @NonNull VelobikeNoteMessageBinding informationVelobikeMessageContainer,
      @NonNull PaymentMethodView paymentMethodView, @NonNull ProgressBar progressBar,
      @NonNull ImageView tariffInfoIcon, @NonNull TextView tariffInfoSubtitle,
      @NonNull TextView tariffInfoTitle, @NonNull TextView textView11, @NonNull TextView textView20,
      @NonNull TextView textViewAdditionalInfo, @NonNull TextView textViewExtendedAccess,
      @NonNull TextView ticketInfoInsuranceText) {
    this.rootView = rootView;
    this.accessContainer = accessContainer;
    this.accessSwitcher = accessSwitcher;
    this.bikeContractInfoContainer = bikeContractInfoContainer;
    this.bikePayTicket = bikePayTicket;
    this.containerMessage = containerMessage;
    this.includeToolbar = includeToolbar;
    this.informationVelobikeMessageContainer = informationVelobikeMessageContainer;
    this.paymentMethodView = paymentMethodView;
    this.progressBar = progressBar;
    this.tariffInfoIcon = tariffInfoIcon;
    this.tariffInfoSubtitle = tariffInfoSubtitle;
    this.tariffInfoTitle = tariffInfoTitle;
    this.textView11 = textView11;
    this.textView20 = textView20;
    this.textViewAdditionalInfo = textViewAdditionalInfo;
    this.textViewExtendedAccess = textViewExtendedAccess;
    this.ticketInfoInsuranceText = ticketInfoInsuranceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, no attaching; same result as calling the three-argument form with null and false.
   */
  @NonNull
  public static ActivityBikeTicketInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBikeTicketInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false here regardless of the argument. The parent, if given, only
    // supplies layout params at this point.
    View root = inflater.inflate(R.layout.activity_bike_ticket_info, parent, false);
    // Attaching is done by hand with addView, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If several ids are absent, the reported one is whichever comes first below. For example, a
   * missing tariffInfoTitle and a missing textView20 report tariffInfoTitle.
   */
  @NonNull
  public static ActivityBikeTicketInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set to report it.
    int id;
    missingId: {
      id = R.id.accessContainer;
      ConstraintLayout accessContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessContainer == null) {
        break missingId;
      }

      id = R.id.accessSwitcher;
      // findChildViewById is generic and its result is typed by this assignment. A view with this
      // id but of another class fails here with ClassCastException instead of producing null.
      SwitchCompat accessSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (accessSwitcher == null) {
        break missingId;
      }

      id = R.id.bikeContractInfoContainer;
      ConstraintLayout bikeContractInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bikeContractInfoContainer == null) {
        break missingId;
      }

      id = R.id.bikePayTicket;
      Button bikePayTicket = ViewBindings.findChildViewById(rootView, id);
      if (bikePayTicket == null) {
        break missingId;
      }

      id = R.id.containerMessage;
      FrameLayout containerMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMessage == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // Fetched as a plain View because only the nested binding's bind needs it. The wrapping
      // happens right after the null check.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ViewTitleCustomBinding binding_includeToolbar = ViewTitleCustomBinding.bind(includeToolbar);

      id = R.id.informationVelobikeMessageContainer;
      View informationVelobikeMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationVelobikeMessageContainer == null) {
        break missingId;
      }
      // The wrapped sub-layout is kept; the raw View local is not stored anywhere.
      VelobikeNoteMessageBinding binding_informationVelobikeMessageContainer = VelobikeNoteMessageBinding.bind(informationVelobikeMessageContainer);

      id = R.id.paymentMethodView;
      // Looked up like any platform widget; the assignment requires the view under this id to be a
      // PaymentMethodView.
      PaymentMethodView paymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tariffInfoIcon;
      ImageView tariffInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (tariffInfoIcon == null) {
        break missingId;
      }

      id = R.id.tariffInfoSubtitle;
      TextView tariffInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.tariffInfoTitle;
      TextView tariffInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffInfoTitle == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textViewAdditionalInfo;
      TextView textViewAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.textViewExtendedAccess;
      TextView textViewExtendedAccess = ViewBindings.findChildViewById(rootView, id);
      if (textViewExtendedAccess == null) {
        break missingId;
      }

      id = R.id.ticketInfoInsuranceText;
      TextView ticketInfoInsuranceText = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfoInsuranceText == null) {
        break missingId;
      }

      // All seventeen references are non-null here. The cast of rootView is the last step that can
      // still throw.
      return new ActivityBikeTicketInfoBinding((ConstraintLayout) rootView, accessContainer,
          accessSwitcher, bikeContractInfoContainer, bikePayTicket, containerMessage,
          binding_includeToolbar, binding_informationVelobikeMessageContainer, paymentMethodView,
          progressBar, tariffInfoIcon, tariffInfoSubtitle, tariffInfoTitle, textView11, textView20,
          textViewAdditionalInfo, textViewExtendedAccess, ticketInfoInsuranceText);
    }
    // Only reached via break. id still holds the lookup that failed, and getResourceName turns it
    // into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
