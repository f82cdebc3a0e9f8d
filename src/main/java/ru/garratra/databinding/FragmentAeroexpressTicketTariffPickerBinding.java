/*
 * Binds the five child views of the tariff picker layout to typed fields. The inflate methods
 * create the layout and hand its root to bind. bind looks up each view by id in field order and
 * builds the binding only if all of them are present; otherwise it throws a NullPointerException
 * naming the first missing id. The root must be a NestedScrollView, because bind casts it to that
 * type.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class FragmentAeroexpressTicketTariffPickerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView aeroTariffPickerCloseCardIcon;

  @NonNull
  public final RecyclerView aeroTariffPickerRv;

  @NonNull
  public final Button aeroTariffPickerSelectButton;

  @NonNull
  public final ImageView cppkTariffPickerBarIcon;

  @NonNull
  public final MaterialTextView cppkTicketConfigurationHeaderMainText;

  /**
   * Reached only from bind once all five lookups succeed, so no field is ever null.
   */
  private FragmentAeroexpressTicketTariffPickerBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView aeroTariffPickerCloseCardIcon,
      @NonNull RecyclerView aeroTariffPickerRv, @NonNull Button aeroTariffPickerSelectButton,
      @NonNull ImageView cppkTariffPickerBarIcon,
      @NonNull MaterialTextView cppkTicketConfigurationHeaderMainText) {
    this.rootView = rootView;
    this.aeroTariffPickerCloseCardIcon = aeroTariffPickerCloseCardIcon;
    this.aeroTariffPickerRv = aeroTariffPickerRv;
    this.aeroTariffPickerSelectButton = aeroTariffPickerSelectButton;
    this.cppkTariffPickerBarIcon = cppkTariffPickerBarIcon;
    this.cppkTicketConfigurationHeaderMainText = cppkTicketConfigurationHeaderMainText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAeroexpressTicketTariffPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it. Inflation
   * itself always passes false, so the returned view is the layout root that bind expects.
   */
  @NonNull
  public static FragmentAeroexpressTicketTariffPickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment__aeroexpress_ticket__tariff_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAeroexpressTicketTariffPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each break leaves id set to the lookup that failed. Lookups run in field order, which
    // decides which id is reported when several are missing.
    missingId: {
      id = R.id.aero__tariff_picker__close_card__icon;
      ImageView aeroTariffPickerCloseCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (aeroTariffPickerCloseCardIcon == null) {
        break missingId;
      }

      id = R.id.aero__tariff_picker__rv;
      RecyclerView aeroTariffPickerRv = ViewBindings.findChildViewById(rootView, id);
      if (aeroTariffPickerRv == null) {
        break missingId;
      }

      id = R.id.aero__tariff_picker__select__button;
      Button aeroTariffPickerSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (aeroTariffPickerSelectButton == null) {
        break missingId;
      }

      // Like the others, this id must belong to a descendant of the root, because
      // findChildViewById never matches the root view itself.
      id = R.id.cppk__tariff_picker__bar__icon;
      ImageView cppkTariffPickerBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (cppkTariffPickerBarIcon == null) {
        break missingId;
      }

      id = R.id.cppk__ticket_configuration__header__main__text;
      MaterialTextView cppkTicketConfigurationHeaderMainText = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationHeaderMainText == null) {
        break missingId;
      }

      // Casting the root happens only after all lookups pass; a root that is not a
      // NestedScrollView throws ClassCastException here.
      return new FragmentAeroexpressTicketTariffPickerBinding((NestedScrollView) rootView,
          aeroTariffPickerCloseCardIcon, aeroTariffPickerRv, aeroTariffPickerSelectButton,
          cppkTariffPickerBarIcon, cppkTicketConfigurationHeaderMainText);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
