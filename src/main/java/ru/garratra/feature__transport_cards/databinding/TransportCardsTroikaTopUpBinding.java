/*
 * Holds typed references to every view of the top-up screen layout. The inflate methods inflate
 * that layout without attaching it and add it to the parent only on request. Both then pass the
 * result to bind. bind looks up each required child by id and stops at the first one not found,
 * throwing a NullPointerException that carries that id's resource name. When every lookup
 * succeeds, the references go into an immutable instance. The skeleton child is wrapped in its own
 * TransportCardsTroikaTopUpSkeletonBinding, and the root FrameLayout is exposed both through
 * getRoot and as a public field.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.common.MaskedEditText;
import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaTopUpBinding implements ViewBinding {
  /**
   * This is the same object as transportCardsTroikaTopUpRootContainer, because bind casts the one
   * root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout transportCardsTroikaTopUpContainer;

  @NonNull
  public final TextInputEditText transportCardsTroikaTopUpEmail;

  @NonNull
  public final TextInputLayout transportCardsTroikaTopUpEmailContainer;

  @NonNull
  public final MaterialTextView transportCardsTroikaTopUpEmailTitle;

  @NonNull
  public final MaterialButton transportCardsTroikaTopUpNext;

  @NonNull
  public final MaskedEditText transportCardsTroikaTopUpNumber;

  @NonNull
  public final TextInputLayout transportCardsTroikaTopUpNumberContainer;

  @NonNull
  public final MaterialTextView transportCardsTroikaTopUpNumberTitle;

  @NonNull
  public final MaterialTextView transportCardsTroikaTopUpOffer;

  @NonNull
  public final MaterialButton transportCardsTroikaTopUpPayTypeAdd;

  @NonNull
  public final ImageView transportCardsTroikaTopUpPayTypeIcon;

  @NonNull
  public final MaterialTextView transportCardsTroikaTopUpPayTypeTitle;

  @NonNull
  public final TextInputEditText transportCardsTroikaTopUpPrice;

  @NonNull
  public final TextInputLayout transportCardsTroikaTopUpPriceContainer;

  @NonNull
  public final RecyclerView transportCardsTroikaTopUpPricesList;

  @NonNull
  public final CircularProgressIndicator transportCardsTroikaTopUpProgress;

  @NonNull
  public final FrameLayout transportCardsTroikaTopUpRootContainer;

  @NonNull
  public final NestedScrollView transportCardsTroikaTopUpScroll;

  /**
   * This field holds the nested binding rather than the raw view; its root is the view found under
   * the skeleton id.
   */
  @NonNull
  public final TransportCardsTroikaTopUpSkeletonBinding transportCardsTroikaTopUpSkeleton;

  @NonNull
  public final TextInputEditText transportCardsTroikaTopUpTicket;

  @NonNull
  public final TextInputLayout transportCardsTroikaTopUpTicketContainer;

  @NonNull
  public final MaterialTextView transportCardsTroikaTopUpTitle;

  /**
   * The constructor is private, so instances come only from bind, where every looked-up reference
   * has already passed a null check.
   */
  private TransportCardsTroikaTopUpBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout transportCardsTroikaTopUpContainer,
      @NonNull TextInputEditText transportCardsTroikaTopUpEmail,
      @NonNull TextInputLayout transportCardsTroikaTopUpEmailContainer,
      @NonNull MaterialTextView transportCardsTroikaTopUpEmailTitle,
      @NonNull MaterialButton transportCardsTroikaTopUpNext,
      @NonNull MaskedEditText transportCardsTroikaTopUpNumber,
      @NonNull TextInputLayout transportCardsTroikaTopUpNumberContainer,
      @NonNull MaterialTextView transportCardsTroikaTopUpNumberTitle,
      @NonNull MaterialTextView transportCardsTroikaTopUpOffer,
      @NonNull MaterialButton transportCardsTroikaTopUpPayTypeAdd,
      @NonNull ImageView transportCardsTroikaTopUpPayTypeIcon,
      @NonNull MaterialTextView transportCardsTroikaTopUpPayTypeTitle,
      @NonNull TextInputEditText transportCardsTroikaTopUpPrice,
      @NonNull TextInputLayout transportCardsTroikaTopUpPriceContainer,
      @NonNull RecyclerView transportCardsTroikaTopUpPricesList,
      @NonNull CircularProgressIndicator transportCardsTroikaTopUpProgress,
      @NonNull FrameLayout transportCardsTroikaTopUpRootContainer,
      @NonNull NestedScrollView transportCardsTroikaTopUpScroll,
      @NonNull TransportCardsTroikaTopUpSkeletonBinding transportCardsTroikaTopUpSkeleton,
      @NonNull TextInputEditText transportCardsTroikaTopUpTicket,
      @NonNull TextInputLayout transportCardsTroikaTopUpTicketContainer,
      @NonNull MaterialTextView transportCardsTroikaTopUpTitle) {
    this.rootView = rootView;
    this.transportCardsTroikaTopUpContainer = transportCardsTroikaTopUpContainer;
    this.transportCardsTroikaTopUpEmail = transportCardsTroikaTopUpEmail;
    this.transportCardsTroikaTopUpEmailContainer = transportCardsTroikaTopUpEmailContainer;
    this.transportCardsTroikaTopUpEmailTitle = transportCardsTroikaTopUpEmailTitle;
    this.transportCardsTroikaTopUpNext = transportCardsTroikaTopUpNext;
    this.transportCardsTroikaTopUpNumber = transportCardsTroikaTopUpNumber;
    this.transportCardsTroikaTopUpNumberContainer = transportCardsTroikaTopUpNumberContainer;
    this.transportCardsTroikaTopUpNumberTitle = transportCardsTroikaTopUpNumberTitle;
    this.transportCardsTroikaTopUpOffer = transportCardsTroikaTopUpOffer;
    this.transportCardsTroikaTopUpPayTypeAdd = transportCardsTroikaTopUpPayTypeAdd;
    this.transportCardsTroikaTopUpPayTypeIcon = transportCardsTroikaTopUpPayTypeIcon;
    this.transportCardsTroikaTopUpPayTypeTitle = transportCardsTroikaTopUpPayTypeTitle;
    this.transportCardsTroikaTopUpPrice = transportCardsTroikaTopUpPrice;
    this.transportCardsTroikaTopUpPriceContainer = transportCardsTroikaTopUpPriceContainer;
    this.transportCardsTroikaTopUpPricesList = transportCardsTroikaTopUpPricesList;
    this.transportCardsTroikaTopUpProgress = transportCardsTroikaTopUpProgress;
    this.transportCardsTroikaTopUpRootContainer = transportCardsTroikaTopUpRootContainer;
    this.transportCardsTroikaTopUpScroll = transportCardsTroikaTopUpScroll;
    this.transportCardsTroikaTopUpSkeleton = transportCardsTroikaTopUpSkeleton;
    this.transportCardsTroikaTopUpTicket = transportCardsTroikaTopUpTicket;
    this.transportCardsTroikaTopUpTicketContainer = transportCardsTroikaTopUpTicketContainer;
    this.transportCardsTroikaTopUpTitle = transportCardsTroikaTopUpTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parent, so the root's layout attributes are not resolved against any container and
   * the returned view is detached.
   */
  @NonNull
  public static TransportCardsTroikaTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, but the parent is still passed so
    // the root gets layout params suited to it. If attachToParent is true, parent must be
    // non-null, or addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.transport_cards___troika__top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first failure ends the method. So if both the email
   * field and the title were missing, the error would name the email id, because it is checked
   * first.
   */
  @NonNull
  public static TransportCardsTroikaTopUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw. At that point id still holds the id that was not found.
    missingId: {
      id = R.id.transport_cards___troika__top_up__container;
      // findChildViewById searches the root's descendants rather than the root itself, and returns
      // null when nothing matches.
      ConstraintLayout transportCardsTroikaTopUpContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__email;
      TextInputEditText transportCardsTroikaTopUpEmail = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpEmail == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__email__container;
      TextInputLayout transportCardsTroikaTopUpEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpEmailContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__email__title;
      MaterialTextView transportCardsTroikaTopUpEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpEmailTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__next;
      MaterialButton transportCardsTroikaTopUpNext = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpNext == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__number;
      MaskedEditText transportCardsTroikaTopUpNumber = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpNumber == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__number__container;
      TextInputLayout transportCardsTroikaTopUpNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpNumberContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__number__title;
      MaterialTextView transportCardsTroikaTopUpNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpNumberTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__offer;
      MaterialTextView transportCardsTroikaTopUpOffer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpOffer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__pay_type__add;
      MaterialButton transportCardsTroikaTopUpPayTypeAdd = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpPayTypeAdd == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__pay_type__icon;
      ImageView transportCardsTroikaTopUpPayTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpPayTypeIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__pay_type__title;
      MaterialTextView transportCardsTroikaTopUpPayTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpPayTypeTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__price;
      TextInputEditText transportCardsTroikaTopUpPrice = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpPrice == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__price__container;
      TextInputLayout transportCardsTroikaTopUpPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpPriceContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__prices__list;
      RecyclerView transportCardsTroikaTopUpPricesList = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpPricesList == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__progress;
      CircularProgressIndicator transportCardsTroikaTopUpProgress = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpProgress == null) {
        break missingId;
      }

      // The root container is not looked up by id, because the root is not among its own
      // descendants. It is simply the root view cast to FrameLayout. A root of another type fails
      // here with a ClassCastException instead of the missing-view error.
      FrameLayout transportCardsTroikaTopUpRootContainer = (FrameLayout) rootView;

      id = R.id.transport_cards___troika__top_up__scroll;
      NestedScrollView transportCardsTroikaTopUpScroll = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpScroll == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__skeleton;
      // The skeleton is found as a plain View because the nested binding performs its own cast.
      View transportCardsTroikaTopUpSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpSkeleton == null) {
        break missingId;
      }
      // TransportCardsTroikaTopUpSkeletonBinding.bind casts this view to ShimmerFrameLayout, so a
      // view of another type fails there with a ClassCastException.
      TransportCardsTroikaTopUpSkeletonBinding binding_transportCardsTroikaTopUpSkeleton = TransportCardsTroikaTopUpSkeletonBinding.bind(transportCardsTroikaTopUpSkeleton);

      id = R.id.transport_cards___troika__top_up__ticket;
      TextInputEditText transportCardsTroikaTopUpTicket = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpTicket == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__ticket__container;
      TextInputLayout transportCardsTroikaTopUpTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpTicketContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__top_up__title;
      MaterialTextView transportCardsTroikaTopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTopUpTitle == null) {
        break missingId;
      }

      // Reaching this return means all twenty-one lookups found a view. The root is cast again
      // here for the rootView field.
      return new TransportCardsTroikaTopUpBinding((FrameLayout) rootView,
          transportCardsTroikaTopUpContainer, transportCardsTroikaTopUpEmail,
          transportCardsTroikaTopUpEmailContainer, transportCardsTroikaTopUpEmailTitle,
          transportCardsTroikaTopUpNext, transportCardsTroikaTopUpNumber,
          transportCardsTroikaTopUpNumberContainer, transportCardsTroikaTopUpNumberTitle,
          transportCardsTroikaTopUpOffer, transportCardsTroikaTopUpPayTypeAdd,
          transportCardsTroikaTopUpPayTypeIcon, transportCardsTroikaTopUpPayTypeTitle,
          transportCardsTroikaTopUpPrice, transportCardsTroikaTopUpPriceContainer,
          transportCardsTroikaTopUpPricesList, transportCardsTroikaTopUpProgress,
          transportCardsTroikaTopUpRootContainer, transportCardsTroikaTopUpScroll,
          binding_transportCardsTroikaTopUpSkeleton, transportCardsTroikaTopUpTicket,
          transportCardsTroikaTopUpTicketContainer, transportCardsTroikaTopUpTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the error
    // message. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
