/*
 * Binds the no-routes-found card layout. inflate builds the view tree from its layout resource,
 * and bind resolves the description text and the order card under the FrameLayout root. The
 * description is looked up first, so when both are absent the exception names only the
 * description's ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewCardMicrotransitNoRoutesFoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView escortCardDescription;

  @NonNull
  public final CardView orderEscortCard;

  private ViewCardMicrotransitNoRoutesFoundBinding(@NonNull FrameLayout rootView,
      @NonNull TextView escortCardDescription, @NonNull CardView orderEscortCard) {
    this.rootView = rootView;
    this.escortCardDescription = escortCardDescription;
    this.orderEscortCard = orderEscortCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardMicrotransitNoRoutesFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardMicrotransitNoRoutesFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view__card__microtransit__no_routes_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardMicrotransitNoRoutesFoundBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.escort_card_description;
      // findChildViewById searches the root's descendants, not the root itself, so a matching ID
      // on the FrameLayout would not count.
      TextView escortCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (escortCardDescription == null) {
        break missingId;
      }

      id = R.id.orderEscortCard;
      CardView orderEscortCard = ViewBindings.findChildViewById(rootView, id);
      if (orderEscortCard == null) {
        break missingId;
      }

      return new ViewCardMicrotransitNoRoutesFoundBinding((FrameLayout) rootView,
          escortCardDescription, orderEscortCard);
    }
    // id still holds the ID of the lookup that failed, because each check assigns it just before
    // searching. getResourceName turns that ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
