/*
 * Shows the crowding forecast for one subway station, fetched from the application's request
 * service, as a text label, a colour, an image and an hourly diagram. Loading starts in
 * onViewCreated for the current time; while the fragment is in this mode, a main-thread Handler
 * repeats the request every SUBWAY_CONGESTION_UPDATE_PERIOD milliseconds. Picking a date in the
 * time-picker dialog clears any pending repeats and loads the chosen time once. Repeats are
 * cleared again in onDestroy. timestampSelected is shared between the dialog and the response
 * callbacks, which use it to label the date button.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.congestion

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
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
import ru.garratra.databinding.FragmentCongestionBinding
import ru.garratra.metro_old.utils.CongestionDiagramHelper
import ru.garratra.utils.DateUtils
import ru.garratra.utils.TimePickerDialogFragment

/**
 * Bundle key for the station id; newInstance writes it and onCreate reads it back.
 */
private const val STATION_ID = "STATION_ID"

class CongestionFragment : Fragment() {
    private var binding: FragmentCongestionBinding by onDestroyNullable()
    /**
     * Null when the fragment has no arguments; no request is ever made in that case.
     */
    private var stationId: String? = null
    /**
     * Time picked in the dialog, in seconds since the epoch; 0 means nothing has been picked yet,
     * so the callbacks fall back to the current time.
     */
    private var timestampSelected: Long = 0
    /**
     * Captured once when the fragment is constructed, so the dialog's upper limit is counted from
     * this moment, not from when the dialog opens.
     */
    private val dateNow: Date= Date(Calendar.getInstance().timeInMillis)

    private val congestionDiagramHelper = CongestionDiagramHelper(-1, 1.5f)
    /**
     * Runs the delayed repeat requests on the main thread so their callbacks can touch views;
     * removeCallbacksAndMessages(null) on it cancels every pending repeat at once.
     */
    private val subwayCongestionHandler = Handler(Looper.getMainLooper())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            stationId = it.getString(STATION_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCongestionBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing station id is passed to the rating view as an empty string.
        binding.congestionRatingView.setEntityId(stationId ?: "")
        binding.congestionRatingView.setEntityType(CongestionRatingBody.EntityType.subway_station)
        binding.datePickerButton.setOnClickListener {
            val onSuccessButtonClickedListener: TimePickerDialogFragment.OnSuccessButtonClickedListener =
                object : TimePickerDialogFragment.OnSuccessButtonClickedListener {
                    override fun onSuccessButtonClick(timestamp: Long, arrivalOrDepartureValue: Int?) {
                        // A zero timestamp from the dialog is replaced by the current time,
                        // divided by 1000 to turn milliseconds into seconds.
                        timestampSelected = if (timestamp.toInt() == 0) {
                            Date().time / 1000
                        } else {
                            timestamp
                        }
                        // The rating view receives the time before the early-morning shift below,
                        // so it can hold a different value than the one used for the request.
                        binding.congestionRatingView.setTimeStamp(timestampSelected)

                        // Times before 05:00 are moved to 05:30 of the same day
                        if (Date(timestampSelected*1000).hours < 5){
                            val date = Date(timestampSelected*1000)
                            date.hours = 5
                            date.minutes = 30
                            timestampSelected = date.time / 1000
                        }

                        // Pending repeats are cancelled first; otherwise a queued current-time
                        // request could overwrite the display with live data after the picked time
                        // is shown.
                        disableSubwayCongestionUpdates()
                        stationId?.let {
                            loadCongestionInfo(
                                subwayId = it,
                                onInit = false,
                                selectedTimeStamp = timestampSelected.toString()
                            )
                        }
                    }
                }
            // Latest date the dialog allows: 23:59:59 six days after dateNow, in milliseconds.
            // Both dateNow.year and this constructor count years from 1900, so the values line up.
            val endTime: Long =
                Date(dateNow.year, dateNow.month, dateNow.date + 6, 23, 59, 59).time
            val dialog = TimePickerDialogFragment.newInstance(
                onSuccessButtonClickedListener,
                timestamp = timestampSelected,
                dateMax = endTime
            )
            // Assumes the hosting context is an AppCompatActivity; any other host makes this cast
            // throw.
            dialog.show(
                (context as AppCompatActivity).supportFragmentManager.beginTransaction(),
                null
            )
        }
        stationId?.let {
            // The first request has an empty time string and onInit true, which later selects
            // today for display and turns on the repeats.
            loadCongestionInfo(
                subwayId = it,
                onInit = true,
            )
        }
    }

