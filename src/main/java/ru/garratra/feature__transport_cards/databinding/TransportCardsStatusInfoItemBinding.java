/*
 * Gives typed access to the icon and title of a status-info item layout. inflate expands the
 * layout without attaching, adds it to the parent only on request, and passes the root to bind.
 * bind requires both views, checking the icon first, and throws NullPointerException naming the
 * first ID it cannot find. The returned holder keeps the LinearLayout root for getRoot.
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
 * View binding for the transport_cards___status_info__item layout.
 */
public final class TransportCardsStatusInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageView found by the status icon ID inside this item.
   */
  @NonNull
  public final ImageView transportCardsStatusInfoStatusIcon;

  @NonNull
  public final TextView transportCardsStatusInfoStatusTitle;

  private TransportCardsStatusInfoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView transportCardsStatusInfoStatusIcon, @NonNull TextView transportCardsStatusInfoStatusTitle) {
    this.rootView = rootView;
    this.transportCardsStatusInfoStatusIcon = transportCardsStatusInfoStatusIcon;
    this.transportCardsStatusInfoStatusTitle = transportCardsStatusInfoStatusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsStatusInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults to a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsStatusInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the item root, which bind then searches.
    View root = inflater.inflate(R.layout.transport_cards___status_info__item, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsStatusInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id set to that view's ID; the return inside runs only when
    // both are found.
    missingId: {
      id = R.id.transport_cards___status_info__status__icon;
      ImageView transportCardsStatusInfoStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsStatusInfoStatusIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___status_info__status__title;
      TextView transportCardsStatusInfoStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsStatusInfoStatusTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new TransportCardsStatusInfoItemBinding((LinearLayout) rootView, transportCardsStatusInfoStatusIcon, transportCardsStatusInfoStatusTitle);
    }
    // If both views are missing the message names the icon ID, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
