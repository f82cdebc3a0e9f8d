/*
 * Shows the congestion forecast for one subway station. The station id comes from the arguments
 * bundle built by newInstance. onViewCreated sets up the rating view and the date button, then
 * starts a load for today. Each later date choice starts another load. Every load runs a Retrofit
 * request whose callback moves the card into one of three states: data, empty body, or failure.
 * The picked time is kept in seconds in timestampSelected, which the picker listener writes and
 * both callbacks read to build the date label.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view.subway.fragments.congestion

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.facebook.shimmer.ShimmerFrameLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.custom.CongestionRatingView
import ru.garratra.data.CongestionRatingBody
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.metro.utils.CongestionDiagramHelper
import ru.garratra.utils.DateUtils
import ru.garratra.utils.TimePickerDialogFragment

/**
 * Bundle key shared by newInstance, which writes the station id, and onCreate, which reads it back
 * after any recreation of the fragment.
 */
private const val STATION_ID = "STATION_ID"

class CongestionFragment : Fragment() {

    private var stationId: String? = null
    /**
     * Seconds since the epoch. Zero means no date has been picked yet, and the callbacks then fall
     * back to the current time.
     */
    private var timestampSelected: Long = 0
    /**
     * Taken once when the fragment is built, so the picker bound is counted from that moment, not
     * from the time of the click.
     */
    private val dateNow = Date(Calendar.getInstance().timeInMillis)
    /**
     * One helper per fragment, used by every redraw in showCongestionInfo.
     */
    private val congestionDiagramHelper = CongestionDiagramHelper(Color.WHITE, 1.5f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { id ->
            stationId = id.getString(STATION_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_congestion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing station id becomes an empty string here, but then no load is started at all,
        // because both load calls are guarded by stationId?.let.
        requireView().findViewById<CongestionRatingView>(R.id.congestionRatingView).setEntityId(stationId ?: "")
        requireView().findViewById<CongestionRatingView>(R.id.congestionRatingView).setEntityType(CongestionRatingBody.EntityType.subway_station)

        requireView().findViewById<TextView>(R.id.datePickerButton).setOnClickListener {
            // End of the sixth day after dateNow, at 23:59:59. The deprecated Date constructor
            // rolls an overflowing day into the next month, so the 28th plus 6 lands early in the
            // following month. The result is in milliseconds.
            val time = Date(dateNow.year, dateNow.month, dateNow.date + 6, 23, 59, 59).time
            TimePickerDialogFragment.newInstance(
                object : TimePickerDialogFragment.OnSuccessButtonClickedListener {
                    override fun onSuccessButtonClick(timestamp: Long, arrivalOrDepartureValue: Int?) {
                        // A zero from the picker is replaced by the current time, converted to
                        // seconds to match the other stored timestamps.
                        timestampSelected = if (timestamp.toInt() == 0) Date().time / 1000 else timestamp
                        // The rating view gets the time as picked, before any early-morning shift
                        // below.
                        requireView().findViewById<CongestionRatingView>(R.id.congestionRatingView).setTimeStamp(timestampSelected)
                        // Hours are read in the default time zone. Any time before 05:00 moves to
                        // 05:30 on the same day, so 02:10:15 becomes 05:30:15, because the seconds
                        // are kept.
                        if (Date(timestampSelected * 1000).hours < 5) {
                            timestampSelected =
                                Date(timestampSelected * 1000).apply {
                                    hours = 5
                                    minutes = 30
                                }.time / 1000
                        }
                        // Non-init loads must pass a numeric seconds string, because onResponse
                        // parses it with toLong.
                        stationId?.let { loadCongestionInfo(it, false, timestampSelected.toString()) }
                    }
                }, timestampSelected, 3, time).show((context as AppCompatActivity).supportFragmentManager.beginTransaction(), null)
        }

        // Метод loadCongestionInfo вызывается дважды:
        // Первый это получить данные конкретно на сегодняшний день (onInit = true)
        // Второй при выборе даты, это получить даные на конкретно этот день
        stationId?.let { loadCongestionInfo(it, true) }
    }

    private fun loadCongestionInfo(subwayId: String, onInit: Boolean, selectedTimeStamp:String = "") {
        // Assumes the fragment is attached and that the application class is MGPApplication;
        // otherwise the cast throws. If getSubwayCongestion returns null, no request is sent and
        // the shimmer stays visible.
        val defaultRequestService = (context?.applicationContext as MGPApplication).defaultRequestService
        val call = defaultRequestService.getSubwayCongestion(subwayId, selectedTimeStamp)
        call?.enqueue(object : Callback<SubwayCongestionProjection?> {
            override fun onResponse(call: Call<SubwayCongestionProjection?>, response: Response<SubwayCongestionProjection?>) {
                // The response can arrive after the view is destroyed. Returning here stops
                // requireView from throwing.
                if (view == null) return
                // Retrofit gives a null body for unsuccessful HTTP responses too, so an error
                // status is shown as "no data", not as a failure.
                val congestionProjection = response.body()

                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout).visibility = View.GONE
                requireView().findViewById<CongestionRatingView>(R.id.congestionRatingView).isVisible = congestionProjection != null

                if (congestionProjection == null) {
                    requireView().findViewById<LinearLayout>(R.id.diagramLayout).background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_congestion)
                    requireView().findViewById<ImageView>(R.id.congestionImage).setImageResource(R.drawable.congestion_null)
                    requireView().findViewById<TextView>(R.id.congestionTime).text = requireContext().getString(R.string.no_data)
                    requireView().findViewById<TextView>(R.id.congestionTime).setTextColor(Color.parseColor("#000000"))
                    requireView().findViewById<TextView>(R.id.congestionTime).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.congestionTimeEmpty).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.emptyCongestionText).visibility = View.VISIBLE
                    // Uses the stored selection, not selectedTimeStamp, so the label shows the
                    // last picked date, or today if none was picked.
                    val date = if (timestampSelected != 0L) Date(timestampSelected * 1000) else Date()
                    requireView().findViewById<TextView>(R.id.datePickerButton).text = if(!DateUtils.isToday(date)) SimpleDateFormat("dd.MM").format(date) else context?.getString(R.string.today)

                    // Resource 0 clears the images but leaves the diagrams visible, unlike
                    // onFailure, which sets them to GONE.
                    requireView().findViewById<ImageView>(R.id.diagramTopView).setImageResource(0)
                    requireView().findViewById<ImageView>(R.id.diagramView).setImageResource(0)

                    return
                }

                // Resets the views that an earlier empty or failed result may have changed.
                requireView().findViewById<TextView>(R.id.congestionTime).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.congestionImage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.congestionTimeEmpty).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.emptyCongestionText).visibility = View.GONE

