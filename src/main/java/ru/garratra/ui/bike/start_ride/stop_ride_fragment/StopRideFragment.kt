/*
 * Shows the summary of a finished bike ride and lets the user confirm it. The rental arrives as a
 * parcelable argument that newInstance stores and onCreate reads back. onViewCreated fills in the
 * cost, elapsed time, stations and times from it, then wires up the stop button. Pressing the
 * button calls setLastRent, which posts the rental id to the request service. On success it clears
 * the active rent provider and finishes the activity; otherwise it restores the button and shows a
 * toast. The pending call is kept so onDestroy can cancel it.
 */
package ru.garratra.ui.bike.start_ride.stop_ride_fragment

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isVisible

import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.ResponseBody

import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.active_rent.BikeLastRental
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.bike.BikeLastRentalBody
import ru.garratra.databinding.FragmentStopRideBinding

class StopRideFragment : BaseFragment(screenName = FIELD_NAME) {

    private var bikeLastRental: BikeLastRental? = null

    private var binding by onDestroyNullable<FragmentStopRideBinding>()

    /**
     * Kept so onDestroy can cancel an in-flight request; onFailure then sees isCanceled and leaves
     * the views alone.
     */
    private var callLastRental: Call<ResponseBody>? = null

    private val _activeRentProvider: ActiveRentProvider by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            bikeLastRental = it.getParcelable(STOP_RIDE_INFO)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStopRideBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a rental argument nothing is bound, and the stop button gets no click listener.
        if (bikeLastRental == null) return

        binding.rideStopCost.run {
            text = getCountString(bikeLastRental?.price.toString())
        }

        binding.rideStopTimer.run {
            bikeLastRental?.duration?.let {
                text = getLeftTimeString(it.toLong())
            }
        }

        // A rental with no duration returns here, so the station card stays unfilled and the stop
        // button stays unwired.
        if (bikeLastRental?.duration == null) return

        binding.rideStopCardInfo.run {
            divider8.visibility = View.INVISIBLE
            divider9.isVisible = false

            bikeRideDate.isVisible = false
            bikeRideCost.isVisible = false
            bikeRideTime.isVisible = false

            rideFromAddress.text = bikeLastRental?.departure_address

            val format = SimpleDateFormat("HH:mm")
            // Dates arrive as epoch seconds and are multiplied by 1000 to get the milliseconds
            // Date expects, e.g. 1,700,000,000 becomes 1,700,000,000,000; HH:mm then renders them
            // in the device's default time zone.
            val departureDate =
                Date((bikeLastRental?.departure_date?.toLong()!! * 1000L))
            val returnDate =
                Date((bikeLastRental?.return_date?.toLong()!! * 1000L))

            rideFromAddress.text = bikeLastRental?.departure_address
            rideFromStationNumber.text =
                getString(
                    R.string.velobike_history_statiou_number,
                    bikeLastRental?.departure_station_id
                )
            rideFromStationTime.text = format.format(departureDate)

            rideToAddress.text = bikeLastRental?.return_address
            rideToStationNumber.text =
                getString(
                    R.string.velobike_history_statiou_number,
                    bikeLastRental?.return_station_id
                )
            rideToStationTime.text = format.format(returnDate)
        }

        // The rental id sent here is the one read from the arguments in onCreate.
        binding.rideSetStopButton.setOnClickListener {
            bikeLastRental?.let {
                setLastRent(it.id)
            }
        }
    }

    /**
     * Appends the price, wrapped in a black font tag with a ruble sign, to the localized cost
     * label; fromHtml turns the tag into a colour span.
     */
    private fun getCountString(count: String): Spanned {
        return Html
            .fromHtml(
                getContext()?.getString(R.string.velobike_user_ride_active_cost) + " <font color='#000000'>$count ₽</font>"
            )
    }

    // Formats a duration given in seconds as hh:mm:ss
    private fun getLeftTimeString(diff: Long): String {
        // Despite their names, minutes holds milliseconds per hour and seconds holds milliseconds
        // per minute. For diff 3725 this gives 3,725,000 ms, then 1 hour, then 2 minutes from the
        // 125,000 remainder, then 5 seconds, so the result is "01:02:05".
        var milliseconds = diff * 1000
        val minutes = CONST_LENGTH_TIME * CONST_LENGTH_TIME * MILLISECONDS
        val seconds = CONST_LENGTH_TIME * MILLISECONDS

        val minutesString = getStringNumber(milliseconds / minutes)
        milliseconds %= minutes

        val secondsString = getStringNumber(milliseconds / seconds)
        milliseconds %= seconds

        val millisecondsString = getStringNumber(milliseconds / MILLISECONDS)

        return "$minutesString:$secondsString:$millisecondsString"
    }

    private fun visibleSuccessButtonProgress(visible: Boolean) {
        binding.rideSetStopButton.run {
            // Clearing the text leaves room for the progress bar, and disabling the button stops
            // repeat taps from enqueuing a second request.
            text = if (visible) null else getString(R.string.velobike_ride_set_stop)
            isEnabled = !visible
        }
        binding.rideStopProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setLastRent(lastId: Int) {
        this.visibleSuccessButtonProgress(visible = true)

        val app: Application = requireActivity().application

        callLastRental = (app as MGPApplication).defaultRequestService.bikeSetLastRent(
            BikeLastRentalBody(last_viewed_rental_id = lastId)
        )

        callLastRental?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only a successful response clears the active rent and closes the host activity;
                // any other status re-enables the button for a retry.
                if (response.isSuccessful) {
                    _activeRentProvider.clearRentManager()
                    requireActivity().finish()
                } else {
                    visibleSuccessButtonProgress(visible = false)
                    Toast.makeText(requireContext(), R.string.error_occurred, Toast.LENGTH_SHORT)
                        .show()
                }
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A call cancelled in onDestroy also lands here, and so does a failure after the
                // view is gone; in either case the binding and context are not touched.
                if (call.isCanceled || view == null) return
                visibleSuccessButtonProgress(visible = false)
                Toast.makeText(requireContext(), R.string.error_occurred, Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Zero-pads single digits, so 5 becomes "05" while 12 stays "12".
     */
    private fun getStringNumber(number: Long): String =
        if (number < 10) "0$number" else "$number"

    override fun onDestroy() {
        super.onDestroy()
        callLastRental?.cancel()
    }

    companion object {

        private const val FIELD_NAME = "stop_ride_fragment"

        private const val STOP_RIDE_INFO = "STOP_RIDE_INFO"

        private const val CONST_LENGTH_TIME = 60L

        private const val MILLISECONDS = 1000L

        /**
         * The rental goes into the arguments bundle under STOP_RIDE_INFO, the key onCreate reads
         * it back from.
         */
        @JvmStatic
        fun newInstance(
            bikeLastRental: BikeLastRental
        ) = StopRideFragment().apply {
            arguments = Bundle().apply {
                putParcelable(STOP_RIDE_INFO, bikeLastRental)
            }
        }
    }
}
