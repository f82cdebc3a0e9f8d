/*
 * Typed holder for the card item layout, exposing the card image and wallet icon that sit under
 * its ConstraintLayout root. inflate inflates the layout detached, optionally attaches it to a
 * parent, then calls bind. bind looks up both ids in turn and throws an exception naming the first
 * one that is missing.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsViewerCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView transportCardsViewerCardItem;

  @NonNull
  public final ImageView transportCardsViewerCardItemWalletIcon;

  private TransportCardsViewerCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView transportCardsViewerCardItem,
      @NonNull ImageView transportCardsViewerCardItemWalletIcon) {
    this.rootView = rootView;
    this.transportCardsViewerCardItem = transportCardsViewerCardItem;
    this.transportCardsViewerCardItemWalletIcon = transportCardsViewerCardItemWalletIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsViewerCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsViewerCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout and the first view id share the name transport_cards___viewer__card__item. Lookup
    // searches only below the root, so that view id must belong to a child, not to the root view.
    View root = inflater.inflate(R.layout.transport_cards___viewer__card__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsViewerCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transport_cards___viewer__card__item;
      ImageView transportCardsViewerCardItem = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerCardItem == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__card__item__wallet_icon;
      ImageView transportCardsViewerCardItemWalletIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerCardItemWalletIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups pass, so a root of another
      // type fails here with ClassCastException.
      return new TransportCardsViewerCardItemBinding((ConstraintLayout) rootView, transportCardsViewerCardItem,
          transportCardsViewerCardItemWalletIcon);
    }
    // Reached only through break, with id holding the lookup that failed. For example, if the
    // wallet icon is absent, the message names transport_cards___viewer__card__item__wallet_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
