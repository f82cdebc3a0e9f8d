/*
 * Drives the congestion date bar of a transport card and fetches path congestion for a chosen
 * moment. updateCongestionBarForTsRoute styles the bar from the map's congestion mode, and while
 * that mode is active a tap opens a time picker. The picked time is stored in timestampSelected,
 * and getPathCongestion then sends the path id and that time (or today when nothing is picked) to
 * the request service. The returned gaps go to listener. updateCongestionBarForTs only styles the
 * bar with a forecast label. The selection lives in this instance, so reusing one helper keeps the
 * last picked time across rebinds.
 */
package ru.garratra.card.view.ts

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.activity
import ru.garratra.data.telemetry.Gap
import ru.garratra.data.telemetry.PathCongestion
import ru.garratra.databinding.CardSspTransportBinding
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit.mapUiHelper
import ru.garratra.utils.TimePickerDialogFragment

class TransportCongestionHelper(context: Context) {
    /**
     * Captured once at construction, so the picker's upper limit is counted from this moment and
     * not from when the bar is tapped.
     */
    private val dateNow = Date(Calendar.getInstance().timeInMillis)
    /**
     * Picked moment in seconds since the epoch; 0 means nothing was picked, and readers then fall
     * back to today. It is multiplied by 1000 wherever a Date is built.
     */
    private var timestampSelected: Long = 0
    private val dateFormat =
        SimpleDateFormat(context.getString(R.string.ts_congestion_time), Locale.ROOT)
    private val requestFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)

    /**
     * Receives the gaps from getPathCongestion; while this is null, loaded responses are dropped.
     */
    var listener: OnPathLoadListener? = null

    fun updateCongestionBarForTsRoute(
        binding: CardSspTransportBinding,
        pathId: () -> String
    ) {
        with(binding) {
            val context = root.context
            congestionDate.text =
                context.getString(R.string.ts_congestion_congestion) + ": " + dateFormat.format(DateUtils.getToday())
            congestionGradationLayout.visibility =
                if (mapUiHelper.congestionModeIsActive())
                    View.VISIBLE
                else
                    View.GONE

            // With congestion mode off, the label carries no date; otherwise it shows the picked
            // moment, or today while timestampSelected is still 0.
            congestionDate.text = if (!mapUiHelper.congestionModeIsActive())
                (context.getString(R.string.ts_congestion_congestion))
            else
                context.getString(R.string.ts_congestion_congestion) + ": " + dateFormat.format(
                    if (timestampSelected == 0L) DateUtils.getToday() else Date(timestampSelected * 1000)
                )
            // The picker icon appears at the end edge only in the mode where tapping does
            // something.
            congestionDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (mapUiHelper.congestionModeIsActive()) R.drawable.ic_icon_timepicker else 0,
                0
            )
            congestionDate.setTextColor(
                ContextCompat.getColor(
                    context, if (mapUiHelper.congestionModeIsActive())
                        R.color.telemetry_main_color else R.color.brown_grey
                )
            )

            // This local name shadows the class field listener: this one reacts to the picker,
            // while the field receives the loaded gaps.
            val listener =
                object : TimePickerDialogFragment.OnSuccessButtonClickedListener {
                    override fun onSuccessButtonClick(
                        timestamp: Long,
                        arrivalOrDepartureValue: Int?,
                    ) {

                        // A zero timestamp from the picker is taken as now, converted from
                        // milliseconds to seconds to match the stored unit.
                        timestampSelected = if (timestamp.toInt() == 0) Date().time / 1000 else timestamp

                        val calendar = Date(timestampSelected * 1000)
                        congestionDate.text = context.getString(R.string.ts_congestion_congestion) + ": " + dateFormat.format(calendar)
                        // onInit is false to mark a reload started from the picker; pathId is read
                        // through the lambda at pick time, so the current path is used.
                        getPathCongestion(
                            context,
                            false,
                            pathId()
                        )
                    }
                }

            // Taps are ignored unless congestion mode is active.
            congestionDate.setOnClickListener {
                if (mapUiHelper.congestionModeIsActive()) {
                    // Latest selectable moment: end of the day six days from now
                    val time = Date(
                        dateNow.year,
                        dateNow.month,
                        dateNow.date + 6,
                        23,
                        59,
                        59
                    ).time
                    // The current selection is passed in together with time, the latest moment the
                    // picker allows.
                    val datePicker = TimePickerDialogFragment.newInstance(
                        listener,
                        timestampSelected,
                        3,
                        time
                    )

                    // The view's context must resolve to an AppCompatActivity; otherwise this cast
                    // throws.
                    datePicker.show(
                        (context.activity as AppCompatActivity).supportFragmentManager.beginTransaction(),
                        null
                    )
                }
            }
        }
    }

    fun updateCongestionBarForTs(
        binding: CardSspTransportBinding,
    ) {
        with(binding) {
            val context = root.context
            // Unlike the route variant, this bar gets no date, no click handler and no selection
            // state.
            congestionDate.text = context.getString(R.string.ts_congestion_forecast)
            congestionGradationLayout.visibility =
                if (mapUiHelper.congestionModeIsActive())
                    View.VISIBLE
                else
                    View.GONE

            congestionDate.setTextColor(
                ContextCompat.getColor(
                    context, if (mapUiHelper.congestionModeIsActive())
                        R.color.black else R.color.brown_grey
                )
            )
        }
    }

    fun getPathCongestion(
        context: Context,
        onInit: Boolean,
        pathId: String
    ) {
        // For example, a stored 1000 seconds becomes 1000000 milliseconds before it is formatted
        // with the request pattern.
        val timestamp =
            if (timestampSelected == 0L) requestFormat.format(
                DateUtils.getToday()
            ) else requestFormat.format(timestampSelected * 1000)

        (context.applicationContext as MGPApplication).defaultRequestService.getPathCongestion(
            pathId,
            timestamp
        )
            .enqueue(object : Callback<PathCongestion> {
                override fun onResponse(
                    call: Call<PathCongestion>,
                    response: Response<PathCongestion>
                ) {
                    // A response without a body ends the call without notifying the listener; this
                    // includes error statuses, where body() is null.
                    val congestion = response.body() ?: return

                    listener?.onPathLoaded(onInit, congestion.gaps)
                }

                // Network failures are only logged, and the listener is not called.
                override fun onFailure(call: Call<PathCongestion>, t: Throwable) {
                    t.printStackTrace()
                }

            })
    }

    interface OnPathLoadListener {
        fun onPathLoaded(onInit: Boolean, gaps: List<Gap>)
    }
}
