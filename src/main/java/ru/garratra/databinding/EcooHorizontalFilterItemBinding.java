/*
 * Binds a horizontal filter item whose root is a CardView holding a close icon and a name text.
 * The inflate overloads pass the inflated root to bind, which resolves the icon and then the name
 * by id. It either builds an immutable binding or throws naming the first id not found.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class EcooHorizontalFilterItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ecooHorizontalFilterItemCloseIcon;

  @NonNull
  public final MaterialTextView ecooHorizontalFilterItemName;

  private EcooHorizontalFilterItemBinding(@NonNull CardView rootView,
      @NonNull ImageView ecooHorizontalFilterItemCloseIcon,
      @NonNull MaterialTextView ecooHorizontalFilterItemName) {
    this.rootView = rootView;
    this.ecooHorizontalFilterItemCloseIcon = ecooHorizontalFilterItemCloseIcon;
    this.ecooHorizontalFilterItemName = ecooHorizontalFilterItemName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EcooHorizontalFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcooHorizontalFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching during inflation, so parent serves only for layout parameters. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ecoo__horizontal_filter__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcooHorizontalFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before every search, a break leaves it on the missing view. For
    // example, an item with the icon but no name text reports the name resource.
    missingId: {
      id = R.id.ecoo__horizontal_filter__item_close__icon;
      ImageView ecooHorizontalFilterItemCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ecooHorizontalFilterItemCloseIcon == null) {
        break missingId;
      }

      id = R.id.ecoo__horizontal_filter__item_name;
      MaterialTextView ecooHorizontalFilterItemName = ViewBindings.findChildViewById(rootView, id);
      if (ecooHorizontalFilterItemName == null) {
        break missingId;
      }

      // The cast expects a CardView root and throws ClassCastException for any other root type.
      return new EcooHorizontalFilterItemBinding((CardView) rootView,
          ecooHorizontalFilterItemCloseIcon, ecooHorizontalFilterItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
