/*
 * Shows the screen confirming a cancelled booking over the activity's error background. The okay
 * button clears the saved station id and finishes the activity. A back press only clears the id.
 */
package ru.garratra.ui.electro_stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.garratra.R
import ru.garratra.utils.MapHelpersKit

class ElectricStationCancelBookingFragment : Fragment(), ElectricStationFragment {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_electro_station_cancel_booking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUI()
    }

    private fun setUI() {
        (requireActivity() as ElectricStationActivity).setErrorBackgroundImage()
        requireView().findViewById<TextView>(R.id.okayButton).setOnClickListener {
            MapHelpersKit.electricStationsHelper?.saveSelectedStationId(requireContext(), "")
            requireActivity().finish()
        }
    }

    /**
     * Clears the selection without finishing the activity or stopping any helper requests.
     */
    override fun onBackPressed() {
        MapHelpersKit.electricStationsHelper?.saveSelectedStationId(requireContext(), "")
    }
}
