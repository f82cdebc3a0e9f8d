/*
 * Binds a cards list item whose LinearLayout root contains one TextView, exposed as a public
 * field. inflate creates the view from the layout resource and hands it to bind. bind fails with a
 * NullPointerException naming the text's id if that view is missing.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___troika__unbound_top_up__cards__item layout.
 */
public final class TransportCardsTroikaUnboundTopUpCardsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field and its id carry the item's name with no suffix, yet they refer to the inner
   * TextView, not the root.
   */
  @NonNull
  public final TextView transportCardsTroikaUnboundTopUpCardsItem;

  private TransportCardsTroikaUnboundTopUpCardsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView transportCardsTroikaUnboundTopUpCardsItem) {
    this.rootView = rootView;
    this.transportCardsTroikaUnboundTopUpCardsItem = transportCardsTroikaUnboundTopUpCardsItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. A true attachToParent adds the root to parent afterwards, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.transport_cards___troika__unbound_top_up__cards__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpCardsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is assigned in this block, so a break means this text view is absent, and the
      // message names it.
      id = R.id.transport_cards___troika__unbound_top_up__cards__item;
      TextView transportCardsTroikaUnboundTopUpCardsItem = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpCardsItem == null) {
        break missingId;
      }

      return new TransportCardsTroikaUnboundTopUpCardsItemBinding((LinearLayout) rootView, transportCardsTroikaUnboundTopUpCardsItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