                // On the first load the date button keeps its layout text. Only a picked date
                // rewrites it, as "dd.MM" or the "today" string.
                if(onInit) {
                    val today = DateUtils.getToday()
                    showCongestionInfo(congestionProjection, today)
                } else {
                    val selectedDate = Date(selectedTimeStamp.toLong() * 1000)
                    showCongestionInfo(congestionProjection, selectedDate)
                    requireView().findViewById<TextView>(R.id.datePickerButton).text = if(!DateUtils.isToday(selectedDate)) SimpleDateFormat("dd.MM").format(selectedDate) else context?.getString(R.string.today)
                }
            }

            // Network or parsing errors land here. The card shows the stored or current time as
            // HH:mm in the empty-state text, and both diagrams are hidden until a later success
            // makes them visible again.
            override fun onFailure(call: Call<SubwayCongestionProjection?>, t: Throwable) {
                if (view == null) return
                val date = if (timestampSelected != 0L) Date(timestampSelected * 1000) else Date()

                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayout).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.congestionTime).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.congestionImage).setImageResource(R.drawable.congestion_null)
                requireView().findViewById<TextView>(R.id.congestionTimeEmpty).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.emptyCongestionText).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.congestionTimeEmpty).text = context?.getString(R.string.congestion_time, SimpleDateFormat("HH:mm").format(date))
                requireView().findViewById<TextView>(R.id.datePickerButton).text = if(!DateUtils.isToday(date)) SimpleDateFormat("dd.MM").format(date) else context?.getString(R.string.today)

                requireView().findViewById<ImageView>(R.id.diagramTopView).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.diagramView).visibility = View.GONE

                t.printStackTrace()
            }
        })
    }

    /**
     * Receives only non-null projections from onResponse. The else branch hides the diagrams if a
     * null is ever passed.
     */
    private fun showCongestionInfo(
        congestionProjection: SubwayCongestionProjection?,
        congestionDate: Date
    ) {
        // Показываем инфу о загруженности
        if (congestionProjection != null) {
            val time = context?.getString(R.string.congestion_time_on, SimpleDateFormat("HH:mm").format(congestionDate))
            // Short congestion text followed by the formatted "on HH:mm" string for
            // congestionDate.
            requireView().findViewById<TextView>(R.id.congestionTime).text = congestionProjection.getCongestionTextShort(requireContext()) + " " + time
            requireView().findViewById<TextView>(R.id.congestionTime).setTextColor(
                Color.parseColor(congestionProjection.getCongestionColor()))
            requireView().findViewById<ImageView>(R.id.congestionImage)
                .setImageResource(congestionProjection.getCongestionImage())

            // The active hour is set before drawing, and the same hour is passed to drawDiagram,
            // so both use the hour of congestionDate.
            congestionDiagramHelper.setActiveHour(congestionDate.hours)
            congestionDiagramHelper.drawDiagram(
                requireView().findViewById(R.id.diagramView),
                requireView().findViewById(R.id.diagramTopView),
                congestionProjection,
                true,
                congestionDate.hours
            )

            requireView().findViewById<ImageView>(R.id.diagramView).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.diagramTopView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.diagramView).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.diagramTopView).visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(stationId: String) =
            CongestionFragment().apply {
                // Kept in arguments rather than a field so the id survives recreation of the
                // fragment.
                arguments = Bundle().apply {
                    putString(STATION_ID, stationId)
                }
            }
    }
}
