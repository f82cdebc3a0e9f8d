/*
 * Fills the active-ride status block from one CarsharingRideData. It shows a combined
 * waiting-and-parking price, an inspection price, the driving price and the final total. Each
 * setupUI call rewrites every text and both optional containers, so it can be called again
 * whenever the ride data refreshes.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_card_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.databinding.MainCardViewCarsharingCarActiveStatusViewBinding
import ru.garratra.utils.CommonUtils

class CarsharingCardActiveStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: MainCardViewCarsharingCarActiveStatusViewBinding =
        MainCardViewCarsharingCarActiveStatusViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupUI(carsharingRideData: CarsharingRideData) {
        // Because && binds tighter than ||, the row shows when either the waiting total or the
        // parking total is present and non-zero.
        binding.mainCarsharingCarCardViewStatusDetailWaitingPriceContainer.isVisible =
            carsharingRideData.waitingInfo?.totalPrice != null &&
                    carsharingRideData.waitingInfo?.totalPrice?.rubles != 0.0 ||
                    carsharingRideData.parkingInfo?.totalPrice != null &&
                    carsharingRideData.parkingInfo?.totalPrice?.rubles != 0.0

        // A missing waiting or parking total counts as 0.0, so a waiting total of 12.5 with no
        // parking total shows the formatted 12.5 followed by the ruble sign.
        binding.mainCarsharingCarCardViewStatusDetailWaitingPrice.text = CommonUtils.formatToString(
            (carsharingRideData.waitingInfo?.totalPrice?.rubles ?: 0.0) +
                    (carsharingRideData.parkingInfo?.totalPrice?.rubles ?: 0.0)
        ) + " \u20BD"

        binding.mainCarsharingCarCardViewStatusDetailInspectionPriceContainer.isVisible =
            carsharingRideData.inspectionInfo?.totalPrice != null &&
                    carsharingRideData.inspectionInfo?.totalPrice?.rubles != 0.0
        // The text is written on every call; only the container visibility set above decides
        // whether it is seen.
        binding.mainCarsharingCarCardViewStatusDetailInspectionPrice.text =
            carsharingRideData.inspectionInfo?.totalPrice?.rubles?.let { CommonUtils.formatToString(it) } + "\u00A0\u20BD"

        // The driving and final prices have no visibility toggle; the no-break space keeps the
        // amount and the ruble sign on one line.
        binding.mainCarsharingCarCardViewStatusDetailInRidePrice.text =
            carsharingRideData.drivingInfo?.totalPrice?.rubles?.let { CommonUtils.formatToString(it) } + "\u00A0\u20BD"

        binding.mainCarsharingCarCardViewStatusDetailFinalPrice.text =
            carsharingRideData.summaryInfo?.totalPrice?.rubles?.let { CommonUtils.formatToString(it) } + "\u00A0\u20BD"
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
}
