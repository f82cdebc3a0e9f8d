/*
 * Drives the charging start screen from the shared electric session held by
 * MapHelpersKit.electricStationsHelper. When the view is created, it sets the activation
 * background on the host activity and restarts session polling for the waiting-for-connect state
 * every 3000 ms. It then subscribes to the session LiveData. Each update does one of three things:
 * it refreshes the title, description and progress dots, finishes the activity with
 * CHARGING_IS_STARTED_RESULT_CODE, or asks the host's navigation helper for an error or summary
 * screen. The code casts context to ElectricStationActivity, so it assumes that activity is the
 * host.
 */
package ru.garratra.ui.electro_stations

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar
import ru.garratra.R
import ru.garratra.data.electric.StopReason
import ru.garratra.utils.MapHelpersKit
import timber.log.Timber

/**
 * Экран запуска зарядки.
 */
class ElectricStationActivationFragment : Fragment() {
    /**
     * Log tag taken from the runtime class name. It is also passed to stopPeriodicSessionRequests
     * as the caller identity.
     */
    private val timberTag = this::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_electro_station_activation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as ElectricStationActivity).setActivationBackgroundImage()

        // Any running periodic requests and waiting-connect calls are cleared first, and then
        // polling restarts with a 3000 ms period. If the helper is null, all three calls are
        // skipped through the safe calls.
        with(MapHelpersKit.electricStationsHelper) {
            this?.stopPeriodicSessionRequests(timberTag)
            this?.removeWaitingConnectCalls()
            this?.initPeriodicSessionRequestsForWaitingConnect(3000L)
        }
        setObservers()
    }

    private fun setObservers() {
        // The observer's lifecycle owner is the fragment itself, so updates stop once the fragment
        // is destroyed or its observers are removed.
        MapHelpersKit.electricStationsHelper?.electricSession?.observe(this) {
            Timber.d("${timberTag} setObservers() $it")
            if (it != null) {
                when {
                    // The flags are checked in this order, so a session with several flags set
                    // only takes the first matching branch.
                    it.isWaitingConnect -> {
                        requireView().findViewById<TextView>(R.id.titleTextView).text =
                            requireContext().getString(R.string.echarger_connect_a_car)

                        requireView().findViewById<TextView>(R.id.descriptionTextView).text =
                            requireContext().getString(R.string.echarger_activation_connect)

                        requireView().findViewById<DilatingDotsProgressBar>(R.id.dilatingDotsProgressbar)
                            .showNow()
                    }
                    // The observer is removed before finish() so that no later update reaches the
                    // finishing fragment. Polling then switches from waiting-connect calls to
                    // getPeriodicElectricSession, and the caller receives
                    // CHARGING_IS_STARTED_RESULT_CODE.
                    it.isPending -> {
                        MapHelpersKit.electricStationsHelper?.electricSession?.removeObservers(this)
                        (context as Activity).setResult(ElectricStationActivity.CHARGING_IS_STARTED_RESULT_CODE)
                        (context as Activity).finish()
                        MapHelpersKit.electricStationsHelper?.stopPeriodicSessionRequests(
                            timberTag
                        )
                        MapHelpersKit.electricStationsHelper?.removeWaitingConnectCalls()
                        MapHelpersKit.electricStationsHelper?.getPeriodicElectricSession()
                        Timber.d("${timberTag} setResult(ElectricStationActivity.CHARGING_IS_STARTED_RESULT_CODE)")
                    }
                    it.isAccepted -> {
                        requireView().findViewById<DilatingDotsProgressBar>(R.id.dilatingDotsProgressbar)
                            .showNow()
                    }
                    it.isChargeStopped || it.isChargeEnded -> {
                        Timber.d("${timberTag} it.isChargeStopped() || it.isChargeEnded() ${it}")
                        // ConnectingError clears the saved station id by saving an empty string
                        // and shows the "car not connected" error. Any other stop reason,
                        // including null, goes to the charging summary.
                        if(it.stop_reason == StopReason.ConnectingError) {
                            MapHelpersKit.electricStationsHelper?.saveSelectedStationId(requireContext(), "")
                            MapHelpersKit.electricStationsHelper?.electricSession?.removeObservers(
                                this
                            )
                            (context as ElectricStationActivity)
                                .electricStationFragmentNavigationHelper.showBookingErrorFragment(
                                    R.string.echarger_error_car_not_connected
                                )
                        } else {
                            MapHelpersKit.electricStationsHelper?.electricSession?.removeObservers(
                                this
                            )
                            (context as ElectricStationActivity)
                                .electricStationFragmentNavigationHelper.showElectricChargingSummaryFragment()
                        }
                    }
                }
            } else {
                (context as ElectricStationActivity)
                    .electricStationFragmentNavigationHelper.showBookingErrorFragment()
                // For a null session, the generic booking error has just been shown and
                // waiting-connect calls are cancelled. The observer is not removed in this branch.
                MapHelpersKit.electricStationsHelper?.removeWaitingConnectCalls()
            }
        }
    }
}
