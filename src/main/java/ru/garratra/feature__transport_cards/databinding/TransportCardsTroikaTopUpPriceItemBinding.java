/*
 * Wraps a single price-list item whose root view is itself the MaterialTextView exposed as a
 * field. inflate inflates the item layout detached, adds it to the parent only on request and
 * passes it to bind.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaTopUpPriceItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView transportCardsTroikaTopUpPriceItem;

  private TransportCardsTroikaTopUpPriceItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView transportCardsTroikaTopUpPriceItem) {
    this.rootView = rootView;
    this.transportCardsTroikaTopUpPriceItem = transportCardsTroikaTopUpPriceItem;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaTopUpPriceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaTopUpPriceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transport_cards___troika__top_up__price__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaTopUpPriceItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check makes a null
    // argument fail with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The item has no children to look up, so the field and getRoot both refer to this same view.
    // A root of another type throws a ClassCastException.
    MaterialTextView transportCardsTroikaTopUpPriceItem = (MaterialTextView) rootView;

    return new TransportCardsTroikaTopUpPriceItemBinding((MaterialTextView) rootView,
        transportCardsTroikaTopUpPriceItem);
  }
}
