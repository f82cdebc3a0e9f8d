/*
 * Fills the tariff block of a carsharing car card from a CarsharingOffer. If the offer is null,
 * setupUI hides the container; otherwise it writes the tariff name, the ride and idle prices, and
 * the insurance row. Each price comes from the min and max of its range: one number when the two
 * values match, "min - max" when they differ. The idle price may be wrapped in a free-time
 * description chosen by the ride status. The insurance "more" button opens a bottom sheet with the
 * policy text through the hosting activity's fragment manager.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_card_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import ru.garratra.R
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingOffer
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideCarStatus
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core__android.activity
import ru.garratra.databinding.MainCardViewCarsharingCarCommonOfferViewBinding
import ru.garratra.map.card.carsharing.ui.carsharing_policy.CarsharingInsurancePolicyBottomSheetDialogFragment
import ru.garratra.utils.CommonUtils

class CarsharingCardOfferView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both secondary constructors pass no attributes and style 0 to the primary one, so the
     * binding below is inflated whichever constructor the layout inflater or code uses.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    // --------------------------------------------------- Init -------------------------------------------------------------------------------------------------------------------

    val binding: MainCardViewCarsharingCarCommonOfferViewBinding = MainCardViewCarsharingCarCommonOfferViewBinding.inflate(LayoutInflater.from(context), this, true)

    // ------------------------------------------------ Setup UI ------------------------------------------------------------------------------------------------------------------

    fun setupUI(carsharingOffer: CarsharingOffer?, carsharingRideCarStatus: CarsharingRideCarStatus?) {
        if (carsharingOffer != null) {
            binding.mainCarsharingCarCardViewOfferContainer.visibility = View.VISIBLE

            // Название тарифа
            binding.mainCarsharingCarCardViewOfferName.text = "${context.getString(R.string.main__card_view__carsharing_car__common__offer_view__tariff)} «${carsharingOffer.name}»"

            // Стоимость поездки
            val rideMin = carsharingOffer.offerRiding?.min?.value
            // The ends are compared by value but printed from rubles. When offerRiding is null,
            // both sides are null and count as equal, so rideText becomes null and the ride row
            // below is hidden.
            val rideMax = carsharingOffer.offerRiding?.max?.value

            val rideText: String? =
                if (rideMin == rideMax) {
                    carsharingOffer.offerRiding?.min?.rubles?.let { CommonUtils.formatToString(it) }
                } else {
                    val rideStartText = carsharingOffer.offerRiding?.min?.rubles?.let { CommonUtils.formatToString(it) }
                    val rideEndText = carsharingOffer.offerRiding?.max?.rubles?.let { CommonUtils.formatToString(it) }
                    "$rideStartText - $rideEndText"
                }

            // Стоимость простоя
            val waitMin = carsharingOffer.offerWaiting?.min?.value
            val waitMax = carsharingOffer.offerWaiting?.max?.value

            val waitText: String? =
                if (waitMin == waitMax) {
                    carsharingOffer.offerWaiting?.min?.rubles?.let { CommonUtils.formatToString(it) }
                } else {
                    val waitStartText = carsharingOffer.offerWaiting?.min?.rubles?.let { CommonUtils.formatToString(it) }
                    val waitEndText = carsharingOffer.offerWaiting?.max?.rubles?.let { CommonUtils.formatToString(it) }
                    "$waitStartText - $waitEndText"
                }

            // During Inspection the free period is the offer's free inspection time; in every
            // other status, null included, it is the free waiting time.
            val freeTime = when (carsharingRideCarStatus) {
                CarsharingRideCarStatus.Inspection -> carsharingOffer.freeInspectionTime
                else -> carsharingOffer.freeWaitingTime
            }
            // A free time of null or 0 shows only the idle price. Otherwise the seconds, turned to
            // text by TimeHelper, and the idle price fill the wait_description format string.
            val waitTimeText: String? =
                if (freeTime != null && freeTime != 0) {
                    context.getString(
                        R.string.main__card_view__carsharing_car__common__offer_view__wait_description,
                        TimeHelper.getStringTimeFromSecond(context, freeTime),
                        waitText,
                    )
                } else waitText

            // Unit suffix added to both prices; the no-break space keeps the ruble sign on the
            // same line as the number.
            val rublesInMin = "\u00A0\u20BD/" + context.getString(R.string.str_m)
            // A price row is hidden only when its text came out null.
            binding.mainCarsharingCarCardViewOfferRideCostContainer.visibility = if (rideText != null) VISIBLE else GONE
            binding.mainCarsharingCarCardViewOfferRideCost.text = rideText + rublesInMin
            binding.mainCarsharingCarCardViewOfferWaitCost.visibility = if (waitTimeText != null) VISIBLE else GONE
            binding.mainCarsharingCarCardViewOfferWaitCost.text = waitTimeText + rublesInMin

            // Страховка
            val isInsurancePolicyValid = carsharingOffer.insurancePolicy != null && !carsharingOffer.insurancePolicy?.description.isNullOrEmpty()
            // The insurance row needs both a policy and a non-empty description.
            binding.mainCarsharingCarCardViewOfferInsuranceContainer.visibility =
                if (isInsurancePolicyValid) {
                    VISIBLE
                } else {
                    GONE
                }

            // The listener is attached even when the row is hidden, and an empty string is passed
            // if the description is null. The cast requires the view to sit in an
            // AppCompatActivity, otherwise a click throws ClassCastException.
            binding.mainCarsharingCarCardViewOfferInsuranceMore.setOnClickListener {
                val modalSheetFragment =
                    CarsharingInsurancePolicyBottomSheetDialogFragment.newInstance(carsharingOffer.insurancePolicy?.description ?: "")
                modalSheetFragment.show(
                    (context.activity as AppCompatActivity).supportFragmentManager,
                    "CarsharingInsurancePolicyBottomSheetDialogFragment",
                )
            }
        } else {
            // A null offer only hides the container; texts from an earlier offer stay in the
            // hidden views.
            binding.mainCarsharingCarCardViewOfferContainer.visibility = View.GONE
        }
    }
}
