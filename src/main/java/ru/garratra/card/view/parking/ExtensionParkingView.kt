/*
 * Lets the user choose a parking extension as hours and minutes, using two wheels or quick
 * buttons, then asks the server what that duration costs and passes the minutes and the price to
 * caller callbacks. initData must run first: it stores the callbacks and limits, wires the confirm
 * and cancel buttons, fills the wheels and adds the quick buttons. showPicker then supplies the
 * session that price requests need. Every change of selection goes through updateStartTime, which
 * clamps to maxTime, cancels the previous price call and starts a new one. The confirm button
 * stays disabled until a successful response arrives.
 */
package ru.garratra.card.view.parking

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingCost
import ru.garratra.data.parking.ParkingRequestBody
import ru.garratra.databinding.ViewParkingSelectExtensionTimeBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.ServerTimeHelper
import ru.garratra.utils.Utils

class ExtensionParkingView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * attachToParent is true, so the inflated layout's children become children of this
     * LinearLayout.
     */
    val binding: ViewParkingSelectExtensionTimeBinding =
        ViewParkingSelectExtensionTimeBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )

    /**
     * When set, the view runs in bounded mode: minTime drops to 1, maxTime is derived from this
     * value, quick buttons above maxTime are hidden and the end time is computed from it.
     */
    private var finishDataTime: Long? = null
    private var parkingActiveSession: ParkingActiveSession? = null
    /**
     * Step of the minute wheel, used to convert between wheel positions and minutes (position ×
     * interval = minutes).
     */
    private val minutesInterval = 1
    /**
     * Lowest number of minutes allowed while the hour wheel is at 0.
     */
    private var minTime = 30
    // Non-positive limits fall back to one minute
    private var maxTime: Int? = null
        set(value) {
            // A null assignment also becomes 1, so maxTime is never null once it has been
            // assigned.
            field = if ((value ?: 0) <= 0) 1 else value
        }
    /**
     * Quick-button durations in minutes; values under 60 are shown as minutes, the rest as whole
     * hours.
     */
    private val fastTimeArray = arrayOf(30, 60, 120, 180)
    private var selectedHour = 1
    private var selectedMinutes = 0

    /**
     * At most one price request is tracked; each new request cancels the one stored here.
     */
    private var parkingCostCall: Call<ParkingCost>? = null
    private var parkingCost: ParkingCost? = null

    private var durationChangeAction: (minutes: Int) -> Unit = {}

    private var changeAllTimeProcess = false

    fun initData(
        successAction: (addTimeInMinutes: Int, parkingCost: ParkingCost?) -> Unit,
        cancelAction: (() -> Unit)? = null,
        durationChangeAction: ((minutes: Int) -> Unit)? = null,
        finishDataTime: Long? = null,
    ) {
        this.finishDataTime = finishDataTime
        if (finishDataTime != null) {
            minTime = 1
            // Example: a server timestamp of 10,000,000 ms and a finishDataTime of 9,400 give
            // (10,000 − 9,400) / 60 = 10 minutes. A finishDataTime above the server time in
            // seconds gives a non-positive value, which the setter turns into 1.
            val diffTime = (((ServerTimeHelper.getServerTimestamp() / 1000) - finishDataTime) / 60).toInt()
            maxTime = diffTime
        }
        this.durationChangeAction = durationChangeAction ?: {}
        if (cancelAction != null) {
            binding.parkingExtensionSuccessButton.setOnClickListener {
                // A missing price or a price of zero confirms at once; any other amount first
                // opens the payment bottom sheet.
                val cost = parkingCost?.toPay ?: 0
                when (cost) {
                    0 -> successAction(selectedHour.times(60) + selectedMinutes, parkingCost)
                    else -> {
                        val parkingExtensionBottomSheet = ExtendParkingBottomSheetFragment.newInstance()
                        (context as AppCompatActivity).supportFragmentManager.let { fragment ->
                            parkingExtensionBottomSheet.show(fragment, "ExtendParkingBottomSheetFragment")
                            // Captured at click time, so moving the wheels after the sheet opens
                            // does not change the confirmed duration.
                            val durationInMinutes = selectedHour.times(60) + selectedMinutes
                            // setData is posted to a later main-looper message than the show call.
                            // If the price or the session's car is null, the sheet stays open
                            // without data or a confirm callback.
                            Handler(Looper.getMainLooper()).post {
                                parkingCost?.let { cost ->
                                    parkingActiveSession?.car?.let { car ->
                                        parkingExtensionBottomSheet.setData(
                                            cost,
                                            car,
                                            durationInMinutes,
                                        ) {
                                            successAction(durationInMinutes, parkingCost)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            binding.parkingExtensionCancelButton.visibility = View.VISIBLE
            binding.parkingExtensionCancelButton.setOnClickListener(null)
            binding.parkingExtensionCancelButton.setOnClickListener {
                Analytics.reportEvent("parking_extend_cancel_button")
                // Cancelling here keeps a late price response from updating the view; onFailure
                // ignores cancelled calls.
                parkingCostCall?.cancel()
                cancelAction.invoke()
            }
        } else {
            // Without a cancel action, confirming always calls successAction directly, whatever
            // the price.
            binding.parkingExtensionSuccessButton.setOnClickListener {
                successAction(selectedHour.times(60) + selectedMinutes, parkingCost)
            }
        }
        setupPicker()
        addFastButtons()
    }

    /**
     * The session is always stored, but the default selection and the price request happen only
     * while both wheels sit at position 0. Later calls with a new session request no new price.
     */
    fun showPicker(activeSession: ParkingActiveSession) {
        parkingActiveSession = activeSession
        if (binding.selectTimeHour.currentItemPosition == 0 &&
            binding.selectTimeMin.currentItemPosition == 0
        ) {
            // Example: maxTime 45 selects 0 h 45 min; a null maxTime or one of 60 or more selects
            // 1 h 0 min.
            maxTime?.takeIf { it < 60 }?.let { min ->
                selectedHour = 0
                selectedMinutes = min
            } ?: kotlin.run {
                selectedHour = 1
                selectedMinutes = 0
            }
            // The wheels are moved after 300 ms, while updateStartTime below requests the price
            // right away from the fields.
            postDelayed({
                binding.selectTimeHour.selectedItemPosition = selectedHour
                binding.selectTimeMin.selectedItemPosition = selectedMinutes
            }, 300)

            updateStartTime()
        }
    }

    private fun setupPicker() {
        val listMinutes: MutableList<Int> = mutableListOf()
        // The hour wheel offers 0 to 11. The minute wheel offers 0 to 59 in steps of
        // minutesInterval, so the index equals the minute.
        for (i in 0..11) {
            listMinutes.add(i)
        }
        val list = mutableListOf<Int>()
        var i = 0
        while (i < 60) {
            list.add(i)
            i += minutesInterval
        }
        binding.selectTimeHour.data = listMinutes
        binding.selectTimeMin.data = list
        binding.selectTimeHour.setOnItemSelectedListener { picker, data, position ->
            if (position == 0) {
                // Moving the hours to 0 while the minutes are below minTime raises the minutes to
                // minTime. For example, with the default 30, a choice of 0 h 10 min becomes 0 h 30
                // min.
                if (binding.selectTimeMin.currentItemPosition.times(minutesInterval) < minTime) {
                    selectedHour = 0
                    selectedMinutes = minTime
                    binding.selectTimeMin.selectedItemPosition = minTime / minutesInterval
                    Toast.makeText(context, R.string.parking_extension_min_30_mins, Toast.LENGTH_SHORT).show()
                }
                else {
                    selectedHour = data as Int
                }
            } else {
                selectedHour = data as Int
            }
            if (!changeAllTimeProcess) {
                updateStartTime()
            }
            else {
                changeAllTimeProcess = false
            }
        }
        binding.selectTimeMin.setOnItemSelectedListener { picker, data, position ->
            if (binding.selectTimeHour.currentItemPosition == 0) {
                // The same lower bound applies when the minute wheel moves while the hours are 0.
                if ((data as Int) < minTime) {
                    selectedMinutes = minTime
                    binding.selectTimeMin.selectedItemPosition = minTime / minutesInterval
                    Toast.makeText(context, R.string.parking_extension_min_30_mins, Toast.LENGTH_SHORT).show()
                }
                else {
                    selectedMinutes = data as Int
                }
            }
            else {
                selectedMinutes = data as Int
            }
            if (!changeAllTimeProcess) {
                updateStartTime()
            }
            else {
                changeAllTimeProcess = false
            }
        }
    }

    private fun addFastButtons() {
        fastTimeArray.forEachIndexed { position, value ->
            if (finishDataTime != null && value > (maxTime ?: 0)) {
                return@forEachIndexed
            }
            val button = LayoutInflater.from(context)
                .inflate(R.layout.view_button_white, null) as Button
            val time = if (value < 60) value else (value / 60)
            button.text = if (value < 60) {
                context.getString(R.string.microtransit_duration_by_foot2, value.toString())
            } else {
                context.resources.getQuantityString(R.plurals.hour_full, time, time)
            }
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                Utils.dp2px(resources, 40f).toInt(),
            )
            params.leftMargin = Utils.dp2px(resources, 16f).toInt()
            val horizontalMargin = params.leftMargin
            // Only the last visible button gets a right margin, because every later value is
            // skipped. With maxTime 90 that is the 60 button; without finishDataTime the drop is
            // empty only for 180.
            if (fastTimeArray.drop(position + 1).all { finishDataTime != null && it > (maxTime ?: 0) }) {
                params.rightMargin = horizontalMargin
            }
            button.layoutParams = params
            button.setOnClickListener {
                // The button is briefly disabled so a double tap within 300 ms does not fire two
                // price requests.
                CommonUtils.tempDisabledView(button, 300L)
                selectedHour = if (value < 60) 0 else (value / 60)
                selectedMinutes = if (value < 60) value else 0
                val selectedMin = if (value < 60) value / minutesInterval else 0
                binding.selectTimeMin.selectedItemPosition = selectedMin
                binding.selectTimeHour.selectedItemPosition = selectedHour
                updateStartTime()
            }
            binding.parkingExtensionFastButtonContainer.addView(button)
        }
    }

    /**
     * Recomputes the duration from the selected fields, enforces maxTime, reports the duration and
     * requests its price.
     */
    private fun updateStartTime() {
        val duration = selectedHour.times(60) + selectedMinutes
        // Example: maxTime 95 with 2 h selected becomes 1 h 35 min. The wheels move and the
        // recursive call runs once, because 95 no longer exceeds maxTime.
        if (maxTime != null && duration > maxTime!!) {
            val min = maxTime!!
            selectedHour = if (min < 60) 0 else min / 60
            selectedMinutes = min - (60 * selectedHour)
            binding.selectTimeMin.selectedItemPosition = selectedMinutes / minutesInterval
            binding.selectTimeHour.selectedItemPosition = selectedHour
            updateStartTime()
            return
        }
        parkingCostCall?.cancel()
        // The button stays disabled until a successful price response, so the user cannot confirm
        // a stale price.
        binding.parkingExtensionSuccessButton.isEnabled = false
        val carId = parkingActiveSession?.car?.id
        val parkingId = parkingActiveSession?.line?.id
        val sessionId = parkingActiveSession?.id
        // Before showPicker supplies a full session, this returns with the button disabled and
        // without calling durationChangeAction.
        if(carId == null || parkingId == null || sessionId == null)
            return
        val requestBody = ParkingRequestBody(
            carId,
            parkingId,
            duration,
            sessionId,
        )
        // Listeners hear the requested duration before its price is known.
        requestBody.duration?.let { durationChangeAction.invoke(it) }
        parkingCostCall = (context.applicationContext as MGPApplication).defaultRequestService.parkingPrice(requestBody)
        parkingCostCall?.enqueue(object : Callback<ParkingCost> {
            override fun onResponse(
                call: Call<ParkingCost>,
                response: Response<ParkingCost>,
            ) {
                if (response.isSuccessful && response.body() != null) {
                    parkingCost = response.body()
                    binding.parkingExtensionSuccessButton.isEnabled = true
                    // This is the fallback end time in milliseconds: the current server time plus
                    // the selected duration. For example, 1 h 15 min adds 4,500,000 ms.
                    val serverTime =
                        ServerTimeHelper.getServerTimestamp() + (selectedHour.times(3600) + selectedMinutes.times(60)) * 1000L
                    // In bounded mode, finishDataTime is treated as seconds. With 9,400 and 30
                    // minutes, the time shown is (9,400 + 1,800) × 1000 ms, formatted as HH:mm in
                    // the default time zone and locale.
                    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(finishDataTime?.let { (it + duration.times(60)) * 1000 } ?: serverTime)
                    binding.parkingTimePickerExtensionDescription.text = context.getString(R.string.parking_extended_until, time)
                } else {
                    // The raw error body text, if any, is handed to the notification helper.
                    CommonUtils.serverErrorNotification(context, response.errorBody()?.string())
                }
            }

            override fun onFailure(call: Call<ParkingCost>, t: Throwable) {
                // Cancellation happens on every new selection and on the cancel button, so
                // cancelled calls are ignored silently.
                if (call.isCanceled) return
                CommonUtils.serverErrorNotification(context)
            }
        })
    }

    /**
     * Only initData, through setupPicker, sets the wheel listeners again; reattaching the view
     * alone leaves them cleared.
     */
    override fun onDetachedFromWindow() {
        binding.selectTimeHour.setOnItemSelectedListener(null)
        binding.selectTimeMin.setOnItemSelectedListener(null)
        super.onDetachedFromWindow()
    }
}
