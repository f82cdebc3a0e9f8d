/*
 * Gives typed access to the views of a card-picker list item: checkbox image, divider, icon and
 * name. inflate expands the layout detached and, if asked, adds it to the parent before calling
 * bind. bind finds the four views in a fixed order and throws NullPointerException naming the
 * first missing ID. The holder keeps the LinearLayout root, which getRoot returns.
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
 * View binding for the transport_cards___troika__pick_card__rv__item layout.
 */
public final class TransportCardsTroikaPickCardRvItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView rather than a CheckBox, so any checked state is shown by whatever image the
   * caller sets.
   */
  @NonNull
  public final ImageView transportCardsTroikaPickCardItemCheckbox;

  /**
   * Typed as a plain View, so any view class under this ID satisfies bind.
   */
  @NonNull
  public final View transportCardsTroikaPickCardItemDivider;

  @NonNull
  public final ImageView transportCardsTroikaPickCardItemIcon;

  /**
   * Its ID is spelled with pick__card, unlike the pick_card spelling of the other three, so the
   * layout must use that exact spelling.
   */
  @NonNull
  public final TextView transportCardsTroikaPickCardItemName;

  private TransportCardsTroikaPickCardRvItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView transportCardsTroikaPickCardItemCheckbox, @NonNull View transportCardsTroikaPickCardItemDivider, @NonNull ImageView transportCardsTroikaPickCardItemIcon, @NonNull TextView transportCardsTroikaPickCardItemName) {
    this.rootView = rootView;
    this.transportCardsTroikaPickCardItemCheckbox = transportCardsTroikaPickCardItemCheckbox;
    this.transportCardsTroikaPickCardItemDivider = transportCardsTroikaPickCardItemDivider;
    this.transportCardsTroikaPickCardItemIcon = transportCardsTroikaPickCardItemIcon;
    this.transportCardsTroikaPickCardItemName = transportCardsTroikaPickCardItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaPickCardRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the row gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaPickCardRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the item root, not the parent.
    View root = inflater.inflate(R.layout.transport_cards___troika__pick_card__rv__item, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaPickCardRvItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkbox, divider, icon, name; the first null breaks out with id holding that
    // view's ID.
    missingId: {
      id = R.id.transport_cards___troika__pick_card__item__checkbox;
      ImageView transportCardsTroikaPickCardItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaPickCardItemCheckbox == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__pick_card__item__divider;
      View transportCardsTroikaPickCardItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaPickCardItemDivider == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__pick_card__item__icon;
      ImageView transportCardsTroikaPickCardItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaPickCardItemIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__pick__card__item__name;
      TextView transportCardsTroikaPickCardItemName = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaPickCardItemName == null) {
        break missingId;
      }

      // All four were found; the cast throws ClassCastException if the item root is not a
      // LinearLayout.
      return new TransportCardsTroikaPickCardRvItemBinding((LinearLayout) rootView, transportCardsTroikaPickCardItemCheckbox, transportCardsTroikaPickCardItemDivider, transportCardsTroikaPickCardItemIcon, transportCardsTroikaPickCardItemName);
    }
    // Turns the missing ID into its resource name; with a missing name view the message shows the
    // pick__card spelling.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
