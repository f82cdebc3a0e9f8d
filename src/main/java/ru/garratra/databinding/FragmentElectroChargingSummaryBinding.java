/*
 * Binds the charging summary layout, whose FrameLayout root holds a single included card. inflate
 * builds the tree and calls bind, which finds the card by id and wraps it in its own
 * ViewChargingInfoCardBinding. If the card is missing, bind throws a NullPointerException naming
 * the id instead of returning a binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Фрагмент станции электрозарядки, содержащий итоговые данные о сеансе зарядки.
 */
public final class FragmentElectroChargingSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the card, so its inner views are reached through this object rather than
   * through lookups in this class.
   */
  @NonNull
  public final ViewChargingInfoCardBinding infoCard;

  private FragmentElectroChargingSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull ViewChargingInfoCardBinding infoCard) {
    this.rootView = rootView;
    this.infoCard = infoCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElectroChargingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElectroChargingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Passing attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_electro_charging_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElectroChargingSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.infoCard;
      View infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, and that class's bind resolves its
      // children.
      ViewChargingInfoCardBinding binding_infoCard = ViewChargingInfoCardBinding.bind(infoCard);

      return new FragmentElectroChargingSummaryBinding((FrameLayout) rootView, binding_infoCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
