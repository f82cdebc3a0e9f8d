/*
 * Binds the main_card_view_carsharing_car_common_car_params_view layout: a LinearLayout root
 * holding three text views and a nested LinearLayout block. Both inflate overloads inflate the
 * layout and hand its root to bind. bind finds the four children in declaration order and only
 * then constructs the binding. A missing child ends the search at once, and its resource name is
 * thrown in a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the main_card_view_carsharing_car_common_car_params_view layout.
 */
public final class MainCardViewCarsharingCarCommonCarParamsViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. Each public field is a view found beneath this root by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mainCarsharingCarCardViewPriceBlockCost;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewPriceBlockCostBlock;

  @NonNull
  public final TextView mainCarsharingCarCardViewPriceBlockFuel;

  @NonNull
  public final TextView mainCarsharingCarCardViewPriceBlockNumber;

  private MainCardViewCarsharingCarCommonCarParamsViewBinding(@NonNull LinearLayout rootView, @NonNull TextView mainCarsharingCarCardViewPriceBlockCost, @NonNull LinearLayout mainCarsharingCarCardViewPriceBlockCostBlock, @NonNull TextView mainCarsharingCarCardViewPriceBlockFuel, @NonNull TextView mainCarsharingCarCardViewPriceBlockNumber) {
    this.rootView = rootView;
    this.mainCarsharingCarCardViewPriceBlockCost = mainCarsharingCarCardViewPriceBlockCost;
    this.mainCarsharingCarCardViewPriceBlockCostBlock = mainCarsharingCarCardViewPriceBlockCostBlock;
    this.mainCarsharingCarCardViewPriceBlockFuel = mainCarsharingCarCardViewPriceBlockFuel;
    this.mainCarsharingCarCardViewPriceBlockNumber = mainCarsharingCarCardViewPriceBlockNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonCarParamsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonCarParamsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false keeps the inflater from attaching, so attaching happens only
    // through addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.main_card_view_carsharing_car_common_car_params_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonCarParamsViewBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in the order cost, cost block, fuel, number. id always holds the id
    // just tried, so a break carries the failing id to the error code below the block.
    missingId: {
      id = R.id.mainCarsharingCarCardViewPriceBlockCost;
      TextView mainCarsharingCarCardViewPriceBlockCost = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewPriceBlockCost == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewPriceBlockCostBlock;
      // Typed as LinearLayout; a view of another type under this id makes the generic lookup's
      // cast throw ClassCastException at this assignment.
      LinearLayout mainCarsharingCarCardViewPriceBlockCostBlock = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewPriceBlockCostBlock == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewPriceBlockFuel;
      TextView mainCarsharingCarCardViewPriceBlockFuel = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewPriceBlockFuel == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewPriceBlockNumber;
      TextView mainCarsharingCarCardViewPriceBlockNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewPriceBlockNumber == null) {
        break missingId;
      }

      // Constructed only when all four views were found. The root cast fails with
      // ClassCastException if bind received something other than a LinearLayout.
      return new MainCardViewCarsharingCarCommonCarParamsViewBinding((LinearLayout) rootView, mainCarsharingCarCardViewPriceBlockCost, mainCarsharingCarCardViewPriceBlockCostBlock, mainCarsharingCarCardViewPriceBlockFuel, mainCarsharingCarCardViewPriceBlockNumber);
    }
    // For example, if cost and cost block are found but fuel is not, id is the fuel id here and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
