/*
 * Binds one tariff item, a LinearLayout root with an icon, a name text view and a price text view.
 * The inflate overloads build the tree from the layout resource, optionally add it to a parent and
 * call bind. bind resolves the three children in order and returns an instance or throws naming
 * the first one absent.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainTaxiRouteTariffItemBinding implements ViewBinding {
  /**
   * Unlike the other LinearLayout bindings here, the root has no second public alias; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainTaxiRouteTariffItemIcon;

  @NonNull
  public final MaterialTextView mainTaxiRouteTariffItemName;

  @NonNull
  public final MaterialTextView mainTaxiRouteTariffItemPrice;

  private MainTaxiRouteTariffItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainTaxiRouteTariffItemIcon,
      @NonNull MaterialTextView mainTaxiRouteTariffItemName,
      @NonNull MaterialTextView mainTaxiRouteTariffItemPrice) {
    this.rootView = rootView;
    this.mainTaxiRouteTariffItemIcon = mainTaxiRouteTariffItemIcon;
    this.mainTaxiRouteTariffItemName = mainTaxiRouteTariffItemName;
    this.mainTaxiRouteTariffItemPrice = mainTaxiRouteTariffItemPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTaxiRouteTariffItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTaxiRouteTariffItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the LayoutParams; attachment is left to the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main__taxi_route_tariff___item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTaxiRouteTariffItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the first missing view.
    int id;
    // If both name and price are missing, the name id is reported because its lookup runs first.
    missingId: {
      id = R.id.main___taxi_route_tariff_item__icon;
      ImageView mainTaxiRouteTariffItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteTariffItemIcon == null) {
        break missingId;
      }

      id = R.id.main___taxi_route_tariff_item__name;
      MaterialTextView mainTaxiRouteTariffItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteTariffItemName == null) {
        break missingId;
      }

      id = R.id.main___taxi_route_tariff_item__price;
      MaterialTextView mainTaxiRouteTariffItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteTariffItemPrice == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a missing child is reported
      // before any wrong root type.
      return new MainTaxiRouteTariffItemBinding((LinearLayout) rootView,
          mainTaxiRouteTariffItemIcon, mainTaxiRouteTariffItemName, mainTaxiRouteTariffItemPrice);
    }
    // getResourceName gives the package-qualified name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
