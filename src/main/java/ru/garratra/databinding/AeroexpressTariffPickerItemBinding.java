/*
 * Holds typed references to the four child views of a tariff picker list item whose root is a
 * ConstraintLayout, so callers need no id lookups of their own. Both inflate overloads build the
 * view tree from the item layout and pass its root to bind. bind looks up each view by id and
 * calls the private constructor only when all four are found. After that the object only stores
 * the references, and getRoot returns the ConstraintLayout that contains them.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class AeroexpressTariffPickerItemBinding implements ViewBinding {
  /**
   * Root of the inflated item, returned by getRoot; the four public fields below are views found
   * inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View aeroTariffPickerItemDivider;

  @NonNull
  public final ImageView aeroTariffPickerItemSelectorIcon;

  @NonNull
  public final MaterialTextView aeroTariffPickerItemTariffName;

  @NonNull
  public final MaterialTextView aeroTariffPickerItemTariffPrice;

  /**
   * Private, so every instance comes from bind, which calls this only after each lookup returned a
   * non-null view.
   */
  private AeroexpressTariffPickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View aeroTariffPickerItemDivider,
      @NonNull ImageView aeroTariffPickerItemSelectorIcon,
      @NonNull MaterialTextView aeroTariffPickerItemTariffName,
      @NonNull MaterialTextView aeroTariffPickerItemTariffPrice) {
    this.rootView = rootView;
    this.aeroTariffPickerItemDivider = aeroTariffPickerItemDivider;
    this.aeroTariffPickerItemSelectorIcon = aeroTariffPickerItemSelectorIcon;
    this.aeroTariffPickerItemTariffName = aeroTariffPickerItemTariffName;
    this.aeroTariffPickerItemTariffPrice = aeroTariffPickerItemTariffPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeroexpressTariffPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_* attributes are not resolved against any
    // container, so use the three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeroexpressTariffPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the root gets matching layout params; attaching is left to
    // addView below and happens only when asked. If attachToParent is true, parent must not be
    // null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.aeroexpress__tariff_picker__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeroexpressTariffPickerItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // Ids are checked in a fixed order: divider, selector icon, name, price. If both the icon and
    // the price are missing, only the icon's id is reported.
    missingId: {
      id = R.id.aero__tariff_picker__item__divider;
      View aeroTariffPickerItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (aeroTariffPickerItemDivider == null) {
        break missingId;
      }

      id = R.id.aero__tariff_picker__item__selector_icon;
      ImageView aeroTariffPickerItemSelectorIcon = ViewBindings.findChildViewById(rootView, id);
      if (aeroTariffPickerItemSelectorIcon == null) {
        break missingId;
      }

      id = R.id.aero__tariff_picker__item__tariff_name;
      MaterialTextView aeroTariffPickerItemTariffName = ViewBindings.findChildViewById(rootView, id);
      if (aeroTariffPickerItemTariffName == null) {
        break missingId;
      }

      id = R.id.aero__tariff_picker__item__tariff_price;
      MaterialTextView aeroTariffPickerItemTariffPrice = ViewBindings.findChildViewById(rootView, id);
      if (aeroTariffPickerItemTariffPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a ConstraintLayout,
      // for example the root of a different layout.
      return new AeroexpressTariffPickerItemBinding((ConstraintLayout) rootView,
          aeroTariffPickerItemDivider, aeroTariffPickerItemSelectorIcon,
          aeroTariffPickerItemTariffName, aeroTariffPickerItemTariffPrice);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
