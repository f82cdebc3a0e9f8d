/*
 * Binds a tariff picker row whose root is a ConstraintLayout, exposing a divider, a selector icon
 * and a tariff name text. Inflating goes through bind, which resolves the three children in a
 * fixed order. It stops at the first one missing and otherwise builds an immutable binding.
 * Callers with a root inflated elsewhere can call bind directly.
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

public final class CppkTariffPickerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View cppkTariffPickerItemDivider;

  @NonNull
  public final ImageView cppkTariffPickerItemSelectorIcon;

  @NonNull
  public final MaterialTextView cppkTariffPickerItemTariffName;

  private CppkTariffPickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cppkTariffPickerItemDivider,
      @NonNull ImageView cppkTariffPickerItemSelectorIcon,
      @NonNull MaterialTextView cppkTariffPickerItemTariffName) {
    this.rootView = rootView;
    this.cppkTariffPickerItemDivider = cppkTariffPickerItemDivider;
    this.cppkTariffPickerItemSelectorIcon = cppkTariffPickerItemSelectorIcon;
    this.cppkTariffPickerItemTariffName = cppkTariffPickerItemTariffName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CppkTariffPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CppkTariffPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step, so the inflater only uses parent for layout parameters.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.cppk__tariff_picker__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CppkTariffPickerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when a lookup returns null the break leaves the id of
    // that child. For example, a missing selector icon yields a message naming the selector icon
    // resource even though the divider was found.
    missingId: {
      id = R.id.cppk__tariff_picker__item__divider;
      View cppkTariffPickerItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (cppkTariffPickerItemDivider == null) {
        break missingId;
      }

      id = R.id.cppk__tariff_picker__item__selector_icon;
      ImageView cppkTariffPickerItemSelectorIcon = ViewBindings.findChildViewById(rootView, id);
      if (cppkTariffPickerItemSelectorIcon == null) {
        break missingId;
      }

      id = R.id.cppk__tariff_picker__item__tariff_name;
      MaterialTextView cppkTariffPickerItemTariffName = ViewBindings.findChildViewById(rootView, id);
      if (cppkTariffPickerItemTariffName == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another root type throws ClassCastException
      // here.
      return new CppkTariffPickerItemBinding((ConstraintLayout) rootView,
          cppkTariffPickerItemDivider, cppkTariffPickerItemSelectorIcon,
          cppkTariffPickerItemTariffName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
