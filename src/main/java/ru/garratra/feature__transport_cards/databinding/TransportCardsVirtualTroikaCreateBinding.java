/*
 * Holds typed references to the views of the transport_cards___virtual_troika__create layout, so
 * callers can reach them without looking them up. Both inflate overloads inflate that layout and
 * pass its root to bind. bind finds every required view by id in a fixed order and fails on the
 * first one that is absent. The skeleton child is not stored as a view; it is wrapped in
 * TransportCardsVirtualTroikaCreateSkeletonBinding, and its ShimmerFrameLayout root comes through
 * that binding's getRoot. Instances are created only through bind, so every public field is set
 * once and is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__transport_cards.R;

/**
 * Meets the ViewBinding getRoot contract by returning the FrameLayout that bind was given.
 */
public final class TransportCardsVirtualTroikaCreateBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which narrows the
   * return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout transportCardsVirtualTroikaCreateContainer;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaCreateDescription;

  @NonNull
  public final MaterialButton transportCardsVirtualTroikaCreateNext;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaCreateOffer;

  @NonNull
  public final MaterialButton transportCardsVirtualTroikaCreatePayTypeAdd;

  @NonNull
  public final ImageView transportCardsVirtualTroikaCreatePayTypeIcon;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaCreatePayTypeTitle;

  @NonNull
  public final CircularProgressIndicator transportCardsVirtualTroikaCreateProgress;

  /**
   * A nested binding, not a view: bind wraps the found skeleton view with
   * TransportCardsVirtualTroikaCreateSkeletonBinding.bind, and that binding's getRoot gives the
   * ShimmerFrameLayout.
   */
  @NonNull
  public final TransportCardsVirtualTroikaCreateSkeletonBinding transportCardsVirtualTroikaCreateSkeleton;

  /**
   * Typed as plain View, so only View methods are available through it without a cast.
   */
  @NonNull
  public final View transportCardsVirtualTroikaCreateSpace;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaCreateTicket;

  @NonNull
  public final TextInputLayout transportCardsVirtualTroikaCreateTicketContainer;

  @NonNull
  public final TextInputEditText transportCardsVirtualTroikaCreateTicketInput;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaCreateWallet;

  @NonNull
  public final ImageView transportCardsVirtualTroikaCreateWalletArrow;

  @NonNull
  public final LinearLayout transportCardsVirtualTroikaCreateWalletContainer;

  @NonNull
  public final ImageView transportCardsVirtualTroikaCreateWalletIcon;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaCreateWalletInput;

  private TransportCardsVirtualTroikaCreateBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout transportCardsVirtualTroikaCreateContainer,
      @NonNull MaterialTextView transportCardsVirtualTroikaCreateDescription,
      @NonNull MaterialButton transportCardsVirtualTroikaCreateNext,
      @NonNull MaterialTextView transportCardsVirtualTroikaCreateOffer,
      @NonNull MaterialButton transportCardsVirtualTroikaCreatePayTypeAdd,
      @NonNull ImageView transportCardsVirtualTroikaCreatePayTypeIcon,
      @NonNull MaterialTextView transportCardsVirtualTroikaCreatePayTypeTitle,
      @NonNull CircularProgressIndicator transportCardsVirtualTroikaCreateProgress,
      @NonNull TransportCardsVirtualTroikaCreateSkeletonBinding transportCardsVirtualTroikaCreateSkeleton,
      @NonNull View transportCardsVirtualTroikaCreateSpace,
      @NonNull MaterialTextView transportCardsVirtualTroikaCreateTicket,
      @NonNull TextInputLayout transportCardsVirtualTroikaCreateTicketContainer,
      @NonNull TextInputEditText transportCardsVirtualTroikaCreateTicketInput,
      @NonNull MaterialTextView transportCardsVirtualTroikaCreateWallet,
      @NonNull ImageView transportCardsVirtualTroikaCreateWalletArrow,
      @NonNull LinearLayout transportCardsVirtualTroikaCreateWalletContainer,
      @NonNull ImageView transportCardsVirtualTroikaCreateWalletIcon,
      @NonNull MaterialTextView transportCardsVirtualTroikaCreateWalletInput) {
    this.rootView = rootView;
    this.transportCardsVirtualTroikaCreateContainer = transportCardsVirtualTroikaCreateContainer;
    this.transportCardsVirtualTroikaCreateDescription = transportCardsVirtualTroikaCreateDescription;
    this.transportCardsVirtualTroikaCreateNext = transportCardsVirtualTroikaCreateNext;
    this.transportCardsVirtualTroikaCreateOffer = transportCardsVirtualTroikaCreateOffer;
    this.transportCardsVirtualTroikaCreatePayTypeAdd = transportCardsVirtualTroikaCreatePayTypeAdd;
    this.transportCardsVirtualTroikaCreatePayTypeIcon = transportCardsVirtualTroikaCreatePayTypeIcon;
    this.transportCardsVirtualTroikaCreatePayTypeTitle = transportCardsVirtualTroikaCreatePayTypeTitle;
    this.transportCardsVirtualTroikaCreateProgress = transportCardsVirtualTroikaCreateProgress;
    this.transportCardsVirtualTroikaCreateSkeleton = transportCardsVirtualTroikaCreateSkeleton;
    this.transportCardsVirtualTroikaCreateSpace = transportCardsVirtualTroikaCreateSpace;
    this.transportCardsVirtualTroikaCreateTicket = transportCardsVirtualTroikaCreateTicket;
    this.transportCardsVirtualTroikaCreateTicketContainer = transportCardsVirtualTroikaCreateTicketContainer;
    this.transportCardsVirtualTroikaCreateTicketInput = transportCardsVirtualTroikaCreateTicketInput;
    this.transportCardsVirtualTroikaCreateWallet = transportCardsVirtualTroikaCreateWallet;
    this.transportCardsVirtualTroikaCreateWalletArrow = transportCardsVirtualTroikaCreateWalletArrow;
    this.transportCardsVirtualTroikaCreateWalletContainer = transportCardsVirtualTroikaCreateWalletContainer;
    this.transportCardsVirtualTroikaCreateWalletIcon = transportCardsVirtualTroikaCreateWalletIcon;
    this.transportCardsVirtualTroikaCreateWalletInput = transportCardsVirtualTroikaCreateWalletInput;
  }

  /**
   * Returns the same object bind received, already cast to FrameLayout; no lookup happens here.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsVirtualTroikaCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static TransportCardsVirtualTroikaCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while parent
    // still supplies suitable layout params; attaching inside inflate would return the parent and
    // hand bind the wrong view.
    View root = inflater.inflate(R.layout.transport_cards___virtual_troika__create, parent, false);
    // Attaching is done by hand after inflation, so both paths pass the same root to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id not found, and ClassCastException if
   * a found view or rootView has a different type.
   */
  @NonNull
  public static TransportCardsVirtualTroikaCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error code below, so
    // each check needs only one break. Lookups run in the listed order and only the first absent
    // id is reported; for example, a layout lacking both next and offer reports next.
    missingId: {
      id = R.id.transport_cards___virtual_troika__create__container;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when the id is absent.
      ConstraintLayout transportCardsVirtualTroikaCreateContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__description;
      MaterialTextView transportCardsVirtualTroikaCreateDescription = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateDescription == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__next;
      // The generic result is cast on assignment, so if the layout gives this id a view class
      // other than MaterialButton, the assignment throws ClassCastException.
      MaterialButton transportCardsVirtualTroikaCreateNext = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateNext == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__offer;
      MaterialTextView transportCardsVirtualTroikaCreateOffer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateOffer == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__pay_type__add;
      MaterialButton transportCardsVirtualTroikaCreatePayTypeAdd = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreatePayTypeAdd == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__pay_type__icon;
      ImageView transportCardsVirtualTroikaCreatePayTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreatePayTypeIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__pay_type__title;
      MaterialTextView transportCardsVirtualTroikaCreatePayTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreatePayTypeTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__progress;
      CircularProgressIndicator transportCardsVirtualTroikaCreateProgress = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateProgress == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__skeleton;
      // Looked up as plain View because its concrete type is checked by the nested bind that
      // follows.
      View transportCardsVirtualTroikaCreateSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateSkeleton == null) {
        break missingId;
      }
      // The nested bind casts the skeleton view to ShimmerFrameLayout, so a skeleton of another
      // type fails here with ClassCastException before the remaining lookups run.
      TransportCardsVirtualTroikaCreateSkeletonBinding binding_transportCardsVirtualTroikaCreateSkeleton = TransportCardsVirtualTroikaCreateSkeletonBinding.bind(transportCardsVirtualTroikaCreateSkeleton);

      id = R.id.transport_cards___virtual_troika__create__space;
      View transportCardsVirtualTroikaCreateSpace = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateSpace == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__ticket;
      MaterialTextView transportCardsVirtualTroikaCreateTicket = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateTicket == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__ticket__container;
      TextInputLayout transportCardsVirtualTroikaCreateTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateTicketContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__ticket__input;
      TextInputEditText transportCardsVirtualTroikaCreateTicketInput = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateTicketInput == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__wallet;
      MaterialTextView transportCardsVirtualTroikaCreateWallet = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateWallet == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__wallet__arrow;
      ImageView transportCardsVirtualTroikaCreateWalletArrow = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateWalletArrow == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__wallet__container;
      LinearLayout transportCardsVirtualTroikaCreateWalletContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateWalletContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__wallet__icon;
      ImageView transportCardsVirtualTroikaCreateWalletIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateWalletIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__create__wallet__input;
      MaterialTextView transportCardsVirtualTroikaCreateWalletInput = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaCreateWalletInput == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a missing view is reported before a
      // wrong root type.
      return new TransportCardsVirtualTroikaCreateBinding((FrameLayout) rootView,
          transportCardsVirtualTroikaCreateContainer, transportCardsVirtualTroikaCreateDescription,
          transportCardsVirtualTroikaCreateNext, transportCardsVirtualTroikaCreateOffer,
          transportCardsVirtualTroikaCreatePayTypeAdd, transportCardsVirtualTroikaCreatePayTypeIcon,
          transportCardsVirtualTroikaCreatePayTypeTitle, transportCardsVirtualTroikaCreateProgress,
          binding_transportCardsVirtualTroikaCreateSkeleton, transportCardsVirtualTroikaCreateSpace,
          transportCardsVirtualTroikaCreateTicket, transportCardsVirtualTroikaCreateTicketContainer,
          transportCardsVirtualTroikaCreateTicketInput, transportCardsVirtualTroikaCreateWallet,
          transportCardsVirtualTroikaCreateWalletArrow,
          transportCardsVirtualTroikaCreateWalletContainer,
          transportCardsVirtualTroikaCreateWalletIcon, transportCardsVirtualTroikaCreateWalletInput);
    }
    // id still holds the value set just before the failing lookup, so getResourceName returns its
    // full name in package:type/entry form, ending in id/ followed by the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; the message gives the exact id that is
    // missing from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
