/*
 * Fills a bottom-sheet card for an aeroexpress stop. It shows up to two upcoming departures in the
 * collapsed short view and gives each direction's full route list to a pager fragment. It also
 * lets the user reload the timetable for a chosen time. fillViewInfo expects AeroExpressData with
 * at least two directions. It binds the names, pushes the initial data through
 * handleAeroExpressResponse, then installs a time picker whose callback re-fetches data and
 * updates both fragments and the picker label. onSlide cross-fades the short view and the pager as
 * the sheet moves.
 */
package ru.garratra.card.view.stop

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.data.aeroexpress.AeroExpressData
import ru.garratra.databinding.CardSspAeFragmentBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.TimePickerDialogFragment
import ru.garratra.utils.Utils

class AeCardView(context: Context, attrs: AttributeSet?) : BaseCardStopView(context, attrs) {

    private val binding: CardSspAeFragmentBinding by lazy { CardSspAeFragmentBinding.bind(this) }

    /**
     * Timestamp in seconds of the last successfully applied time, where 0 means "now". It changes
     * only after a response with a body, so a failed reload keeps the previous value and the
     * picker reopens there.
     */
    private var timestampSelected: Long = 0

    private var pagerNameTo: String? = null
    private var pagerNameFrom: String? = null

    /**
     * Captured once when the view is created. The picker's upper bound and the same-day check in
     * checkTime compare against this value, not against the live clock.
     */
    private val dateNow = Date(Calendar.getInstance().timeInMillis)

    private var gridItemsLayout: ViewGroup? = null

    override fun fillViewInfo(obj: BaseData) {
        super.fillViewInfo(obj)
        // The pager starts invisible, and onSlide raises its alpha as the sheet is dragged open.
        binding.pagerAeView.alpha = 0f
        obj as AeroExpressData

        gridItemsLayout = findViewById(R.id.shortCardObjectsLayout)
        viewPager.adapter = infoPagerAdapter
        binding.shortView.run {
            from.text = obj.name
            to.text = obj.trainDirection
        }
        // Index 0 is the "to" direction and index 1 the "from" direction throughout this class, so
        // a directions list shorter than two throws here.
        pagerNameTo = obj.directions!![0].name
        pagerNameFrom = obj.directions!![1].name

        // Relies on the adapter's first two pages being AEInfoFragment instances in this order.
        val fragmentTo = infoPagerAdapter.getItem(0) as AEInfoFragment
        val fragmentFrom = infoPagerAdapter.getItem(1) as AEInfoFragment
        infoPagerAdapter.pagerNameFrom = pagerNameFrom
        infoPagerAdapter.pagerNameTo = pagerNameTo
        handleAeroExpressResponse(obj, fragmentTo, fragmentFrom)
        binding.shortView.sheduleView.setOnClickListener { setBehaviorState(BottomSheetBehavior.STATE_EXPANDED) }

        // Reloads the timetable for the picked time (0 means "now")
        val listener = object : TimePickerDialogFragment.OnSuccessButtonClickedListener {
            override fun onSuccessButtonClick(timestamp: Long, arrivalOrDepartureValue: Int?) {
                // The timestamp is narrowed to Int for the request, and 0 is sent as null instead
                // of a time.
                val time: Int? = if (timestamp != 0L) timestamp.toInt() else null
                (context.applicationContext as MGPApplication).defaultRequestService
                    .getAeroExpressData(obj.id, time)
                    .enqueue(object : Callback<AeroExpressData> {
                        override fun onResponse(call: Call<AeroExpressData>, response: Response<AeroExpressData>) {
                            // A response without a body is ignored, leaving the label, fragments
                            // and timestampSelected unchanged.
                            val body = response.body() ?: return
                            fragmentTo.updateOnNewDate(body.directions!![0].routes!!)
                            fragmentFrom.updateOnNewDate(body.directions!![1].routes!!)

                            timestampSelected = timestamp
                            checkTime(timestamp)
                        }

                        override fun onFailure(call: Call<AeroExpressData>, t: Throwable) {
                            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        }
                    })
            }
        }

        binding.chooseDate.routesPicker.setOnClickListener {
            Analytics.reportEvent("route_time_selection")
            Utils.hideKeyboard(getContext() as Activity)
            // The dialog opens at the last applied time. Its last argument is 23:59:59 six days
            // after the creation date, and the Date constructor rolls an overflowing day into the
            // next month (day 28 + 6 in a 30-day month becomes the 4th).
            val timePickerFragment = TimePickerDialogFragment.newInstance(
                listener,
                timestampSelected,
                3,
                (Date(dateNow.year, dateNow.month, dateNow.date + 6, 23, 59, 59)).time
            )
            timePickerFragment.show((getContext() as AppCompatActivity).supportFragmentManager.beginTransaction(), null)
        }
    }

