/*
 * Shows the screen for a booking whose time has run out. The okay button and the back press both
 * clear the saved station id and stop the helper's periodic session requests, passing this class's
 * name. Only the button also reports an analytics event and finishes the activity.
 */
package ru.garratra.ui.electro_stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.garratra.R
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class ElectricStationBookingTimeIsOver : Fragment(), ElectricStationFragment {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_electro_station_time_is_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUI()
    }

    private fun setUI() {
        (requireActivity() as ElectricStationActivity).setErrorBackgroundImage()
        // Cleanup order is: analytics event, clear the selection, stop polling, then finish.
        requireView().findViewById<TextView>(R.id.okayButton).setOnClickListener {
            Analytics.reportEvent("ezs_end_book_button")
            MapHelpersKit.electricStationsHelper?.saveSelectedStationId(requireContext(), "")
            MapHelpersKit.electricStationsHelper?.stopPeriodicSessionRequests("ElectricStationBookingTimeIsOver")
            requireActivity().finish()
        }
    }

    /**
     * Runs the same cleanup as the okay button but sends no analytics event and does not finish
     * the activity here.
     */
    override fun onBackPressed() {
        MapHelpersKit.electricStationsHelper?.saveSelectedStationId(requireContext(), "")
        MapHelpersKit.electricStationsHelper?.stopPeriodicSessionRequests("ElectricStationBookingTimeIsOver")
    }
}
