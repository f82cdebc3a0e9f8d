/*
 * Binds a rules list item whose LinearLayout root holds a single title TextView, exposed as a
 * public field. inflate creates the view from the layout resource and delegates to bind. bind
 * finds the title by id and throws a NullPointerException with that id's resource name when it is
 * absent.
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
 * View binding for the transport_cards___troika__transfer__rules__item layout.
 */
public final class TransportCardsTroikaTransferRulesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView transportCardsTroikaTransferRulesItemTitle;

  private TransportCardsTroikaTransferRulesItemBinding(@NonNull LinearLayout rootView, @NonNull TextView transportCardsTroikaTransferRulesItemTitle) {
    this.rootView = rootView;
    this.transportCardsTroikaTransferRulesItemTitle = transportCardsTroikaTransferRulesItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaTransferRulesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent controls a manual addView after the detached inflation. Passing true with a
   * null parent fails at addView.
   */
  @NonNull
  public static TransportCardsTroikaTransferRulesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transport_cards___troika__transfer__rules__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaTransferRulesItemBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here always means the title is missing, and the message
    // names the title id.
    missingId: {
      id = R.id.transport_cards___troika__transfer__rules__item__title;
      TextView transportCardsTroikaTransferRulesItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferRulesItemTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise a ClassCastException
      // is thrown here.
      return new TransportCardsTroikaTransferRulesItemBinding((LinearLayout) rootView, transportCardsTroikaTransferRulesItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
