/*
 * Shows a bottom sheet confirming a parking ticket payment, with the parking finish time as HH:mm.
 * newInstance puts the finish time in seconds and a finished flag into the arguments, and onCreate
 * reads them back into fields. onViewCreated fills the text, changes the title and hides the
 * history link when parking has ended. The history link opens the parking history screen and
 * dismisses the sheet.
 */
package ru.garratra.ui.parking.parking_ticket_start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmStatic

import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentParkingTicketPaySucccessBinding
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.parking.profile.history.ParkingProfileHistoryActivity
import ru.garratra.utils.Analytics

class ParkingTicketSuccessBottomSheetFragment : BaseBottomSheetDialogFragment() {
    private var binding by onDestroyNullable<FragmentParkingTicketPaySucccessBinding>()

    /**
     * Seconds since the epoch; stays null only when the fragment has no arguments.
     */
    private var finishData: Long? = null
    private var finishedParking = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParkingTicketPaySucccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getLong returns 0 when the key is missing, so a bundle without FINISH_DATA gives the
            // epoch time.
            finishData = arguments!!.getLong(FINISH_DATA)
            finishedParking = arguments!!.getBoolean(IS_FINISHED_DATA)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ticketParkingSuccessHistory.setOnClickListener {
            Analytics.reportEvent(
                "profile_parking_history",
                "paid_parking_by_ticket_c"
            )
            ParkingProfileHistoryActivity.startActivity(requireActivity())
            dismiss()
        }
        binding.ticketParkingCloseButton.setOnClickListener {
            dismiss()
        }

        // finishData is in seconds
        val format = SimpleDateFormat("HH:mm")
        // Seconds are multiplied by 1000 for Date, which takes milliseconds, and a null value
        // falls back to 0. For example, 3600 becomes 3,600,000 ms, shown as "01:00" in a UTC time
        // zone. The output follows the device's default time zone.
        binding.ticketParkingSuccessFinishData.text = getString(
            R.string.parking_ticket_pay_success_description, format.format(Date((finishData
                ?: 0) * 1000))
        )

        // For ended parking, the title uses the "ended" text and the history link is hidden.
        if (finishedParking) {
            binding.ticketParkingSuccessTitle.text = getString(R.string.parking_ticket_pay_success_title_ended)
            binding.ticketParkingSuccessHistory.visibility = View.GONE
        }
    }

    companion object {
        private const val FINISH_DATA = "FINISH_DATA"
        private const val IS_FINISHED_DATA = "IS_FINISHED_DATA"

        @JvmStatic
        fun newInstance(finishData: Long, finishedParking: Boolean = false): ParkingTicketSuccessBottomSheetFragment {
            val fragment = ParkingTicketSuccessBottomSheetFragment()
            val args = Bundle()
            args.putBoolean(IS_FINISHED_DATA, finishedParking)
            args.putLong(FINISH_DATA, finishData)
            fragment.arguments = args
            return fragment
        }
    }
}
