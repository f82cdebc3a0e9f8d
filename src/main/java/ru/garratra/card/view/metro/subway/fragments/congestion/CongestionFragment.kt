/*
 * Shows congestion for a subway station: a level text with a time, an image and an hourly diagram,
 * plus a picker for viewing other times. onCreate reads the station id from arguments, and
 * onViewCreated wires up the rating view and the picker and then starts a live load.
 * loadCongestionInfo requests a projection through the application's request service. Its
 * callbacks touch views only while the view exists, and they repost themselves on a main-thread
 * handler after failures and after live-mode successes. Picking a time clears pending posts and
 * loads that time, and a successful load for a picked time is not refreshed.
 */
package ru.garratra.card.view.metro.subway.fragments.congestion

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.CongestionRatingBody
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.databinding.FragmentCongestionBinding
import ru.garratra.utils.CongestionDiagramHelper
import ru.garratra.utils.DateUtils
import ru.garratra.utils.TimePickerDialogFragment

/**
 * Argument key shared by newInstance, which writes it, and onCreate, which reads it.
 */
private const val STATION_ID = "STATION_ID"

class CongestionFragment : Fragment() {
    private var binding: FragmentCongestionBinding by onDestroyNullable()

    var stationId: String? = null
    /**
     * Captured once when the fragment is constructed, so the picker's upper bound stays fixed for
     * the fragment's lifetime.
     */
    private val dateNow = Date(Calendar.getInstance().timeInMillis)
    /**
     * Seconds since the epoch of the user's choice; 0 means nothing has been picked, and the
     * callbacks then label with the current date.
     */
    var timestampSelected: Long = 0
    private val congestionDiagramHelper = CongestionDiagramHelper(Color.WHITE, 1.5F)
    /**
     * Every reload is posted to this single handler, so disableSubwayCongestionUpdates can cancel
     * all of them with one call.
     */
    private val subwayCongestionHandler: Handler = Handler(Looper.getMainLooper())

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
        binding = FragmentCongestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing id falls back to an empty string.
        binding.congestionRatingView.setEntityId(stationId ?: "")
        binding.congestionRatingView.setEntityType(CongestionRatingBody.EntityType.subway_station)
        binding.datePickerButton.setOnClickListener {
            val listener = object : TimePickerDialogFragment.OnSuccessButtonClickedListener {
                override fun onSuccessButtonClick(timestamp: Long, arrivalOrDepartureValue: Int?) {
                    // The picker reports seconds; zero is replaced by the current time, with
                    // milliseconds divided by 1000.
                    timestampSelected = if (timestamp.toInt() == 0) {
                        (Date().time / 1000)
                    } else {
                        timestamp
                    }
                    // The rating view receives the picked time before the early-morning shift
                    // below.
                    binding.congestionRatingView.setTimeStamp(timestampSelected)
                    // Times before 05:00 local move to 05:30 on the same day, so 02:10 becomes
                    // 05:30; the request and the failure labels use the shifted value.
                    if (Date(timestampSelected * 1000).hours < 5) {
                        timestampSelected = Date(timestampSelected * 1000).apply {
                            hours = 5
                            minutes = 30
                        }.time / 1000
                    }

                    // Cancels pending live refreshes and retries, so they cannot overwrite the
                    // view for the picked time.
                    disableSubwayCongestionUpdates()
                    stationId?.let {
                        // Passing onInit false means a successful response does not schedule
                        // further refreshes.
                        loadCongestionInfo(it, false, timestampSelected.toString())
                    }
                }
            }
            // The upper bound is 23:59:59 on the sixth day after dateNow. The Date constructor
            // rolls day overflow into the next month, so 28 January plus 6 gives 3 February.
            val datepicker = TimePickerDialogFragment.newInstance(
                listener,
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
            )
            datepicker.show(
                (context as AppCompatActivity).supportFragmentManager.beginTransaction(),
                null
            )
        }
        // Initial live load; selectedTimeStamp keeps its empty default.
        stationId?.let {
            loadCongestionInfo(it, true)
        }
    }

    /**
     * Returns without a request when detached, because there is no context. selectedTimeStamp is
     * seconds as a decimal string. If the service returns a null call, nothing is enqueued.
     */
    fun loadCongestionInfo(
        subwayId: String,
        onInit: Boolean,
        selectedTimeStamp: String = ""
    ) {
        ((context?.applicationContext ?: return) as MGPApplication).defaultRequestService
            .getSubwayCongestion(subwayId, selectedTimeStamp)
            ?.enqueue(object : Callback<SubwayCongestionProjection> {
                // Shows an empty state labelled with the picked time or the current time, then
                // retries after the update period in both modes.
                override fun onFailure(call: Call<SubwayCongestionProjection>, t: Throwable) {
                    // The response can arrive after the view is destroyed; the binding must not be
                    // touched then.
                    if (view == null) return
                    val date =
                        if (timestampSelected != 0.toLong()) Date(timestampSelected * 1000) else Date()
                    binding.shimmerLayout.visibility = View.GONE
                    binding.congestionTime.visibility = View.INVISIBLE
                    binding.congestionImage.setImageResource(R.drawable.congestion_null)
                    binding.congestionTimeEmpty.visibility = View.VISIBLE
                    binding.emptyCongestionText.visibility = View.VISIBLE
                    binding.congestionTimeEmpty.text =
                        context?.getString(R.string.congestion_time, SimpleDateFormat("HH:mm").format(date))
                    binding.datePickerButton.text =
                        if (!DateUtils.isToday(date)) SimpleDateFormat("dd.MM").format(date) else context?.getString(
                            R.string.congestion_today
                        )
                    binding.diagramTopView.visibility = View.GONE
                    binding.diagramView.visibility = View.GONE
                    t.printStackTrace()
                    // In live mode the retry carries the time of this failure and keeps onInit
                    // true, so later successes go on refreshing. A picked time is retried
                    // unchanged.
                    val timeStamp = if (onInit) {
                        (Date().time / 1000).toString()
                    } else selectedTimeStamp
                    subwayCongestionHandler.postDelayed(
                        {
                            loadCongestionInfo(
                                subwayId, onInit, timeStamp
                            )
                        }, SUBWAY_CONGESTION_UPDATE_PERIOD
                    )
                }

                override fun onResponse(
                    call: Call<SubwayCongestionProjection>,
                    response: Response<SubwayCongestionProjection>
                ) {
                    // Same guard as onFailure: skip once the view is gone.
                    if (view == null) return
                    binding.shimmerLayout.visibility = View.GONE
                    val data = response.body()
                    // The rating view is shown only when a body arrived.
                    binding.congestionRatingView.isVisible = data != null
                    // Retrofit's body() is null for unsuccessful responses too. This branch
                    // schedules no reload, so live updates stop here.
                    if (data == null) {
                        binding.diagramLayout.background =
                            ContextCompat.getDrawable(requireContext(), R.drawable.bg_congestion)
                        binding.congestionImage.setImageResource(R.drawable.congestion_null)
                        binding.congestionTime.text = requireContext().getString(R.string.application___no_data)
                        binding.congestionTime.setTextColor(
                            Color.parseColor(
                                "#000000"
                            )
                        )
                        binding.congestionTime.visibility = View.VISIBLE
                        binding.congestionTimeEmpty.visibility = View.GONE
                        binding.emptyCongestionText.visibility = View.VISIBLE
                        val date =
                            if (timestampSelected != 0.toLong()) Date(timestampSelected * 1000) else Date()
                        binding.datePickerButton.text =
                            if (!DateUtils.isToday(date)) SimpleDateFormat("dd.MM").format(date) else context?.getString(
                                R.string.congestion_today
                            )
                        // Resource 0 clears both diagram images.
                        binding.diagramTopView.setImageResource(0)
                        binding.diagramView.setImageResource(0)
                    } else {
                        binding.congestionTime.visibility = View.VISIBLE
                        binding.congestionImage.visibility = View.VISIBLE
                        binding.congestionTimeEmpty.visibility = View.GONE
                        binding.emptyCongestionText.visibility = View.GONE
                        // Live mode labels with DateUtils.getToday(). A picked load parses
                        // selectedTimeStamp, which is always numeric on that path because the
                        // listener passes timestampSelected.toString().
                        if (onInit) {
                            val today = DateUtils.getToday()
                            showCongestionInfo(
                                data,
                                today
                            )
                        } else {
                            val date = Date(selectedTimeStamp.toLong() * 1000)
                            showCongestionInfo(
                                data,
                                date
                            )
                            binding.datePickerButton.text =
                                if (!DateUtils.isToday(date)) SimpleDateFormat("dd.MM").format(date) else context?.getString(
                                    R.string.congestion_today
                                )
                        }

                        // Only live mode reposts, with the current time, so each live success
                        // queues exactly one next load.
                        if (onInit) {
                            subwayCongestionHandler.postDelayed(
                                { loadCongestionInfo(subwayId, onInit, (Date().time / 1000).toString())
                                }, SUBWAY_CONGESTION_UPDATE_PERIOD
                            )
                        }
                    }
                }
            })
    }

    /**
     * A null projection only hides the diagrams.
     */
    private fun showCongestionInfo(
        congestionProjection: SubwayCongestionProjection?,
        date: Date
    ) {
        if (congestionProjection != null) {
            val selectedTime = context?.getString(
                R.string.congestion_time_on,
                SimpleDateFormat("HH:mm").format(date)
            )
            val congestionRatingText = congestionProjection.getCongestionTextShort(requireContext())
            binding.congestionTime.text = "$congestionRatingText $selectedTime"
            binding.congestionTime.setTextColor(Color.parseColor(congestionProjection.getCongestionColor()))
            binding.congestionImage.setImageResource(congestionProjection.getCongestionImage())
            // The highlighted hour is the local hour of date, so 17:45 gives 17.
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

    companion object {
        /**
         * 10 000 ms, so reloads and retries come every 10 seconds.
         */
        const val SUBWAY_CONGESTION_UPDATE_PERIOD = 10000L

        @JvmStatic
        fun newInstance(stationId: String) =
            CongestionFragment().apply {
                arguments = Bundle().apply {
                    putString(STATION_ID, stationId)
                }
            }
    }

    /**
     * A null token removes every pending callback, which stops both live refreshes and failure
     * retries.
     */
    fun disableSubwayCongestionUpdates() {
        subwayCongestionHandler.removeCallbacksAndMessages(null)
    }
}