    /**
     * Cancels every queued repeat request; in-flight network calls are not cancelled.
     */
    fun disableSubwayCongestionUpdates() {
        subwayCongestionHandler.removeCallbacksAndMessages(null)
    }

    private fun loadCongestionInfo(
        subwayId: String,
        onInit: Boolean,
        selectedTimeStamp: String = ""
    ) {
        // If the fragment is detached there is no context, nothing is enqueued and the method does
        // nothing.
        context?.applicationContext?.let {
            (it as MGPApplication).defaultRequestService.getSubwayCongestion(
                subwayId,
                selectedTimeStamp
            )
        }?.enqueue(object : Callback<SubwayCongestionProjection> {
            override fun onResponse(
                call: Call<SubwayCongestionProjection>,
                response: Response<SubwayCongestionProjection>
            ) {
                // The response can arrive after the view is gone; returning early keeps the
                // callback away from binding.
                if (view == null) return
                binding.shimmerLayout.visibility =
                    View.GONE
                val congestionProjection: SubwayCongestionProjection? = response.body()
                binding.congestionRatingView.visibility =
                    (if (congestionProjection != null) View.VISIBLE else View.GONE)
                // An empty body shows "no data" and clears the diagram images. This branch posts
                // no repeat, so polling stops until another load starts.
                if (congestionProjection == null) {
                    binding.diagramLayout.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.bg_congestion
                    )
                    binding.congestionImage.setImageResource(R.drawable.congestion_null)
                    binding.congestionTime.text = requireContext().getString(R.string.application___no_data)
                    binding.congestionTime.setTextColor(Color.parseColor("#000000"))
                    binding.congestionTime.visibility = View.VISIBLE
                    binding.congestionTimeEmpty.visibility = View.GONE
                    binding.emptyCongestionText.visibility = View.VISIBLE
                    // The date button uses the picked time when there is one, else now; it shows
                    // the today string or a dd.MM date.
                    val date: Date = if (timestampSelected != 0L)
                        Date(timestampSelected * 1000)
                    else Date()
                    binding.datePickerButton.text =
                        if (DateUtils.isToday(date)) context?.getString(R.string.common___timePickerButton__button_today) else SimpleDateFormat("dd.MM").format(
                            date
                        )
                    binding.diagramTopView.setImageResource(0)
                    binding.diagramView.setImageResource(0)
                } else {
                    binding.congestionTime.visibility = View.VISIBLE
                    binding.congestionImage.visibility = View.VISIBLE
                    binding.congestionTimeEmpty.visibility = View.GONE
                    binding.emptyCongestionText.visibility = View.GONE
                    // In live mode the shown hour comes from DateUtils.getToday(). A picked time
                    // is parsed back from the seconds string; the request path never passes an
                    // empty string when onInit is false, so toLong does not meet one here.
                    if (onInit) {
                        showCongestionInfo(congestionProjection, DateUtils.getToday())
                    } else {
                        val date: Date = Date(selectedTimeStamp.toLong() * 1000)
                        showCongestionInfo(congestionProjection, date)
                        binding.datePickerButton.text =
                            if (DateUtils.isToday(date)) context?.getString(R.string.common___timePickerButton__button_today) else SimpleDateFormat("dd.MM").format(
                                date
                            )
                    }
                    // Only live mode repeats. Each repeat sends the current time in seconds and
                    // keeps onInit true, so the chain continues until a body is empty or the
                    // updates are cancelled.
                    if (onInit) {
                        subwayCongestionHandler.postDelayed(
                            {
                                loadCongestionInfo(
                                    subwayId = subwayId,
                                    onInit = onInit,
                                    selectedTimeStamp = (Date().time / 1000).toString(),
                                )
                            }, SUBWAY_CONGESTION_UPDATE_PERIOD,
                        )
                    }
                }
            }

            // On failure the status text and diagram are hidden and a "no data" state with the
            // time is shown instead.
            override fun onFailure(call: Call<SubwayCongestionProjection>, t: Throwable) {
                if (view == null) return
                val date: Date = if (timestampSelected != 0L)
                    Date(timestampSelected * 1000)
                else Date()
                binding.shimmerLayout.visibility =
                    View.GONE
                binding.congestionTime.visibility = View.INVISIBLE
                binding.congestionImage.setImageResource(R.drawable.congestion_null)
                binding.congestionTimeEmpty.visibility = View.VISIBLE
                binding.emptyCongestionText.visibility = View.VISIBLE
                binding.congestionTimeEmpty.text = context?.getString(
                    R.string.congestion_time,
                    SimpleDateFormat("HH:mm").format(date)
                )
                binding.datePickerButton.text =
                    if (DateUtils.isToday(date)) context?.getString(R.string.common___timePickerButton__button_today) else SimpleDateFormat("dd.MM").format(
                        date
                    )
                binding.diagramTopView.visibility = View.GONE
                binding.diagramView.visibility = View.GONE
                t.printStackTrace()

                // The retry keeps the mode: live mode asks again for the current time, and a
                // picked time is asked for again unchanged.
                val nextRequestPeriod = if (onInit){
                    (Date().time / 1000).toString()
                } else {
                    selectedTimeStamp
                }
                // Unlike an empty response, a failure always schedules a retry after the same
                // period, in either mode.
                subwayCongestionHandler.postDelayed(
                    {
                        loadCongestionInfo(
                            subwayId = subwayId,
                            onInit = onInit,
                            selectedTimeStamp = nextRequestPeriod,
                        )
                    }, SUBWAY_CONGESTION_UPDATE_PERIOD
                )
            }
        })
    }


    /**
     * Fills the status text, colour and image from the projection, then draws the diagram with the
     * hour of date highlighted. A null projection only hides the diagram views.
     */
    private fun showCongestionInfo(congestionProjection: SubwayCongestionProjection?, date : Date) {
        if (congestionProjection != null) {

            val time: String? =
                context?.getString(R.string.congestion_time_on, SimpleDateFormat("HH:mm").format(date))

            binding.congestionTime.text = "${congestionProjection.getCongestionTextShort(requireContext())} $time"

            binding.congestionTime.setTextColor(
                Color.parseColor(
                    congestionProjection.getCongestionColor()
                )
            )
            binding.congestionImage.setImageResource(congestionProjection.getCongestionImage())

            // The hour is read in the default time zone. It is set on the helper and also passed
            // to drawDiagram.
            congestionDiagramHelper.activeHour = date.hours
            congestionDiagramHelper.drawDiagram(
                binding.diagramView,
                binding.diagramTopView,
                congestionProjection,
                true,
                date.hours
            )

            binding.diagramView.visibility = View.VISIBLE
            binding.diagramTopView.visibility = View.VISIBLE
        } else {
            binding.diagramView.visibility = View.GONE
            binding.diagramTopView.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears queued repeats so they do not keep running after the fragment is destroyed.
        disableSubwayCongestionUpdates()
    }

    companion object {
        /**
         * Delay between repeat requests in milliseconds: 10000 ms is 10 seconds.
         */
        const val SUBWAY_CONGESTION_UPDATE_PERIOD: Long = 10000L

        @JvmStatic
        fun newInstance(stationId: String) =
            CongestionFragment().apply {
                arguments = Bundle().apply {
                    putString(STATION_ID, stationId)
                }
            }
    }
}
