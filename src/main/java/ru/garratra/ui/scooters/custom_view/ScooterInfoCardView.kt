/*
 * Fills a scooter summary card from a ScooterInfo. The binding holds the child views, and
 * setScooterData is the entry point that pushes the image, charge icon and text, remaining range
 * and tariff line into them. It hands the icon choice and the price text to two private helpers.
 * Lines that get no value are hidden with GONE.
 */
package ru.garratra.ui.scooters.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import ru.garratra.R
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.databinding.ViewScooterInfoCardBinding
import ru.garratra.utils.CommonUtils

class ScooterInfoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the card layout becomes this ConstraintLayout's children
     * as soon as the view is constructed. It is public, so callers can reach the child views
     * directly.
     */
    val binding = ViewScooterInfoCardBinding.inflate(LayoutInflater.from(context), this, true)


    init {
    }

    fun setScooterData(scooterInfo: ScooterInfo) {
        Glide.with(context)
            .load(scooterInfo.organisation.scooterImage)
            .into(binding.scooterImage)

        binding.scooterChargeImageView.setImageResource(getScooterChargeIcon(scooterInfo.power))

        binding.scooterChargeTextView.text = context.getString(
            R.string.scooter_booking_battery,
            scooterInfo.power
        )

        // Only a positive range shows the reserve line; 0 or a negative value hides it with GONE.
        if (scooterInfo.remainKm > 0) {
            binding.scooterPowerReserveTextView.text = context.getString(
                R.string.scooter_booking_charge_will_last,
                scooterInfo.remainKm
            )
        } else {
            binding.scooterPowerReserveTextView.visibility = View.GONE
        }

        configureScooterTariffText(scooterInfo.activationPrice, scooterInfo.minutePrice)
    }


    // Prices come in kopecks and are shown in rubles
    private fun configureScooterTariffText(activationPrice: Float?, minutePrice: Float?) {
        // Each null combination picks its own string: activation only, per-minute only, or both;
        // with both null the line is hidden. Example: activationPrice 5000f and minutePrice 700f
        // give the two-value string, with 50 and 7 formatted by nicelyFormatPrice.
        if (activationPrice == null && minutePrice == null) {
            binding.scooterTariffTextView.visibility = View.GONE
        } else if (activationPrice != null && minutePrice == null) {
            binding.scooterTariffTextView.text = context.getString(
                R.string.scooter_rent_start_cost_per_min,
                CommonUtils.nicelyFormatPrice(activationPrice / 100)
            )
        } else if (activationPrice == null && minutePrice != null) {
            binding.scooterTariffTextView.text = context.getString(
                R.string.urent_book_per_min,
                CommonUtils.nicelyFormatPrice(minutePrice / 100)
            )
        } else if (activationPrice != null && minutePrice != null) {
            binding.scooterTariffTextView.text = context.getString(
                R.string.scooter_booking_medium_card,
                CommonUtils.nicelyFormatPrice(activationPrice / 100),
                CommonUtils.nicelyFormatPrice(minutePrice / 100)
            )
        }
    }

    private fun getScooterChargeIcon(power: Int): Int {
        // Ranges are checked top down and are inclusive: 100 and 61 give the full icon, 60 and 21
        // half, and 20 and 1 low. 0, negatives and anything above 100 fall to the zero icon.
        return when (power) {
            in 61..100 -> R.drawable.ic_icon_battery_full
            in 21..60 -> R.drawable.ic_icon_battery_half
            in 1..20 -> R.drawable.ic_icon_battery_low
            else -> R.drawable.ic_icon_battery_zero
        }
    }

}
