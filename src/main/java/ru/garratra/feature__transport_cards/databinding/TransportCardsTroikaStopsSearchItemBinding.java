/*
 * Wraps an inflated search-item row, a LinearLayout holding an icon, a name text and a divider,
 * and keeps direct references to those three children. Callers either inflate the layout through
 * inflate, which hands the new root to bind, or pass an existing root straight to bind. bind looks
 * each child up by id in a fixed order and fails with a NullPointerException that names the first
 * id it cannot find.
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
 * View binding for the transport_cards___troika__stops_search__item layout.
 */
public final class TransportCardsTroikaStopsSearchItemBinding implements ViewBinding {
  /**
   * Root of the row as inflated. bind casts it to LinearLayout, so a root of any other type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView transportCardsTroikaStopsSearchItemIcon;

  @NonNull
  public final TextView transportCardsTroikaStopsSearchItemName;

  @NonNull
  public final View transportCardsTroikaStopsSearchItemDivider;

  private TransportCardsTroikaStopsSearchItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView transportCardsTroikaStopsSearchItemIcon, @NonNull TextView transportCardsTroikaStopsSearchItemName, @NonNull View transportCardsTroikaStopsSearchItemDivider) {
    this.rootView = rootView;
    this.transportCardsTroikaStopsSearchItemIcon = transportCardsTroikaStopsSearchItemIcon;
    this.transportCardsTroikaStopsSearchItemName = transportCardsTroikaStopsSearchItemName;
    this.transportCardsTroikaStopsSearchItemDivider = transportCardsTroikaStopsSearchItemDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static TransportCardsTroikaStopsSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaStopsSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so that parent only supplies layout params. Attaching, when
    // asked, is done by hand below, and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.transport_cards___troika__stops_search__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaStopsSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out of it with id still holding the id that was
    // being looked up, so the code after the block reports exactly that view.
    missingId: {
      id = R.id.transport_cards___troika__stops_search__item__icon;
      ImageView transportCardsTroikaStopsSearchItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaStopsSearchItemIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__stops_search__item__name;
      TextView transportCardsTroikaStopsSearchItemName = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaStopsSearchItemName == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__stops_search__item__divider;
      View transportCardsTroikaStopsSearchItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaStopsSearchItemDivider == null) {
        break missingId;
      }

      return new TransportCardsTroikaStopsSearchItemBinding((LinearLayout) rootView, transportCardsTroikaStopsSearchItemIcon, transportCardsTroikaStopsSearchItemName, transportCardsTroikaStopsSearchItemDivider);
    }
    // getResourceName turns the numeric id into its full resource name. A missing name view is
    // therefore reported by its id's name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