    private fun checkTime(timeResulte: Long) {
        if (timeResulte == 0L) {
            binding.chooseDate.routesPicker.text = context.getString(R.string.now)
        } else {
            // The stored timestamp is in seconds, while Date needs milliseconds.
            val date = timeResulte * 1000
            val tempDate = Date(date)
            val formate = "dd.MM"
            val timeFormat = "HH:mm"

            val sdf = SimpleDateFormat(formate).apply { timeZone = TimeZone.getDefault() }
            val sdfToday = SimpleDateFormat(timeFormat).apply { timeZone = TimeZone.getDefault() }

            tempDate.let {
                // If the picked day of month matches the creation date's day, only the time is
                // shown, for example "14:30". Otherwise the day and month come first, for example
                // "15.06", then the in_time string, then "14:30".
                val result = formateDate(it.date == dateNow.date, it, sdf, sdfToday)

                binding.chooseDate.routesPicker.text = result
            }
        }
    }

    private fun formateDate(timeResulte: Boolean, date: Date, sdf: SimpleDateFormat, sdfToday: SimpleDateFormat): String {
        return if (timeResulte)
            sdfToday.format(date)!!
        else
            sdf.format(date) + " " + context.getString(R.string.in_time) + " " + sdfToday.format(date)
    }

    private fun handleAeroExpressResponse(aeroExpressData: AeroExpressData, fragmentTo: AEInfoFragment, fragmentFrom: AEInfoFragment) {
        setAeroExpressData(aeroExpressData, context!!, fragmentTo, fragmentFrom)
        // The loading overlay is hidden only after both fragments and the short card have their
        // data.
        loadLayout.visibility = View.GONE
    }

    private fun setAeroExpressData(aeroExpressData: AeroExpressData, ctx: Context, fragmentTo: AEInfoFragment, fragmentFrom: AEInfoFragment) {
        // Always 0, passed to the "to" fragment, while the "from" fragment gets 1.
        val minTime: Int? = 0
        if (aeroExpressData.directions!![0].routes!!.isNotEmpty()) {
            gridItemsLayout!!.visibility = View.VISIBLE
            // Each route is inflated as a row and appended, and the loop breaks at the second row
            // or at the last route. With three routes, rows 0 and 1 are added and the loop breaks
            // when childCount reaches 2. With one route, it breaks at i == 0.
            for (i in 0 until aeroExpressData.directions!![0].routes!!.size) {
                val route = aeroExpressData.directions!![0].routes!![i]
                val tempGridLayout =
                    LayoutInflater.from(ctx).inflate(R.layout.view_route_path_ae, gridItemsLayout, false)
                val icon = tempGridLayout.findViewById<ImageView>(R.id.icon)
                val timeFrom = tempGridLayout.findViewById<TextView>(R.id.timeFrom)
                val subtitle = tempGridLayout.findViewById<TextView>(R.id.subtitle)
                val time = route.waitTime!!

                icon.setImageResource(R.drawable.ic_icon_aeroexpress_mini)
                timeFrom.text = route.timeString
                subtitle.text =
                    ctx.resources.getQuantityString(R.plurals.time_plurals, time, route.waitTime)
                gridItemsLayout!!.addView(tempGridLayout)
                // The short card shows at most two departures
                if (gridItemsLayout!!.childCount == 2 || i == aeroExpressData.directions!![0].routes!!.size - 1) {
                    // Both fragments get the full route lists, however many rows the short card
                    // shows.
                    fragmentTo.setAeroExpressData(aeroExpressData.directions!![0].routes!!, aeroExpressData.id, minTime, aeroExpressData.trainId)
                    fragmentFrom.setAeroExpressData(aeroExpressData.directions!![1].routes!!, aeroExpressData.id, 1, null)
                    break
                }
            }
        } else {
            gridItemsLayout!!.visibility = View.GONE
            binding.shortView.aeroTopLayout.visibility = View.GONE
            fragmentTo.setAeroExpressData(null, aeroExpressData.id, minTime, aeroExpressData.trainId)
            fragmentFrom.setAeroExpressData(null, aeroExpressData.id, 1, null)

            // Posted so the peek height changes after the current layout pass, shrinking the
            // collapsed sheet to the empty-state height.
            post { updatePeekHeight(resources.getDimension(R.dimen.short_view_ae_empty).toInt()) }
        }
    }

    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)

        MapHelpersKit.mapUiHelper.moveCameraToPolyline(slideOffset)
        binding.shortView.aeShortView.alpha = 1 - slideOffset
        // A view whose alpha reaches exactly 0 is set GONE, so at offset 1 only the pager remains
        // and at offset 0 only the short view.
        if (binding.shortView.aeShortView.alpha == 0f)
            binding.shortView.aeShortView.visibility = View.GONE
        else binding.shortView.aeShortView.visibility = View.VISIBLE

        binding.pagerAeView.alpha = slideOffset
        if (binding.pagerAeView.alpha == 0f)
            binding.pagerAeView.visibility = View.GONE
        else binding.pagerAeView.visibility = View.VISIBLE
    }
}
