/*
 * Binds the transfer screen layout: a LinearLayout root whose children include a container, source
 * and destination card names, numbers and icons, a next text, a progress bar and an included
 * skeleton, all exposed as public final fields. inflate creates the view tree and passes its root
 * to bind. bind resolves the ten plain children and the skeleton include in a fixed order, wraps
 * the skeleton in its own binding class, and builds the instance only when every lookup succeeded.
 * A missing child ends the lookup at once and raises a NullPointerException carrying that child's
 * resource name.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___troika__transfer layout.
 */
public final class TransportCardsTroikaTransferBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given root to LinearLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout transportCardsTroikaTransferContainer;

  @NonNull
  public final TextView transportCardsTroikaTransferFromCardName;

  @NonNull
  public final TextView transportCardsTroikaTransferFromCardNumber;

  @NonNull
  public final ImageView transportCardsTroikaTransferFromIcon;

  @NonNull
  public final TextView transportCardsTroikaTransferNext;

  @NonNull
  public final ProgressBar transportCardsTroikaTransferProgress;

  /**
   * Nested binding for the included skeleton layout rather than a raw view, so callers reach its
   * root through getRoot.
   */
  @NonNull
  public final TransportCardsTroikaTransferSkeletonBinding transportCardsTroikaTransferSkeleton;

  @NonNull
  public final TextView transportCardsTroikaTransferToCardName;

  @NonNull
  public final TextView transportCardsTroikaTransferToCardNumber;

  @NonNull
  public final LinearLayout transportCardsTroikaTransferToContainer;

  @NonNull
  public final ImageView transportCardsTroikaTransferToIcon;

  /**
   * The constructor is private, so instances come only from bind, which checks every view before
   * calling it.
   */
  private TransportCardsTroikaTransferBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout transportCardsTroikaTransferContainer, @NonNull TextView transportCardsTroikaTransferFromCardName, @NonNull TextView transportCardsTroikaTransferFromCardNumber, @NonNull ImageView transportCardsTroikaTransferFromIcon, @NonNull TextView transportCardsTroikaTransferNext, @NonNull ProgressBar transportCardsTroikaTransferProgress, @NonNull TransportCardsTroikaTransferSkeletonBinding transportCardsTroikaTransferSkeleton, @NonNull TextView transportCardsTroikaTransferToCardName, @NonNull TextView transportCardsTroikaTransferToCardNumber, @NonNull LinearLayout transportCardsTroikaTransferToContainer, @NonNull ImageView transportCardsTroikaTransferToIcon) {
    this.rootView = rootView;
    this.transportCardsTroikaTransferContainer = transportCardsTroikaTransferContainer;
    this.transportCardsTroikaTransferFromCardName = transportCardsTroikaTransferFromCardName;
    this.transportCardsTroikaTransferFromCardNumber = transportCardsTroikaTransferFromCardNumber;
    this.transportCardsTroikaTransferFromIcon = transportCardsTroikaTransferFromIcon;
    this.transportCardsTroikaTransferNext = transportCardsTroikaTransferNext;
    this.transportCardsTroikaTransferProgress = transportCardsTroikaTransferProgress;
    this.transportCardsTroikaTransferSkeleton = transportCardsTroikaTransferSkeleton;
    this.transportCardsTroikaTransferToCardName = transportCardsTroikaTransferToCardName;
    this.transportCardsTroikaTransferToCardNumber = transportCardsTroikaTransferToCardNumber;
    this.transportCardsTroikaTransferToContainer = transportCardsTroikaTransferToContainer;
    this.transportCardsTroikaTransferToIcon = transportCardsTroikaTransferToIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static TransportCardsTroikaTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so parent only provides layout params.
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.transport_cards___troika__transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaTransferBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom. The first one that yields null breaks out with id set to that
    // view's id, and the views after it are not searched.
    missingId: {
      id = R.id.transport_cards___troika__transfer__container;
      LinearLayout transportCardsTroikaTransferContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__from__card_name;
      TextView transportCardsTroikaTransferFromCardName = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferFromCardName == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__from__card_number;
      TextView transportCardsTroikaTransferFromCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferFromCardNumber == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__from__icon;
      ImageView transportCardsTroikaTransferFromIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferFromIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__next;
      TextView transportCardsTroikaTransferNext = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferNext == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__progress;
      ProgressBar transportCardsTroikaTransferProgress = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferProgress == null) {
        break missingId;
      }

      // The skeleton is an include: its root view is found by the include id and then handed to
      // the skeleton binding's bind below.
      id = R.id.transport_cards___troika__transfer__skeleton;
      View transportCardsTroikaTransferSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferSkeleton == null) {
        break missingId;
      }
      // Wrapping happens here, before the remaining lookups, so if a later view is missing the
      // method throws and this nested binding is dropped. The skeleton binding casts the found
      // view to LinearLayout.
      TransportCardsTroikaTransferSkeletonBinding binding_transportCardsTroikaTransferSkeleton = TransportCardsTroikaTransferSkeletonBinding.bind(transportCardsTroikaTransferSkeleton);

      id = R.id.transport_cards___troika__transfer__to__card_name;
      TextView transportCardsTroikaTransferToCardName = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferToCardName == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__to__card_number;
      TextView transportCardsTroikaTransferToCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferToCardNumber == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__to__container;
      LinearLayout transportCardsTroikaTransferToContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferToContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__to__icon;
      ImageView transportCardsTroikaTransferToIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferToIcon == null) {
        break missingId;
      }

      // Reached only when all lookups found a view. Several parameters share the type TextView or
      // LinearLayout, so arguments passed in the wrong order would still compile; their order must
      // match the constructor's parameter order.
      return new TransportCardsTroikaTransferBinding((LinearLayout) rootView, transportCardsTroikaTransferContainer, transportCardsTroikaTransferFromCardName, transportCardsTroikaTransferFromCardNumber, transportCardsTroikaTransferFromIcon, transportCardsTroikaTransferNext, transportCardsTroikaTransferProgress, binding_transportCardsTroikaTransferSkeleton, transportCardsTroikaTransferToCardName, transportCardsTroikaTransferToCardNumber, transportCardsTroikaTransferToContainer, transportCardsTroikaTransferToIcon);
    }
    // Example: if every view up to the progress bar is found but the skeleton include is absent,
    // id still holds the skeleton id, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
