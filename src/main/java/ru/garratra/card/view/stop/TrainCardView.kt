/*
 * Shows a train stop as a bottom-sheet card. fillViewInfo casts the bound data to TrainNewData,
 * fills the header and one short-card departure row, and loads two TrainInfoFragment pages from
 * the pager adapter: the outbound direction first and the return direction second. A time picker,
 * capped at the end of the sixth day after dateNow, asks the application's request service for the
 * schedule again and pushes the reply into both pages. checkTime then relabels the picker button.
 * timestampSelected holds seconds, with 0 meaning now, and is shared by the picker and checkTime.
 * onSlide cross-fades the short card and the pager as the sheet moves, and shifts the map camera.
 */
package ru.garratra.card.view.stop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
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
import ru.garratra.data.aeroexpress.TrainNewData
import ru.garratra.databinding.CardSspTrainFragmentBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.TimePickerDialogFragment
import ru.garratra.utils.Utils

class TrainCardView(context: Context, attrs: AttributeSet) : BaseCardStopView(context, attrs) {
    private val binding by lazy { CardSspTrainFragmentBinding.bind(this) }

    private var pagerNameTo: String? = null
    private var pagerNameFrom: String? = null
    /**
     * The chosen schedule time in seconds; 0 means now. It is the picker's starting value and
     * changes only after a reply with a body.
     */
    private var timestampSelected = 0L
    /**
     * Captured once when the view is built. It sets the picker's upper bound and is the day
     * checkTime treats as today.
     */
    private val dateNow =
        Date(Calendar.getInstance().timeInMillis)

    private var gridItemsLayout: ViewGroup? = null
    /**
     * Read inside setTrainData, so it must be set before fillViewInfo runs to have any effect.
     */
    var openExpanded = false

