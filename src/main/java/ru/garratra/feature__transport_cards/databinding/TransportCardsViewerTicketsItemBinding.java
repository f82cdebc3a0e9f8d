/*
 * Gives typed access to the four views of the ticket row layout: a row with a date, an icon, a
 * subtitle and a title. Both inflate overloads load the layout and hand its root to bind. bind
 * looks up each child by id in a fixed order and builds the holder only when all four are found.
 * Otherwise it throws a NullPointerException naming the first id that was not found. The root is
 * cast to LinearLayout, so the layout's top view must be one.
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
 * View binding for the transport_cards___viewer__tickets__item layout.
 */
public final class TransportCardsViewerTicketsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView transportCardsViewerTicketsItemDate;

  @NonNull
  public final ImageView transportCardsViewerTicketsItemIcon;

  @NonNull
  public final TextView transportCardsViewerTicketsItemSubtitle;

  @NonNull
  public final TextView transportCardsViewerTicketsItemTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned a
   * view.
   */
  private TransportCardsViewerTicketsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView transportCardsViewerTicketsItemDate, @NonNull ImageView transportCardsViewerTicketsItemIcon, @NonNull TextView transportCardsViewerTicketsItemSubtitle, @NonNull TextView transportCardsViewerTicketsItemTitle) {
    this.rootView = rootView;
    this.transportCardsViewerTicketsItemDate = transportCardsViewerTicketsItemDate;
    this.transportCardsViewerTicketsItemIcon = transportCardsViewerTicketsItemIcon;
    this.transportCardsViewerTicketsItemSubtitle = transportCardsViewerTicketsItemSubtitle;
    this.transportCardsViewerTicketsItemTitle = transportCardsViewerTicketsItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsViewerTicketsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for, so the root's own
    // layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsViewerTicketsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, even when attaching is wanted;
    // parent is still passed so the root gets layout params from it. When attachToParent is true,
    // parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.transport_cards___viewer__tickets__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsViewerTicketsItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labelled block can name the
    // view that was missing.
    int id;
    // Any failed lookup breaks out of this block to the error path below; getting to the end of
    // the block means all four views were found, and the method returns from inside it.
    missingId: {
      id = R.id.transport_cards___viewer__tickets__item__date;
      TextView transportCardsViewerTicketsItemDate = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTicketsItemDate == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__tickets__item__icon;
      ImageView transportCardsViewerTicketsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTicketsItemIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__tickets__item__subtitle;
      TextView transportCardsViewerTicketsItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTicketsItemSubtitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__tickets__item__title;
      TextView transportCardsViewerTicketsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerTicketsItemTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new TransportCardsViewerTicketsItemBinding((LinearLayout) rootView, transportCardsViewerTicketsItemDate, transportCardsViewerTicketsItemIcon, transportCardsViewerTicketsItemSubtitle, transportCardsViewerTicketsItemTitle);
    }
    // getResourceName gives the full name in the form package:type/entry, which makes the message
    // point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
