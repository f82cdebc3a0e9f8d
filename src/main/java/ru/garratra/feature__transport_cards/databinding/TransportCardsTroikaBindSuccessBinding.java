/*
 * Gives typed access to the three TextViews of the bind-success layout: close, description and
 * got-it. inflate expands the layout detached, attaches it only if asked, and passes the root to
 * bind. bind finds the views in that order and throws NullPointerException naming the first
 * missing ID. A returned holder therefore has all three fields set and a LinearLayout root.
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
 * View binding for the transport_cards___troika__bind__success layout.
 */
public final class TransportCardsTroikaBindSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Close control, held as a TextView like the got-it control; any click handling is set up by the
   * caller.
   */
  @NonNull
  public final TextView transportCardsTroikaBindSuccessClose;

  @NonNull
  public final TextView transportCardsTroikaBindSuccessDescription;

  /**
   * Checked last in bind, so it is reported only when the close and description views are present.
   */
  @NonNull
  public final TextView transportCardsTroikaBindSuccessGotIt;

  private TransportCardsTroikaBindSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView transportCardsTroikaBindSuccessClose, @NonNull TextView transportCardsTroikaBindSuccessDescription, @NonNull TextView transportCardsTroikaBindSuccessGotIt) {
    this.rootView = rootView;
    this.transportCardsTroikaBindSuccessClose = transportCardsTroikaBindSuccessClose;
    this.transportCardsTroikaBindSuccessDescription = transportCardsTroikaBindSuccessDescription;
    this.transportCardsTroikaBindSuccessGotIt = transportCardsTroikaBindSuccessGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the optional attach below keeps the same root for bind.
    View root = inflater.inflate(R.layout.transport_cards___troika__bind__success, parent, false);
    // Calls addView on parent directly, so parent must be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaBindSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id naming the missing view; the return inside
    // needs all three.
    missingId: {
      id = R.id.transport_cards___troika__bind__success__close;
      TextView transportCardsTroikaBindSuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindSuccessClose == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__success__description;
      TextView transportCardsTroikaBindSuccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindSuccessDescription == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind__success__got_it;
      TextView transportCardsTroikaBindSuccessGotIt = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindSuccessGotIt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new TransportCardsTroikaBindSuccessBinding((LinearLayout) rootView, transportCardsTroikaBindSuccessClose, transportCardsTroikaBindSuccessDescription, transportCardsTroikaBindSuccessGotIt);
    }
    // Example: a layout with close and got-it but no description yields a message naming the
    // description ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