    override fun fillViewInfo(obj: BaseData) {
        super.fillViewInfo(obj)
        if (`object` != null) {
            // The pager starts invisible; onSlide raises its alpha as the sheet opens.
            binding.pagerTrainView.alpha = 0f
            val data = `object` as TrainNewData
            gridItemsLayout = findViewById(R.id.shortCardObjectsLayoutTrain)
            viewPager.adapter = infoPagerAdapter
            findViewById<TextView>(R.id.fromTrain).text = data.name
            findViewById<TextView>(R.id.toTrain).text = data.trainDirection
            loadLayout.visibility = GONE
            // Index 0 is taken as the outbound direction and index 1 as the return one. Both must
            // exist, or the !! or the index access throws.
            pagerNameTo = data.directions!![0].name
            pagerNameFrom = data.directions!![1].name
            infoPagerAdapter.pagerNameFrom = pagerNameFrom
            infoPagerAdapter.pagerNameTo = pagerNameTo
            val fragmentTo =
                (infoPagerAdapter.getItem(0) as TrainInfoFragment)  //направление туда
            val fragmentAfter =
                (infoPagerAdapter.getItem(1) as TrainInfoFragment) //направление обратно
            setTrainData(data, context!!, fragmentTo, fragmentAfter)
            // Posted so the short card is measured with its departure row before its height is read.
            post { setShortViewHeight(binding.shortView.root.height) }
            // Tapping the schedule in the short card fully expands the sheet.
            binding.shortView.sheduleView.setOnClickListener {
                setBehaviorState(BottomSheetBehavior.STATE_EXPANDED)
            }

            val callback = object : TimePickerDialogFragment.OnSuccessButtonClickedListener {
                override fun onSuccessButtonClick(timestamp: Long, arrivalOrDepartureValue: Int?) {
                    // A zero timestamp means now and is sent as a null time; any other value is
                    // narrowed to Int seconds.
                    val time = if (timestamp != 0L) timestamp.toInt() else null
                    (context.applicationContext as MGPApplication).defaultRequestService
                        .getTrainData(data.id, time)
                        .enqueue(object : Callback<TrainNewData?> {
                            override fun onResponse(
                                call: Call<TrainNewData?>,
                                response: Response<TrainNewData?>
                            ) {
                                // A reply without a body leaves the pages, the stored time and the
                                // button label unchanged.
                                val newData = response.body() ?: return
                                fragmentAfter.updateOnNewDate(newData)
                                fragmentTo.updateOnNewDate(newData)
                                // Stored only after a successful reply, so the next picker opens
                                // on the time actually shown.
                                timestampSelected = timestamp
                                checkTime(timestamp)
                            }

                            // On a network failure the pages and the label keep their previous
                            // values.
                            override fun onFailure(call: Call<TrainNewData?>, t: Throwable) {
                                Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                            }
                        })
                }
            }

            binding.chooseDateForSchedule.routesPicker.setOnClickListener {
                Analytics.reportEvent("route_time_selection")
                // The view's context must be an Activity here, and an AppCompatActivity below for
                // the fragment manager.
                Utils.hideKeyboard(this.context as Activity)
                // The upper bound is 23:59:59 six days after dateNow. The Date constructor rolls
                // an overflowing day forward, so day 30 of a 30-day month plus 6 becomes day 6 of
                // the next month.
                TimePickerDialogFragment
                    .newInstance(
                        callback,
                        timestampSelected,
                        null,
                        Date(
                            dateNow.year,
                            dateNow.month,
                            dateNow.date + 6,
                            23,
                            59,
                            59
                        ).time
                    )
                    .show((context as AppCompatActivity).supportFragmentManager.beginTransaction(), null)
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    internal fun checkTime(timestamp: Long) {
        if (timestamp == 0L) {
            binding.chooseDateForSchedule.routesPicker.text = context.getString(R.string.now)
        } else {
            // Timestamps are seconds, hence the factor of 1000.
            val timeResulte = Date(timestamp * 1000)
            val sdf = SimpleDateFormat("dd.MM")
            sdf.timeZone = TimeZone.getDefault()
            val sdfToday = SimpleDateFormat("HH:mm")
            sdfToday.timeZone = TimeZone.getDefault()
            // Only the day of month is compared with dateNow, not the month or year.
            if (timeResulte.date == dateNow.date) {
                binding.chooseDateForSchedule.routesPicker.text = formateDate(
                    true, timeResulte, sdf, sdfToday
                )
            } else {
                binding.chooseDateForSchedule.routesPicker.text = formateDate(
                    false, timeResulte, sdf, sdfToday
                )
            }
        }
    }

    private fun formateDate(
        time: Boolean,
        timeResulte: Date,
        sdf: SimpleDateFormat,
        sdfToday: SimpleDateFormat
    ): String {
        // Today gives only HH:mm. Any other day gives dd.MM, then the in_time string, then HH:mm,
        // separated by spaces.
        return if (time) {
            sdfToday.format(timeResulte)
        } else {
            sdf.format(timeResulte) + " " + context.getString(R.string.in_time) + " " + sdfToday.format(
                timeResulte
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTrainData(
        data: TrainNewData?,
        ctx: Context, fragmentTo: TrainInfoFragment,
        fragmentAfter: TrainInfoFragment
    ) {
        // The grid is shown before rows are added to it.
        gridItemsLayout!!.visibility = VISIBLE
        gridItemsLayout!!.apply {
            if (openExpanded) {
                val handler = Handler(Looper.getMainLooper())
                // Posted, so the expand runs after the current main-thread work rather than during
                // this fill.
                handler.post {
                    this@TrainCardView.setBehaviorState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }

            // Rows come from the outbound routes only. A null data, directions list or routes list
            // throws here.
            for (i in 0 until data?.directions!![0].routes?.size!!) {
                val route = data.directions!![0].routes!![i]

                val child = LayoutInflater.from(ctx)
                    .inflate(
                        R.layout.view_route_path_train,
                        this,
                        false
                    )
                val icon = child.findViewById<ImageView>(R.id.iconTrain)
                val fromTo = child.findViewById<TextView>(R.id.FromTo)
                val time = child.findViewById<TextView>(R.id.trainTime)
                val interval = route.waitTime
                // A null waitTime throws here.
                val timeMinuts = interval!!

                val subTitle = child.findViewById<TextView>(R.id.subtitleTrain)
                val image = R.drawable.ic_red_train
                icon.setImageResource(image)
                fromTo.text = route.name

                val resource = ctx.resources

                // A wait of 0 shows "<" followed by low_time. Any other value, for example 5, uses
                // the quantity string chosen for 5.
                time.text = when {
                    timeMinuts != 0 -> resource.getQuantityString(
                        R.plurals.time_plurals,
                        timeMinuts,
                        timeMinuts
                    )
                    else -> "<" + resource.getString(R.string.low_time)
                }

                // The subtitle appears only for a non-empty train type other than "standard".
                if (route.trainType != null && route.trainType != "" && route.trainType != "standard") {
                    subTitle.visibility = VISIBLE
                    subTitle.text = route.trainType
                } else {
                    subTitle.visibility = GONE
                }

                gridItemsLayout!!.addView(child)

                // When the grid starts empty, the first row added brings the count to 1. Both
                // pages are then filled, and return@apply ends the loop, so only one row is shown.
                // Only the outbound page receives trainId.
                if (gridItemsLayout!!.childCount == 1) {
                    fragmentTo.setTrainData(
                        data.directions!![0].routes!!,
                        data.id,
                        0, data.trainId
                    )
                    fragmentAfter.setTrainData(
                        data.directions!![1].routes!!,
                        data.id,
                        1,
                        null
                    )
                    return@apply
                }
            }
        }
    }

    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)
        // The map camera moves by the same offset as the sheet.
        MapHelpersKit.mapUiHelper.moveCameraToPolyline(slideOffset)
        // An offset of 0 is collapsed and 1 is expanded. At 0.25 the short card has alpha 0.75 and
        // the pager 0.25. Each view is set GONE only when its alpha is exactly 0.
        binding.shortView.trainShortView.alpha = 1 - slideOffset
        if (binding.shortView.trainShortView.alpha == 0f) {
            binding.shortView.trainShortView.visibility = GONE
        } else {
            binding.shortView.trainShortView.visibility = VISIBLE
        }
        binding.pagerTrainView.alpha = slideOffset
        if (binding.pagerTrainView.alpha == 0f) {
            binding.pagerTrainView.visibility = GONE
        } else {
            binding.pagerTrainView.visibility = VISIBLE
        }
    }
}
