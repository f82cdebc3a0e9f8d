/*
 * Declares the data-binding holder for R.layout.view_bike_contracts_item: ten typed view fields
 * and one bindable BikeContractItem variable. The setter is abstract, and
 * ViewBikeContractsItemBindingImpl supplies it. Every inflate and bind overload routes through
 * ViewDataBinding, and the non-deprecated ones fill in DataBindingUtil.getDefaultComponent(). The
 * view fields are fixed at construction, while the item can change at any time through the setter.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garratra.R;
import ru.garratra.data.bike.BikeContractItem;

public abstract class ViewBikeContractsItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bikeBankCardContainer;

  @NonNull
  public final ImageView bikeBankCardImage;

  @NonNull
  public final TextView bikeBankText;

  @NonNull
  public final CardView bikeContractCardView;

  @NonNull
  public final FrameLayout bikeContractContainer;

  @NonNull
  public final TextView bikeContractCost;

  @NonNull
  public final TextView bikeContractName;

  @NonNull
  public final TextView bikeContractWorkTime;

  @NonNull
  public final LinearLayout bikeCostContainer;

  @NonNull
  public final ImageView bikeOperationImage;

  /**
   * Holds the last item passed to setBikeContractItem. It is null until set, and
   * getBikeContractItem returns it unchanged.
   */
  @Bindable
  protected BikeContractItem mBikeContractItem;

  /**
   * _localFieldCount sizes the table of observed local fields kept by ViewDataBinding. The view
   * arguments are assigned in parameter order, so callers must pass them in exactly this order.
   */
  protected ViewBikeContractsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bikeBankCardContainer, ImageView bikeBankCardImage, TextView bikeBankText,
      CardView bikeContractCardView, FrameLayout bikeContractContainer, TextView bikeContractCost,
      TextView bikeContractName, TextView bikeContractWorkTime, LinearLayout bikeCostContainer,
      ImageView bikeOperationImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bikeBankCardContainer = bikeBankCardContainer;
    this.bikeBankCardImage = bikeBankCardImage;
    this.bikeBankText = bikeBankText;
    this.bikeContractCardView = bikeContractCardView;
    this.bikeContractContainer = bikeContractContainer;
    this.bikeContractCost = bikeContractCost;
    this.bikeContractName = bikeContractName;
    this.bikeContractWorkTime = bikeContractWorkTime;
    this.bikeCostContainer = bikeCostContainer;
    this.bikeOperationImage = bikeOperationImage;
  }

  /**
   * Implementations store the item and schedule a rebind that copies its values into the views;
   * null is accepted.
   */
  public abstract void setBikeContractItem(@Nullable BikeContractItem bikeContractItem);

  @Nullable
  public BikeContractItem getBikeContractItem() {
    return mBikeContractItem;
  }

  @NonNull
  public static ViewBikeContractsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBikeContractsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding class registered for this layout
    // id, which is why the result can be typed as ViewBikeContractsItemBinding.
    return ViewDataBinding.<ViewBikeContractsItemBinding>inflateInternal(inflater, R.layout.view_bike_contracts_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBikeContractsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBikeContractsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the tree detached and without parent layout parameters.
    return ViewDataBinding.<ViewBikeContractsItemBinding>inflateInternal(inflater, R.layout.view_bike_contracts_item, null, false, component);
  }

  @NonNull
  public static ViewBikeContractsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBikeContractsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated view to its binding through the layout id; the cast holds only for
    // views of this layout.
    return (ViewBikeContractsItemBinding)bind(component, view, R.layout.view_bike_contracts_item);
  }
}
