/*
 * Turns one rental into display strings. setData stores the rental, publishes its cost as text and
 * computes the elapsed time, while getLeftTimeString recomputes the elapsed HH:MM:SS from
 * departure_at each time the fragment's timer calls it.
 */
package ru.garratra.ui.bike.start_ride.active_ride_fragment

import android.app.Application

import androidx.lifecycle.MutableLiveData

import java.util.Calendar

import ru.garratra.BaseViewModel
import ru.garratra.base.data.model.active_rent.BikeRental

class ActiveRideViewModel(application: Application) : BaseViewModel(application) {
    private var bikeRentalData: BikeRental? = null
    val timeLeft: MutableLiveData<String> = MutableLiveData()
    val cost: MutableLiveData<String> = MutableLiveData()

    fun setData(bikeRental: BikeRental?) {
        bikeRentalData = bikeRental

        cost.setValue(bikeRental?.cost.toString())
        getLeftTimeString()
    }

    fun getLeftTimeString() {
        // departure_at is treated as seconds, hence the multiplication by 1000; with no rental or
        // no departure_at the start is 0. For example, a difference of 3,725,000 ms gives 1 hour,
        // 125,000 / 60,000 = 2 minutes and 5,000 / 1000 = 5 seconds, which is "01:02:05". Hours do
        // not wrap at 24.
        val departureTimeMillis =
            (bikeRentalData?.departure_at?.toLong() ?: 0) * 1000
        val difference = Calendar.getInstance().timeInMillis - departureTimeMillis
        val mins = 60L
        val minute = mins * 1000
        val hour = mins * minute
        val hoursString: Long = difference / hour
        val minutesString: Long = (difference % hour) / minute
        val secondString: Long = (difference % minute) / 1000

        this.timeLeft.setValue(
            "${getStringNumber(hoursString)}:${getStringNumber(minutesString)}:${
                getStringNumber(
                    secondString
                )
            }"
        )
    }

    private fun getStringNumber(number: Long): String {
        return if (number < 10) "0$number" else number.toString()
    }

}
