/*
 * Wraps the inflated transport_cards___viewer layout and gives callers typed references to its
 * views, so they need no findViewById calls of their own. Either inflate overload inflates the
 * layout detached, optionally adds it to a parent, then passes the root to bind. bind can also be
 * called directly on a tree that is already inflated. bind looks up every required id in a fixed
 * order, wraps the skeleton subtree in its own binding, and builds the instance through the
 * private constructor, so every public field is set once and is final. If any lookup comes back
 * null, bind stops with an exception naming the missing resource.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__transport_cards.R;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private. That keeps the rule that no field is ever left null.
 */
public final class TransportCardsViewerBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts the view it was given to FrameLayout, so a root of any
   * other type fails at that cast with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator profileTransportCardsViewerProgress;

  @NonNull
  public final MaterialButton transportCardsViewerAbortBind;

  @NonNull
  public final MaterialTextView transportCardsViewerActions;

  @NonNull
  public final LinearLayout transportCardsViewerActionsContainer;

  @NonNull
  public final MaterialTextView transportCardsViewerBlockCard;

  @NonNull
  public final MaterialTextView transportCardsViewerCancelTransfer;

  @NonNull
  public final ViewPager2 transportCardsViewerCardsPager;

  @NonNull
  public final MaterialButton transportCardsViewerConfirmPayment;

  @NonNull
  public final NestedScrollView transportCardsViewerContainer;

  @NonNull
  public final MaterialTextView transportCardsViewerDeleteCard;

  @NonNull
  public final MaterialTextView transportCardsViewerHistory;

  @NonNull
  public final FrameLayout transportCardsViewerMainContainer;

  @NonNull
  public final MaterialTextView transportCardsViewerMessage;

  @NonNull
  public final MaterialTextView transportCardsViewerName;

  @NonNull
  public final MaterialTextView transportCardsViewerNumber;

  @NonNull
  public final MaterialTextView transportCardsViewerRename;

  @NonNull
  public final MaterialButton transportCardsViewerRestore;

  @NonNull
  public final ImageView transportCardsViewerSaveToGooglePay;

  @NonNull
  public final ImageView transportCardsViewerSaveToSamsungPay;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view. The skeleton's own
   * views are reached through it, and its root is the view found under the skeleton container id.
   */
  @NonNull
  public final TransportCardsViewerSkeletonBinding transportCardsViewerSkeletonContainer;

  @NonNull
  public final ImageView transportCardsViewerStatusArrow;

  @NonNull
  public final LinearLayout transportCardsViewerStatusContainer;

  @NonNull
  public final ImageView transportCardsViewerStatusIcon;

  @NonNull
  public final MaterialTextView transportCardsViewerStatusTitle;

  @NonNull
  public final MaterialButton transportCardsViewerTicketBuy;

  @NonNull
  public final ImageView transportCardsViewerTicketsArrow;

  @NonNull
  public final ConstraintLayout transportCardsViewerTicketsContainer;

  @NonNull
  public final RecyclerView transportCardsViewerTicketsList;

  @NonNull
  public final MaterialTextView transportCardsViewerTicketsTitle;

  @NonNull
  public final MaterialTextView transportCardsViewerTopUp;

  @NonNull
  public final MaterialButton transportCardsViewerTransfer;

  @NonNull
  public final MaterialTextView transportCardsViewerTransferCard;

  @NonNull
  public final MaterialTextView transportCardsViewerUnbind;

  @NonNull
  public final MaterialTextView transportCardsViewerUnblock;

  @NonNull
  public final MaterialButton transportCardsViewerWritePayment;

  private TransportCardsViewerBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressIndicator profileTransportCardsViewerProgress,
      @NonNull MaterialButton transportCardsViewerAbortBind,
      @NonNull MaterialTextView transportCardsViewerActions,
      @NonNull LinearLayout transportCardsViewerActionsContainer,
      @NonNull MaterialTextView transportCardsViewerBlockCard,
      @NonNull MaterialTextView transportCardsViewerCancelTransfer,
      @NonNull ViewPager2 transportCardsViewerCardsPager,
      @NonNull MaterialButton transportCardsViewerConfirmPayment,
      @NonNull NestedScrollView transportCardsViewerContainer,
      @NonNull MaterialTextView transportCardsViewerDeleteCard,
      @NonNull MaterialTextView transportCardsViewerHistory,
      @NonNull FrameLayout transportCardsViewerMainContainer,
      @NonNull MaterialTextView transportCardsViewerMessage,
      @NonNull MaterialTextView transportCardsViewerName,
      @NonNull MaterialTextView transportCardsViewerNumber,
      @NonNull MaterialTextView transportCardsViewerRename,
      @NonNull MaterialButton transportCardsViewerRestore,
      @NonNull ImageView transportCardsViewerSaveToGooglePay,
      @NonNull ImageView transportCardsViewerSaveToSamsungPay,
      @NonNull TransportCardsViewerSkeletonBinding transportCardsViewerSkeletonContainer,
      @NonNull ImageView transportCardsViewerStatusArrow,
      @NonNull LinearLayout transportCardsViewerStatusContainer,
      @NonNull ImageView transportCardsViewerStatusIcon,
      @NonNull MaterialTextView transportCardsViewerStatusTitle,
      @NonNull MaterialButton transportCardsViewerTicketBuy,
      @NonNull ImageView transportCardsViewerTicketsArrow,
      @NonNull ConstraintLayout transportCardsViewerTicketsContainer,
      @NonNull RecyclerView transportCardsViewerTicketsList,
      @NonNull MaterialTextView transportCardsViewerTicketsTitle,
      @NonNull MaterialTextView transportCardsViewerTopUp,
      @NonNull MaterialButton transportCardsViewerTransfer,
      @NonNull MaterialTextView transportCardsViewerTransferCard,
      @NonNull MaterialTextView transportCardsViewerUnbind,
      @NonNull MaterialTextView transportCardsViewerUnblock,
      @NonNull MaterialButton transportCardsViewerWritePayment) {
    // These are plain field stores. No view is touched or configured here, so any view setup is
    // left to whoever holds the binding.
    this.rootView = rootView;
    this.profileTransportCardsViewerProgress = profileTransportCardsViewerProgress;
    this.transportCardsViewerAbortBind = transportCardsViewerAbortBind;
    this.transportCardsViewerActions = transportCardsViewerActions;
    this.transportCardsViewerActionsContainer = transportCardsViewerActionsContainer;
    this.transportCardsViewerBlockCard = transportCardsViewerBlockCard;
    this.transportCardsViewerCancelTransfer = transportCardsViewerCancelTransfer;
    this.transportCardsViewerCardsPager = transportCardsViewerCardsPager;
    this.transportCardsViewerConfirmPayment = transportCardsViewerConfirmPayment;
    this.transportCardsViewerContainer = transportCardsViewerContainer;
    this.transportCardsViewerDeleteCard = transportCardsViewerDeleteCard;
    this.transportCardsViewerHistory = transportCardsViewerHistory;
    this.transportCardsViewerMainContainer = transportCardsViewerMainContainer;
    this.transportCardsViewerMessage = transportCardsViewerMessage;
    this.transportCardsViewerName = transportCardsViewerName;
    this.transportCardsViewerNumber = transportCardsViewerNumber;
    this.transportCardsViewerRename = transportCardsViewerRename;
    this.transportCardsViewerRestore = transportCardsViewerRestore;
    this.transportCardsViewerSaveToGooglePay = transportCardsViewerSaveToGooglePay;
    this.transportCardsViewerSaveToSamsungPay = transportCardsViewerSaveToSamsungPay;
    this.transportCardsViewerSkeletonContainer = transportCardsViewerSkeletonContainer;
    this.transportCardsViewerStatusArrow = transportCardsViewerStatusArrow;
    this.transportCardsViewerStatusContainer = transportCardsViewerStatusContainer;
    this.transportCardsViewerStatusIcon = transportCardsViewerStatusIcon;
    this.transportCardsViewerStatusTitle = transportCardsViewerStatusTitle;
    this.transportCardsViewerTicketBuy = transportCardsViewerTicketBuy;
    this.transportCardsViewerTicketsArrow = transportCardsViewerTicketsArrow;
    this.transportCardsViewerTicketsContainer = transportCardsViewerTicketsContainer;
    this.transportCardsViewerTicketsList = transportCardsViewerTicketsList;
    this.transportCardsViewerTicketsTitle = transportCardsViewerTicketsTitle;
    this.transportCardsViewerTopUp = transportCardsViewerTopUp;
    this.transportCardsViewerTransfer = transportCardsViewerTransfer;
    this.transportCardsViewerTransferCard = transportCardsViewerTransferCard;
    this.transportCardsViewerUnbind = transportCardsViewerUnbind;
    this.transportCardsViewerUnblock = transportCardsViewerUnblock;
    this.transportCardsViewerWritePayment = transportCardsViewerWritePayment;
  }

  /**
   * Returns the same FrameLayout that was passed to the constructor. The covariant return type
   * lets callers use it as a FrameLayout without casting, for example when handing it to
   * setContentView.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The view is inflated without parent layout params and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static TransportCardsViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. The returned binding's getRoot is the inflated view
   * whether or not it was attached.
   */
  @NonNull
  public static TransportCardsViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than the
    // parent, which is the view bind needs. A non-null parent still supplies the layout params for
    // that root.
    View root = inflater.inflate(R.layout.transport_cards___viewer, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true the parent is
    // dereferenced, so it has to be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required id, this throws after the view has already been added to
    // parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Builds the binding from an existing view tree. rootView must be the layout's root, because
   * lookups search only beneath it and the root itself is cast to FrameLayout.
   */
  @NonNull
  public static TransportCardsViewerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labeled block so the
    // failure path after the block can still read which id was missing.
    int id;
    // Each failed lookup leaves this block with break, which skips the return. Falling out of the
    // block is the only way to reach the throw below.
    missingId: {
      id = R.id.profile__transport_cards___viewer__progress;
      // ViewBindings.findChildViewById searches the subtrees under rootView's children, so
      // rootView itself never matches, and it returns null when rootView is not a ViewGroup. The
      // result is cast to the declared variable type, so a view of another class under this id
      // throws ClassCastException.
      CircularProgressIndicator profileTransportCardsViewerProgress = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in declaration order and stop at the first null, so the error reports only the
      // first missing id. For example, if both abort_bind and history are absent, the message
      // names abort_bind and history is never looked up.
      if (profileTransportCardsViewerProgress == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__abort_bind;
      MaterialButton transportCardsViewerAbortBind = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerAbortBind == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__actions;
      MaterialTextView transportCardsViewerActions = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerActions == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__actions__container;
      LinearLayout transportCardsViewerActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerActionsContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__block_card;
      MaterialTextView transportCardsViewerBlockCard = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerBlockCard == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__cancel_transfer;
      MaterialTextView transportCardsViewerCancelTransfer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerCancelTransfer == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__cards_pager;
      ViewPager2 transportCardsViewerCardsPager = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerCardsPager == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__confirm_payment;
      MaterialButton transportCardsViewerConfirmPayment = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerConfirmPayment == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__container;
      NestedScrollView transportCardsViewerContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__delete_card;
      MaterialTextView transportCardsViewerDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerDeleteCard == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__history;
      MaterialTextView transportCardsViewerHistory = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerHistory == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__main_container;
      FrameLayout transportCardsViewerMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerMainContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__message;
      MaterialTextView transportCardsViewerMessage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerMessage == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__name;
      MaterialTextView transportCardsViewerName = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerName == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__number;
      MaterialTextView transportCardsViewerNumber = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerNumber == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__rename;
      MaterialTextView transportCardsViewerRename = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerRename == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__restore;
      MaterialButton transportCardsViewerRestore = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerRestore == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__save_to_google_pay;
      ImageView transportCardsViewerSaveToGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerSaveToGooglePay == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__save_to_samsung_pay;
      ImageView transportCardsViewerSaveToSamsungPay = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerSaveToSamsungPay == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__skeleton__container;
      // Found as a plain View because it is not kept itself. It only serves as the root handed to
      // the nested binding.
      View transportCardsViewerSkeletonContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerSkeletonContainer == null) {
        break missingId;
      }
      // The nested bind checks the skeleton's own children and throws its own exception if one is
      // missing. That happens before any of the lookups that follow here run.
      TransportCardsViewerSkeletonBinding binding_transportCardsViewerSkeletonContainer = TransportCardsViewerSkeletonBinding.bind(transportCardsViewerSkeletonContainer);

      id = R.id.transport_cards___viewer__status__arrow;
      ImageView transportCardsViewerStatusArrow = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerStatusArrow == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__status__container;
      LinearLayout transportCardsViewerStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerStatusContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__status__icon;
      ImageView transportCardsViewerStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerStatusIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__status__title;
      MaterialTextView transportCardsViewerStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerStatusTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__ticket__buy;
      MaterialButton transportCardsViewerTicketBuy = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTicketBuy == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__tickets__arrow;
      ImageView transportCardsViewerTicketsArrow = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTicketsArrow == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__tickets__container;
      ConstraintLayout transportCardsViewerTicketsContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTicketsContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__tickets__list;
      RecyclerView transportCardsViewerTicketsList = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTicketsList == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__tickets__title;
      MaterialTextView transportCardsViewerTicketsTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTicketsTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__top_up;
      MaterialTextView transportCardsViewerTopUp = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTopUp == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__transfer;
      MaterialButton transportCardsViewerTransfer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTransfer == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__transfer_card;
      MaterialTextView transportCardsViewerTransferCard = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTransferCard == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__unbind;
      MaterialTextView transportCardsViewerUnbind = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerUnbind == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__unblock;
      MaterialTextView transportCardsViewerUnblock = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerUnblock == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__write_payment;
      MaterialButton transportCardsViewerWritePayment = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerWritePayment == null) {
        break missingId;
      }

      // Reached only when all 35 lookups have succeeded. The cast to FrameLayout happens only
      // here, so a root of the wrong type is detected after every child id has been found.
      return new TransportCardsViewerBinding((FrameLayout) rootView, profileTransportCardsViewerProgress,
          transportCardsViewerAbortBind, transportCardsViewerActions, transportCardsViewerActionsContainer,
          transportCardsViewerBlockCard, transportCardsViewerCancelTransfer, transportCardsViewerCardsPager,
          transportCardsViewerConfirmPayment, transportCardsViewerContainer, transportCardsViewerDeleteCard,
          transportCardsViewerHistory, transportCardsViewerMainContainer, transportCardsViewerMessage,
          transportCardsViewerName, transportCardsViewerNumber, transportCardsViewerRename,
          transportCardsViewerRestore, transportCardsViewerSaveToGooglePay, transportCardsViewerSaveToSamsungPay,
          binding_transportCardsViewerSkeletonContainer, transportCardsViewerStatusArrow,
          transportCardsViewerStatusContainer, transportCardsViewerStatusIcon, transportCardsViewerStatusTitle,
          transportCardsViewerTicketBuy, transportCardsViewerTicketsArrow, transportCardsViewerTicketsContainer,
          transportCardsViewerTicketsList, transportCardsViewerTicketsTitle, transportCardsViewerTopUp,
          transportCardsViewerTransfer, transportCardsViewerTransferCard, transportCardsViewerUnbind,
          transportCardsViewerUnblock, transportCardsViewerWritePayment);
    }
    // id still holds the value from the lookup that failed. getResourceName turns it into its
    // package:type/entry form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception signals that the layout lacks a required view. Callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
