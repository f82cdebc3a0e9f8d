/*
 * Fills the car parameters card: the price with a unit suffix, the fuel or range level and the
 * formatted plate number. Each update method writes only its own block. The price can come either
 * from a bare Price or from a CarsharingOffer, and whichever call runs last decides what the price
 * block shows.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_card_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.garratra.R
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingOffer
import ru.garratra.base.data.model.active_rent.carsharing.FuelCapacity
import ru.garratra.base.data.model.active_rent.carsharing.FuelCapacityType
import ru.garratra.core.price.Price
import ru.garratra.databinding.MainCardViewCarsharingCarCommonCarParamsViewBinding
import ru.garratra.utils.CommonUtils

class CarsharingCardCarParamsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: MainCardViewCarsharingCarCommonCarParamsViewBinding =
        MainCardViewCarsharingCarCommonCarParamsViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun updatePriceBlock(price: Price?) {
        // A null price hides the cost block, but the text is still rewritten.
        binding.mainCarsharingCarCardViewPriceBlockCostBlock.isVisible = price != null
        binding.mainCarsharingCarCardViewPriceBlockCost.text =
            "${price?.rubles?.let { CommonUtils.formatToString(it) }}\u00A0\u20BD/${context.getString(R.string.str_m)}"
    }

    fun updatePriceBlockFromOffer(carsharingOffer: CarsharingOffer?) {
        val minTextValue = carsharingOffer?.offerRiding?.min?.value
        val maxTextValue = carsharingOffer?.offerRiding?.max?.value
        val text =
            if (minTextValue == maxTextValue) {
                carsharingOffer?.offerRiding?.min?.rubles?.let { CommonUtils.formatToString(it) }
            } else {
                "${carsharingOffer?.offerRiding?.min?.rubles?.let { CommonUtils.formatToString(it) }} - ${carsharingOffer?.offerRiding?.max?.rubles?.let { CommonUtils.formatToString(it) }}"
            }

        val suffix = "\u00A0\u20BD/${context.getString(R.string.str_m)}"
        // The block hides when there is no offer or when the single-price branch produced null.
        binding.mainCarsharingCarCardViewPriceBlockCostBlock.isVisible = carsharingOffer != null && text != null
        binding.mainCarsharingCarCardViewPriceBlockCost.text = "$text$suffix"
    }

    fun updateCarFuelBlock(fuelCapacity: FuelCapacity) {
        // Km types get the localised kilometre string and every other type is shown as a percent;
        // toInt truncates, so 45.8 shows as 45.
        val fuelSuffix = if (fuelCapacity.fuelCapacityType == FuelCapacityType.Km) {
            context.getString(R.string.km)
        } else {
            "%"
        }

        binding.mainCarsharingCarCardViewPriceBlockFuel.text = "${fuelCapacity.fuelCapacityValue?.toInt()} $fuelSuffix"
    }

    fun updateCarNumberBlock(carNumber: String?) {
        // A null number leaves the text null; otherwise the characters are laid out by the mask,
        // with # as the placeholder, and then uppercased.
        binding.mainCarsharingCarCardViewPriceBlockNumber.text =
            carNumber?.let { CommonUtils.formatByMask(it, "# ### ## ###", "#") }?.uppercase()
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
}
