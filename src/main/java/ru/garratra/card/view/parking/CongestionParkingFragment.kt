/*
 * Shows the congestion forecast for one parking lot and lets the user pick another day and hour to
 * view. A Retrofit call in loadCongestionInfo fetches a SubwayCongestionProjection for a
 * Unix-seconds timestamp, and showCongestionInfo turns it into a status line and an hourly
 * diagram. In live mode (onInit true), each successful response posts the next load on the
 * main-looper handler every PARKING_CONGESTION_UPDATE_PERIOD ms using the current time. Picking a
 * time sets timestampSelected, clears that handler and loads once for the chosen moment.
 * timestampSelected is shared state: while it is 0 no time has been picked, and once it is set,
 * late live responses are dropped.
 */
package ru.garratra.card.view.parking

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.CongestionRatingBody
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.databinding.FragmentCongestionParkingBinding
import ru.garratra.utils.CongestionDiagramHelper
import ru.garratra.utils.DateUtils
import ru.garratra.utils.TimePickerDialogFragment

class CongestionParkingFragment : Fragment() {

    var binding: FragmentCongestionParkingBinding by onDestroyNullable()
        private set

    /**
     * Host callback that receives the circle indicator bitmap; it is assigned only in newInstance
     * and stays null otherwise.
     */
    private var congestImage: CongestIndicator? = null

    var parkingId: String? = null
    /**
     * Unix seconds of the user-picked moment; 0 means none has been picked yet.
     */
    var timestampSelected = 0L
    /**
     * Captured when the fragment is constructed, so the picker's upper bound is measured from that
     * day.
     */
    private val dateNow = Date(Calendar.getInstance().timeInMillis)

    private val congestionDiagramHelper = CongestionDiagramHelper(
        Color.WHITE,
        1.5f
    )

    /**
     * Runs both the periodic refresh and the failure retries, so clearing it in
     * disableParkingCongestionUpdates stops both.
     */
    private val parkingCongestionHandler = Handler(Looper.getMainLooper())

    interface CongestIndicator {
        fun setCongestIndicator(congestionCircleIndicator: Bitmap?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the key written by newInstance.
            parkingId = it.getString("PARKING_ID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCongestionParkingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.parkingCongestionRatingView.run {
            setEntityType(CongestionRatingBody.EntityType.parking)
            // A missing id is passed on as an empty string.
            setEntityId(parkingId ?: "")
        }

        binding.datePickerButton.setOnClickListener {
            TimePickerDialogFragment.newInstance(object :
                TimePickerDialogFragment.OnSuccessButtonClickedListener {
                override fun onSuccessButtonClick(
                    timestamp: Long,
                    arrivalOrDepartureValue: Int?
                ) {
                    timestampSelected = timestamp.let {
                        // A zero from the picker is replaced by the current time in seconds, e.g.
                        // 1700000000000 ms becomes 1700000000.
                        if (it.toInt() == 0) (Date().time / 1000) else it
                    }
                    // A picked time ends the refresh for now, which would replace its congestion.
                    disableParkingCongestionUpdates()
                    binding.parkingCongestionRatingView.setTimeStamp(timestampSelected)
                    parkingId?.let {
                        loadCongestionInfo(
                            it,
                            false,
                            timestampSelected.toString()
                        )
                    }
                }
            },
                timestampSelected,
                3,
                Date(
                    dateNow.year,
                    dateNow.month,
                    dateNow.date + 6,
                    23,
                    59,
                    59
                ).time
            ).show(
                (context as AppCompatActivity).supportFragmentManager.beginTransaction(),
                null
            )
        }

        parkingId?.let {
            // Starts live mode with the current time in seconds.
            loadCongestionInfo(it, true, (Date().time / 1000).toString())
        }
    }

