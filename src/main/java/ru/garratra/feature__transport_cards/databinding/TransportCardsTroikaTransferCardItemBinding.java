/*
 * Binds a card list item: a LinearLayout root with a divider, an icon and three texts (message,
 * subtitle, title), all exposed as public final fields. inflate builds the view tree from the
 * layout resource and calls bind. bind finds the five children in the order divider, icon,
 * message, subtitle, title. It constructs the binding only if all were found; otherwise it throws
 * a NullPointerException named after the first missing id.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___troika__transfer__card_item layout.
 */
public final class TransportCardsTroikaTransferCardItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a LinearLayout. Because bind casts the root, the
   * layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so a view of any type that carries the divider id satisfies the
   * lookup.
   */
  @NonNull
  public final View transportCardsTroikaTransferCardItemDivider;

  @NonNull
  public final ImageView transportCardsTroikaTransferCardItemIcon;

  @NonNull
  public final TextView transportCardsTroikaTransferCardItemMessage;

  @NonNull
  public final TextView transportCardsTroikaTransferCardItemSubtitle;

  @NonNull
  public final TextView transportCardsTroikaTransferCardItemTitle;

  private TransportCardsTroikaTransferCardItemBinding(@NonNull LinearLayout rootView, @NonNull View transportCardsTroikaTransferCardItemDivider, @NonNull ImageView transportCardsTroikaTransferCardItemIcon, @NonNull TextView transportCardsTroikaTransferCardItemMessage, @NonNull TextView transportCardsTroikaTransferCardItemSubtitle, @NonNull TextView transportCardsTroikaTransferCardItemTitle) {
    this.rootView = rootView;
    this.transportCardsTroikaTransferCardItemDivider = transportCardsTroikaTransferCardItemDivider;
    this.transportCardsTroikaTransferCardItemIcon = transportCardsTroikaTransferCardItemIcon;
    this.transportCardsTroikaTransferCardItemMessage = transportCardsTroikaTransferCardItemMessage;
    this.transportCardsTroikaTransferCardItemSubtitle = transportCardsTroikaTransferCardItemSubtitle;
    this.transportCardsTroikaTransferCardItemTitle = transportCardsTroikaTransferCardItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, no layout params from a container, and
   * nothing attached.
   */
  @NonNull
  public static TransportCardsTroikaTransferCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaTransferCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so inflation never attaches. With attachToParent true the root
    // is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.transport_cards___troika__transfer__card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaTransferCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the failing view's id. For example, if the
    // divider and icon exist but the message text is missing, id holds the message id and the
    // title is never searched.
    missingId: {
      id = R.id.transport_cards___troika__transfer__card_item__divider;
      View transportCardsTroikaTransferCardItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferCardItemDivider == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__card_item__icon;
      ImageView transportCardsTroikaTransferCardItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferCardItemIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__card_item__message;
      TextView transportCardsTroikaTransferCardItemMessage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferCardItemMessage == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__card_item__subtitle;
      TextView transportCardsTroikaTransferCardItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferCardItemSubtitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__transfer__card_item__title;
      TextView transportCardsTroikaTransferCardItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaTransferCardItemTitle == null) {
        break missingId;
      }

      // Three of the arguments are TextViews, so the compiler does not check that they are passed
      // in the constructor's parameter order.
      return new TransportCardsTroikaTransferCardItemBinding((LinearLayout) rootView, transportCardsTroikaTransferCardItemDivider, transportCardsTroikaTransferCardItemIcon, transportCardsTroikaTransferCardItemMessage, transportCardsTroikaTransferCardItemSubtitle, transportCardsTroikaTransferCardItemTitle);
    }
    // Converts the id to its resource name for the exception message, so the message shows which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
