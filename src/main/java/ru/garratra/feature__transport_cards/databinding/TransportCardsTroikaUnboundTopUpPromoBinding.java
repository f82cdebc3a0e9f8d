/*
 * Binds the promo top-up layout: a FrameLayout root holding two buttons, a container and an
 * included skeleton. bind checks the four IDs in order and throws a NullPointerException naming
 * the first one that is missing. The skeleton view is passed to
 * TransportCardsTroikaUnboundTopUpPromoSkeletonBinding.bind, so callers reach it through a nested
 * binding instead of a bare View.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaUnboundTopUpPromoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton transportCardsTroikaUnboundTopUpPromoAddCard;

  @NonNull
  public final LinearLayout transportCardsTroikaUnboundTopUpPromoContainer;

  @NonNull
  public final MaterialButton transportCardsTroikaUnboundTopUpPromoNext;

  /**
   * Nested binding for the included skeleton; its getRoot gives the ShimmerFrameLayout found under
   * the skeleton ID.
   */
  @NonNull
  public final TransportCardsTroikaUnboundTopUpPromoSkeletonBinding transportCardsTroikaUnboundTopUpPromoSkeleton;

  private TransportCardsTroikaUnboundTopUpPromoBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton transportCardsTroikaUnboundTopUpPromoAddCard,
      @NonNull LinearLayout transportCardsTroikaUnboundTopUpPromoContainer,
      @NonNull MaterialButton transportCardsTroikaUnboundTopUpPromoNext,
      @NonNull TransportCardsTroikaUnboundTopUpPromoSkeletonBinding transportCardsTroikaUnboundTopUpPromoSkeleton) {
    this.rootView = rootView;
    this.transportCardsTroikaUnboundTopUpPromoAddCard = transportCardsTroikaUnboundTopUpPromoAddCard;
    this.transportCardsTroikaUnboundTopUpPromoContainer = transportCardsTroikaUnboundTopUpPromoContainer;
    this.transportCardsTroikaUnboundTopUpPromoNext = transportCardsTroikaUnboundTopUpPromoNext;
    this.transportCardsTroikaUnboundTopUpPromoSkeleton = transportCardsTroikaUnboundTopUpPromoSkeleton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpPromoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpPromoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and, when asked, adds the view to parent afterwards; parent must
    // then be non-null or addView throws.
    View root = inflater.inflate(R.layout.transport_cards___troika__unbound_top_up__promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpPromoBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the error path with id still set to the ID that failed.
    missingId: {
      id = R.id.transport_cards___troika__unbound_top_up__promo__add_card;
      MaterialButton transportCardsTroikaUnboundTopUpPromoAddCard = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpPromoAddCard == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__promo__container;
      LinearLayout transportCardsTroikaUnboundTopUpPromoContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpPromoContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__promo__next;
      MaterialButton transportCardsTroikaUnboundTopUpPromoNext = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpPromoNext == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__promo__skeleton;
      // Looked up as a plain View because the nested binding's bind does the typed cast itself.
      View transportCardsTroikaUnboundTopUpPromoSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpPromoSkeleton == null) {
        break missingId;
      }
      // If the view under this ID is not a ShimmerFrameLayout, this throws ClassCastException
      // rather than the missing-view error.
      TransportCardsTroikaUnboundTopUpPromoSkeletonBinding binding_transportCardsTroikaUnboundTopUpPromoSkeleton = TransportCardsTroikaUnboundTopUpPromoSkeletonBinding.bind(transportCardsTroikaUnboundTopUpPromoSkeleton);

      // The cast requires the layout's root element to be a FrameLayout.
      return new TransportCardsTroikaUnboundTopUpPromoBinding((FrameLayout) rootView,
          transportCardsTroikaUnboundTopUpPromoAddCard, transportCardsTroikaUnboundTopUpPromoContainer,
          transportCardsTroikaUnboundTopUpPromoNext, binding_transportCardsTroikaUnboundTopUpPromoSkeleton);
    }
    // Reports the full resource name of the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
