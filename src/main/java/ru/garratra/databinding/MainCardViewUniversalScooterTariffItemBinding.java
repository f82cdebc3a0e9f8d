/*
 * Wraps one tariff item row, a LinearLayout root with a divider and a name and value pair of text
 * views. inflate builds the row and bind finds the three children, failing with the id of the
 * first absent one.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class MainCardViewUniversalScooterTariffItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View tariffItemDivider;

  @NonNull
  public final MaterialTextView tariffItemName;

  @NonNull
  public final MaterialTextView tariffItemValue;

  private MainCardViewUniversalScooterTariffItemBinding(@NonNull LinearLayout rootView,
      @NonNull View tariffItemDivider, @NonNull MaterialTextView tariffItemName,
      @NonNull MaterialTextView tariffItemValue) {
    this.rootView = rootView;
    this.tariffItemDivider = tariffItemDivider;
    this.tariffItemName = tariffItemName;
    this.tariffItemValue = tariffItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewUniversalScooterTariffItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the row is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewUniversalScooterTariffItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false only shapes layout params; a true flag needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.main__card_view__universal_scooter__tariff__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewUniversalScooterTariffItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is divider, name, value; with only the value absent, the thrown message names
    // its resource, of the form package:id/tariffItemValue.
    missingId: {
      id = R.id.tariffItemDivider;
      // Typed as plain View, so any view class under this id is accepted, while the two text
      // lookups require MaterialTextView.
      View tariffItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (tariffItemDivider == null) {
        break missingId;
      }

      id = R.id.tariffItemName;
      MaterialTextView tariffItemName = ViewBindings.findChildViewById(rootView, id);
      if (tariffItemName == null) {
        break missingId;
      }

      id = R.id.tariffItemValue;
      MaterialTextView tariffItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tariffItemValue == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new MainCardViewUniversalScooterTariffItemBinding((LinearLayout) rootView,
          tariffItemDivider, tariffItemName, tariffItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
