package ru.garratra.new_profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import ru.garratra.R
import ru.garratra.databinding.ViewScootersSessionProfileItemBinding
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.ServerTimeHelper

/**
 * Card of one scooter booking or rent in the profile's session list. ScooterSessionsListBuilder
 * creates it, sets its card style and refreshes it on every session update.
 */
class ScooterSessionProfileItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {

    private val binding = ViewScootersSessionProfileItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.progressBar.visibility = GONE
    }

    /**
     * Booking status: "booked" while time is left, "time over" once the booking has ended.
     */
    fun setStatusText(isFinished: Boolean) {
        binding.scooterStatus.text = context.getString(
            if (isFinished) R.string.scooter_booking_time_over else R.string.scooter_booking_scooter_booked
        )
    }

    /**
     * Seconds left of the booking.
     */
    fun updateTimerTextView(secondsLeft: Int) {
        binding.scooterTime.text = DateUtils.timeSecondToString(secondsLeft)
    }

    /**
     * Booking card: operator and scooter number; an expired booking hides its timer. The loader of
     * a previous tap is hidden again.
     */
    fun setView(operatorName: String, transportId: String, isExpired: Boolean) {
        binding.scooterOperatorIcon.contentDescription = operatorName
        binding.scooterNumber.text = transportId
        binding.scooterTime.visibility = if (isExpired) GONE else VISIBLE
        binding.progressBar.visibility = GONE
    }

    /**
     * Rent card: time ridden since startedAt (seconds) by the server clock, and the price so far.
     */
    fun setRentStatus(operatorName: String, transportId: String, startedAt: Long, priceInRubles: Float) {
        binding.scooterOperatorIcon.contentDescription = operatorName
        binding.scooterNumber.text = transportId
        binding.scooterStatus.text = context.getString(R.string.str_rub, CommonUtils.nicelyFormatPrice(priceInRubles))
        val secondsRidden = (ServerTimeHelper.getServerTimestamp() / 1000 - startedAt).coerceAtLeast(0)
        binding.scooterTime.text = DateUtils.timeSecondToString(secondsRidden.toInt())
        binding.scooterTime.visibility = VISIBLE
        binding.progressBar.visibility = GONE
    }
}
