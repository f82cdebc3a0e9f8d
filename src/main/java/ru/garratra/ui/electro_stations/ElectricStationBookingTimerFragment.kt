/*
 * Shows the countdown for an active charging-station reservation. The remaining seconds from the
 * arguments drive a CountDownTimer that redraws the timer text every second, and updateTimer
 * replaces it with a fresh one. The start button reports analytics, asks the helper to load and
 * show the active station, and finishes the host activity. The cancel button shows a white
 * progress overlay and asks the helper to stop the reservation. The overlay is also shown on
 * creation when the helper reports isWaitingForEnded.
 */
package ru.garratra.ui.electro_stations

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ru.garratra.R
import ru.garratra.metro.utils.TimeHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class ElectricStationBookingTimerFragment : Fragment() {
    /**
     * First assigned in initTimer during onViewCreated. Calling updateTimer or onDestroyView
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var remainTimer: CountDownTimer
    /**
     * Remaining reservation time in seconds; 0 when no arguments were given.
     */
    private var timeRemain = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timeRemain = arguments?.getInt(TIME_REMAIN) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_electro_station_timer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTimer()
        initStartSessionButton()
        initCancelSessionButton()

        // Compares with true because the helper may be null, and a null helper leaves the overlay
        // hidden.
        if (MapHelpersKit.electricStationsHelper?.isWaitingForEnded() == true) {
            requireView().findViewById<View>(R.id.sessionTimerProgressbar).setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.white)
            )
            requireView().findViewById<View>(R.id.sessionTimerProgressbar).visibility = View.VISIBLE
        }
    }

    private fun initTimer() {
        // Seconds are converted to milliseconds, ticking every 1000 ms. For example, 90 gives
        // 90000 ms and about 90 text updates. A value of 0 or less goes straight to onFinish and
        // shows "00:00".
        remainTimer = object : CountDownTimer(timeRemain * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // requireView throws once the view is gone, which is why onDestroyView cancels the
                // timer.
                requireView().findViewById<TextView>(R.id.timerTextView).text =
                    TimeHelper.getDurationBreakdown(millisUntilFinished, false)
            }

            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.timerTextView).text = "00:00"
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        remainTimer.cancel()
    }

    private fun initStartSessionButton() {
        requireView().findViewById<View>(R.id.startSessionButton)
            .setBackgroundResource(R.drawable.btn_red_r20)
        val buttonText = requireView().findViewById<View>(R.id.startSessionButton)
            .findViewById<TextView>(R.id.progressBarButtonText)
        context?.let {
            buttonText.setTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.white
                )
            )
            requireView().findViewById<View>(R.id.startSessionButton)
                .findViewById<TextView>(R.id.progressBarButtonText).text =
                context?.getString(R.string.echarger_station_start_session)
            // The activity is finished immediately after the helper call, without waiting for the
            // load to complete.
            requireView().findViewById<View>(R.id.startSessionButton).setOnClickListener {
                Analytics.reportEvent("ezs_start_from_book_button")
                MapHelpersKit.electricStationsHelper?.loadAndShowActiveElectricStation(true)
                (context as Activity).finish()
            }
        }
    }

    private fun initCancelSessionButton() {
        requireView().findViewById<View>(R.id.cancelBookingButton)
            .setBackgroundResource(R.drawable.metro_button_bg_gray_r20)
        val buttonText = requireView().findViewById<View>(R.id.cancelBookingButton)
            .findViewById<TextView>(R.id.progressBarButtonText)
        context?.let {
            buttonText.setTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.text_red
                )
            )
            requireView().findViewById<View>(R.id.cancelBookingButton)
                .findViewById<TextView>(R.id.progressBarButtonText).text =
                context?.getString(R.string.echarger_reservation_cancel)
            // The overlay signals that cancellation is in progress. Nothing here hides it again,
            // and the helper gets false for its flag.
            requireView().findViewById<View>(R.id.cancelBookingButton).setOnClickListener {
                Analytics.reportEvent("ezs_cancel_book_button")
                requireView().findViewById<View>(R.id.sessionTimerProgressbar).setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                requireView().findViewById<View>(R.id.sessionTimerProgressbar).visibility = View.VISIBLE
                MapHelpersKit.electricStationsHelper?.stopChargeSessionReservation(false)
            }
        }
    }

    /**
     * Cancels the old timer before starting a new one, so two timers never write the same text.
     * Takes seconds like newInstance, and needs the view to exist because the callbacks call
     * requireView.
     */
    fun updateTimer(newTimeRemain: Int) {
        remainTimer.cancel()
        remainTimer = object : CountDownTimer(newTimeRemain * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<TextView>(R.id.timerTextView).text =
                    TimeHelper.getDurationBreakdown(millisUntilFinished, false)
            }

            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.timerTextView).text = "00:00"
            }
        }.start()
    }

    companion object {
        private const val TIME_REMAIN = "time_remain"

        /**
         * timeRemain is in seconds; for example, 300 shows a five-minute countdown.
         */
        fun newInstance(timeRemain: Int) =
            ElectricStationBookingTimerFragment().apply {
                arguments = Bundle().apply {
                    putInt(TIME_REMAIN, timeRemain)
                }
            }
    }
}