    fun loadCongestionInfo(parkingId: String, onInit: Boolean, selectedTimeStamp: String) {
        binding.congestionProgressBar.visibility = View.VISIBLE
        val call =
            (requireContext().applicationContext as MGPApplication).defaultRequestService
                .getParkingCongestion(parkingId, selectedTimeStamp, 1)
        call?.enqueue(object : Callback<SubwayCongestionProjection> {
            override fun onResponse(
                call: Call<SubwayCongestionProjection>,
                response: Response<SubwayCongestionProjection>
            ) {
                // The view may be gone by the time the response arrives. A live response that
                // lands after the user picked a time would overwrite the picked data. Returning
                // here in that case also ends the live loop, because nothing is reposted.
                if (view == null || (onInit && timestampSelected != 0L)) return
                binding.congestionProgressBar.visibility = View.GONE

                val congestionProjection = response.body()
                // The rating view is shown only when a body arrived, which includes HTTP error
                // responses that carry no body.
                binding.parkingCongestionRatingView.visibility = if (congestionProjection != null) View.VISIBLE else View.GONE

                if (congestionProjection == null) {
                    binding.diagramTopView.visibility = View.GONE
                    binding.diagramView.visibility = View.GONE

                    binding.congestionTime.visibility = View.VISIBLE
                    binding.congestionTime.text = requireContext().getString(R.string.application___no_data)
                    binding.congestionTime.setTextColor(Color.parseColor("#000000"))
                    val date =
                        if (timestampSelected != 0L) Date(timestampSelected * 1000) else Date()
                    // The button shows the "today" string for today's date, otherwise day and
                    // month, e.g. "05.03".
                    binding.datePickerButton.text =
                        if (DateUtils.isToday(date)) context?.getString(R.string.tab_menu_today) else SimpleDateFormat(
                            "dd.MM"
                        ).format(date)
                    return
                }

                binding.congestionTime.visibility = View.VISIBLE
                if (onInit) {
                    // Live mode labels the diagram with DateUtils.getToday() rather than the
                    // requested timestamp.
                    showCongestionInfo(congestionProjection, DateUtils.getToday())
                } else {
                    val date = Date(timestampSelected * 1000)
                    showCongestionInfo(
                        congestionProjection,
                        date
                    )
                    binding.datePickerButton.text =
                        if (DateUtils.isToday(date)) context?.getString(R.string.tab_menu_today) else SimpleDateFormat(
                            "dd.MM"
                        ).format(date)
                }

                if (onInit) {
                    // Only live-mode successes reschedule; a picked-time success shows its result
                    // once and stops.
                    parkingCongestionHandler.postDelayed({
                        loadCongestionInfo(
                            parkingId, true,
                            (Date().time / 1000).toString()
                        )
                    }, PARKING_CONGESTION_UPDATE_PERIOD)
                }
            }

            override fun onFailure(call: Call<SubwayCongestionProjection>, t: Throwable) {
                if (view == null || (onInit && timestampSelected != 0L)) return
                val date =
                    if (timestampSelected != 0L) Date(timestampSelected * 1000) else Date()
                binding.congestionTime.visibility = View.VISIBLE
                binding.congestionTime.text =
                    requireContext().getString(R.string.application___no_data)
                binding.datePickerButton.text =
                    if (DateUtils.isToday(date)) context?.getString(R.string.tab_menu_today) else SimpleDateFormat(
                        "dd.MM"
                    ).format(date)
                binding.congestionProgressBar.visibility = View.GONE

                binding.diagramTopView.visibility = View.GONE
                binding.diagramView.visibility = View.GONE

                t.printStackTrace()
                // A live retry asks for a fresh current time, while a picked-time retry repeats
                // the same timestamp. Either retry runs every 10 s until a call succeeds or the
                // handler is cleared.
                val timestamp = if (onInit) {
                    (Date().time / 1000).toString()
                } else {
                    selectedTimeStamp
                }
                parkingCongestionHandler.postDelayed({
                    loadCongestionInfo(
                        parkingId,
                        onInit, timestamp
                    )
                }, PARKING_CONGESTION_UPDATE_PERIOD)
            }
        })
    }

    private fun showCongestionInfo(
        congestionProjection: SubwayCongestionProjection?,
        date: Date
    ) {
        congestionProjection?.let {
            val congestionTime = requireContext().getString(
                R.string.congestion_time_on,
                SimpleDateFormat("HH:mm").format(date)
            )
            val congestionText = it.getCongestionTextShort(requireContext())
            // With a current value, the short text is followed by the formatted "time on HH:mm"
            // string; otherwise only the short text is shown.
            binding.congestionTime.text = if (it.currentCongestion != null) {
                "$congestionText $congestionTime"
            } else {
                congestionText
            }
            binding.congestionTime.setTextColor(Color.parseColor(it.getCongestionColor()))
            binding.congestionTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                it.getCongestionCircleIndicatorDrawable(
                    requireContext()
                ), null, null, null
            )

            congestImage?.setCongestIndicator(it.getCongestionCircleIndicator(requireContext()))

            // Copy of the projection whose data is rebuilt below in display order, so the original
            // list is left untouched.
            val congestionFilter = SubwayCongestionProjection(
                it.id, it.date, it.currentCongestion,
                ArrayList()
            )
            // Diagram hours run from 02:00 through 01:00 of the next day
            for (i in 2 until 24) {
                congestionFilter.data.add(it.congestionFilter(i))
            }

            // Hours 0 and 1 are appended after 23, so the list holds 24 entries: 2, 3, …, 23, 0,
            // 1.
            congestionFilter.data.add(it.congestionFilter(0))
            congestionFilter.data.add(it.congestionFilter(1))

            // The diagram marks the hour of the shown date, e.g. 14:30 marks 14.
            congestionDiagramHelper.activeHour = date.hours
            congestionDiagramHelper.drawDiagram(
                binding.diagramView,
                binding.diagramTopView,
                congestionFilter,
                true,
                date.hours,
                3
            )
            binding.diagramView.visibility = View.VISIBLE
            binding.diagramTopView.visibility = View.VISIBLE
        } ?: run {
            binding.diagramView.visibility = View.GONE
            binding.diagramTopView.visibility = View.GONE
        }
    }

    /**
     * Returns the last entry whose hour equals index. If no entry matches, it returns data[0],
     * e.g. hours [5, 6] with index 3 give the hour-5 entry. An empty data list throws
     * IndexOutOfBoundsException.
     */
    private fun SubwayCongestionProjection.congestionFilter(index: Int): SubwayCongestionProjection.Data {
        var resultData = this.data[0]
        this.data.forEach {
            if (it.hour == index) {
                resultData = it
            }
        }
        return resultData
    }

    fun disableParkingCongestionUpdates() {
        // A null token removes every pending runnable and message on this handler.
        parkingCongestionHandler.removeCallbacksAndMessages(null)
    }

    companion object {

        /**
         * Ten seconds between refreshes and between retries.
         */
        const val PARKING_CONGESTION_UPDATE_PERIOD = 10000L

        @JvmStatic
        fun newInstance(stationId: String, congestImage: CongestIndicator) =
            CongestionParkingFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString("PARKING_ID", stationId)
                    }
                    // Kept only on this instance, not in arguments.
                    this.congestImage = congestImage
                }
    }
}

private const val PARKING_ID = "PARKING_ID"
