/*
 * Lets the user pick a parking duration on two wheels and a car, then asks the server for the
 * price of that choice. The constructor inflates the layout, subscribes to the default EventBus
 * and takes the parking data from the current card; initData then stores the car list, picks a car
 * and fills the wheels. Each wheel change shows the server time plus the chosen duration and sends
 * a new price request, cancelling the one before. The confirm button is enabled only while both a
 * car and a price are held. Car events from the bus re-run the car selection, and detaching the
 * view clears the wheel listeners and unsubscribes.
 */
package ru.garratra.ui.parking.parking_start.select_time

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import com.aigestudio.wheelpicker.WheelPicker
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.parking.ParkingCardView
import ru.garratra.data.parking.ParkingCarItem
import ru.garratra.data.parking.ParkingCarListResponse
import ru.garratra.data.parking.ParkingCost
import ru.garratra.data.parking.ParkingFull
import ru.garratra.data.parking.ParkingRequestBody
import ru.garratra.databinding.ViewParkingSelectTimeBinding
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.parking.SelectedParkingCarEvent
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.ServerTimeHelper
import ru.garratra.utils.Utils

class SelectParkingTimeView : LinearLayout {
    // initial

    private var carList: ArrayList<ParkingCarItem>? = null
    /**
     * Set only in the constructor, and only when the current card is a ParkingCardView; while it
     * is null no car can be chosen and no price is requested.
     */
    private var parkingData: ParkingFull? = null

    // view
    val binding: ViewParkingSelectTimeBinding
    /**
     * Defaults to a no-op, so progress calls made before setProgressAction do nothing.
     */
    private var progressCallback: ((Boolean) -> Unit) = {}
    // reactive
    private var parkingCostCall: Call<ParkingCost>? = null

    /**
     * Chosen by ParkingUtils.getSelectedParkingCar from the stored list; null when the list is
     * null or empty or the parking data or its vehicle types are missing.
     */
    private var selectedCar: ParkingCarItem? = null

    // state
    private var selectedHour = 1
    /**
     * Holds the minute value rather than a wheel position; the two are equal only because
     * MINUTES_INTERVAL is 1.
     */
    private var selectedMinutes = 0
    /**
     * Replaced by the body of every price response; stays as it was after a request fails without
     * a response.
     */
    private var selectedPrice: ParkingCost? = null
    private var successCallback: (() -> Unit)? = null

    /**
     * Total minutes chosen, e.g. hour 1 and minutes 30 give 90; parkingPrice sends the same
     * formula as the duration.
     */
    val minDuration: Int
        get() = (selectedHour * 60) + selectedMinutes

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Attaches the inflated layout straight to this LinearLayout, so the binding's views are
        // children of this view.
        binding = ViewParkingSelectTimeBinding.inflate(LayoutInflater.from(context), this, true)

        // Paired with the unregister in onDetachedFromWindow; both @Subscribe handlers below
        // depend on it.
        EventBus.getDefault().register(this)

        MapHelpersKit.getCardManager().currentCard.let {
            if (it is ParkingCardView) {
                parkingData = it.getCurrentParkingData()
            }
        }
    }

    /**
     * Must be called before the view is usable: it sets the car list, the confirm listener and the
     * wheels.
     */
    fun initData(carList: ArrayList<ParkingCarItem>?) {
        this.carList = carList

        carList?.let {
            if (it.isNotEmpty()) {
                selectedCar = parkingData?.let { data ->
                    data.vehicleTypes?.let { types ->
                        ParkingUtils.getSelectedParkingCar(context,
                                it,
                                types)
                    }
                }
            }
        }
        setListener()
        // The price is not requested here because setupPicker's posted block calls
        // updateStartTime, which requests it once after the wheels are positioned.
        updateSelectedCar(carList, false)
        setupPicker()
    }

    fun setProgressAction(progressAction: ((Boolean) -> Unit)) {
        progressCallback = progressAction
    }

    fun setSuccessAction(successAction: (() -> Unit)) {
        successCallback = successAction
    }

    private fun setListener() {
        binding.timeParkingSuccess.setOnClickListener {
            Analytics.reportEvent("parking_time_approved_button")

            successCallback?.invoke()
        }
    }

    private fun setupPicker() {
        // Create list Hour
        val rangeHour = ArrayList<String>()
        // Hours 0 to 11, zero-padded to two digits, so a wheel position equals its hour value.
        for (u in 0..11) {
            rangeHour.add(if (u < 10) {
                "0$u"
            } else {
                u.toString()
            })
        }

        // Create list Minutes
        val rangeMinutes = ArrayList<String>()
        // With a step of 1 this gives 60 entries, "00" to "59"; a position is the value divided by
        // MINUTES_INTERVAL.
        for (u in 0..59 step MINUTES_INTERVAL) {
            rangeMinutes.add(if (u < 10) {
                "0$u"
            } else {
                u.toString()
            })
        }

        // fill pickers
        binding.selectTimeHour.setData(rangeHour)
        binding.selectTimeMin.setData(rangeMinutes)

        // Posted to the main looper so the positions are set after the wheels take their data; the
        // start of 1 h 00 min fills the time label and triggers the first price request.
        Handler(Looper.getMainLooper()).post {
            binding.selectTimeHour.setSelectedItemPosition(selectedHour)
            binding.selectTimeMin.setSelectedItemPosition(selectedMinutes)
            updateStartTime()
        }

        binding.selectTimeHour.setOnItemSelectedListener(WheelPicker.OnItemSelectedListener { _, data, position ->
            if (position == 0 && binding.selectTimeMin.currentItemPosition < MINIMUM_MIN_TIME) {
                selectedHour = 0
                selectedMinutes = MINIMUM_MIN_TIME
                binding.selectTimeMin.setSelectedItemPosition(selectedMinutes / MINUTES_INTERVAL)
            } else {
                selectedHour = (data as String).toInt()
            }

            updateStartTime()
        })

        binding.selectTimeMin.setOnItemSelectedListener(WheelPicker.OnItemSelectedListener { _, _data, _ ->
            val data = (_data as String).toInt()
            // The same floor from the minute wheel: with hour 0, picking 10 snaps the wheel back
            // to 30 and shows a toast naming the limit.
            if (binding.selectTimeHour.currentItemPosition == 0 && data < MINIMUM_MIN_TIME) {
                selectedMinutes = MINIMUM_MIN_TIME
                binding.selectTimeMin.setSelectedItemPosition(selectedMinutes / MINUTES_INTERVAL)
                Toast.makeText(context,
                        context.getString(R.string.parking_min_parking_time, MINIMUM_MIN_TIME.toString()),
                        Toast.LENGTH_SHORT).show()
            } else {
                selectedMinutes = data
            }

            updateStartTime()
        })
    }

    private fun updateStartTime() {
        // Server time in milliseconds plus the duration; e.g. 2 h 15 min adds (7200 + 900) * 1000
        // = 8,100,000 ms.
        val timestamp = ServerTimeHelper.getServerTimestamp() + ((selectedHour * 3600) + (selectedMinutes * 60)) * 1000
        val simpleDateFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        binding.parkingTimePickerStartDescription.text = context.getString(R.string.parking_time_picker_start_time_description, simpleDateFormat.format(timestamp))

        parkingPrice()
    }

    private fun parkingPrice() {
        // Cancelling the older request makes its onFailure return early, so a stale price cannot
        // overwrite the newer one.
        parkingCostCall?.cancel()
        selectedCar?.let {
            parkingData?.let { _ ->
                progressCallback(true)
            }
        }
        // The button stays disabled until a successful response reaches
        // updateEnableParkingSuccessButton.
        binding.timeParkingSuccess.isEnabled = false

        val stateSelectedCar = selectedCar
        if (stateSelectedCar != null) {
            // No request is sent when the car id or the parking id is null.
            stateSelectedCar.id?.let { stateSelectedCarID ->
                parkingData?.let { parkingData ->
                    parkingData.id?.let { parkingDataID ->
                        val duration = (selectedHour * 60) + selectedMinutes
                        val requestBody = ParkingRequestBody(stateSelectedCarID, parkingDataID, duration,
                                null)
                        parkingCostCall = (context.applicationContext as MGPApplication)
                                .defaultRequestService
                                .parkingPrice(requestBody)
                        parkingCostCall?.enqueue(object : Callback<ParkingCost> {
                            override fun onResponse(call: Call<ParkingCost>, response: Response<ParkingCost>) {
                                progressCallback(false)
                                // Stored before the success check; for an unsuccessful response
                                // the body is null, which keeps the button disabled.
                                selectedPrice = response.body()

                                if (response.isSuccessful && selectedPrice != null) {
                                    updateEnableParkingSuccessButton()

                                    val price: Float?

                                    if ((selectedPrice?.price ?: 0) > 0) {
                                        // The server price is divided by 100 before formatting,
                                        // e.g. 15000 becomes 150.0; zero or a missing price shows
                                        // the default label instead.
                                        price = (selectedPrice?.price?.toFloat())?.div(100.0f)
                                        binding.timeParkingSuccess.text = context.getString(R.string.parking_time_picker_button_price, CommonUtils.nicelyFormatPrice(price))
                                    } else {
                                        binding.timeParkingSuccess.text = context.getString(R.string.parking_time_picker_button_price_default)
                                    }
                                } else {
                                    val responseError = CommonUtils.checkError(response.errorBody()?.string())

                                    responseError?.message?.let { message ->
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                        // Returns from onResponse, so only the server's message is
                                        // shown and the generic error toast is skipped.
                                        return
                                    }
                                    Toast.makeText(context, context.getString(R.string.error_occurred), Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun onFailure(call: Call<ParkingCost>, t: Throwable) {
                                // Cancelled calls leave the progress state to the request that
                                // replaced them.
                                if (call.isCanceled) {
                                    return
                                }
                                // Enables the button only if a price from an earlier response is
                                // still held.
                                updateEnableParkingSuccessButton()
                                progressCallback(false)
                            }
                        })
                    }
                }
            }
        }
    }

    private fun updateEnableParkingSuccessButton() {
        binding.timeParkingSuccess.isEnabled = selectedCar != null && selectedPrice != null
    }

    /**
     * Recomputes the car from the given list and redraws the car row; requestPrice lets initData
     * skip the price request that the wheels send anyway.
     */
    private fun updateSelectedCar(currentCarList: ArrayList<ParkingCarItem>?, requestPrice: Boolean = true) {
        selectedCar = currentCarList?.let {
            if (currentCarList.isNotEmpty()) {
                parkingData?.let { _parkingData ->
                    _parkingData.vehicleTypes?.let { carTypes ->
                        ParkingUtils.getSelectedParkingCar(context, currentCarList, carTypes)
                    }
                }
            } else {
                null
            }
        }

        updateEnableParkingSuccessButton()

        if (selectedCar == null) {
            progressCallback(false)

            binding.timeParkingSuccess.setText(R.string.parking_time_picker_button_price_default)

            // Tests the stored carList: an empty or missing list offers adding a car, otherwise
            // choosing one.
            binding.timeParkingCarLabel.text = context.getString(if (carList.isNullOrEmpty()) R.string.microtransit_add else R.string.select)

            binding.timeParkingCarLabel.setTextColor(Color.parseColor("#1A66CC"))
            binding.timeParkingCarLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_blue_small, 0)
            binding.timeParkingCarLabel.compoundDrawablePadding = Utils.dp2px(context.resources, 10f).toInt()
            binding.timeParkingCarContainer.setOnClickListener {
                // Clicks do nothing when no hosting activity is found in the context chain.
                if (carList.isNullOrEmpty()) {
                    ParkingUtils.goToAddParkingCarToCarList(getActivity() ?: return@setOnClickListener)
                } else {
                    ParkingUtils.goToCarListSelect(getActivity() ?: return@setOnClickListener,
                            selectedCar,
                            carList ?: return@setOnClickListener,
                            parkingData?.vehicleTypes)
                }
            }
        } else {
            binding.timeParkingCarLabel.setTextColor(Color.parseColor("#7b8693"))

            if (selectedCar?.label != null) {
                // Shows the car's label in black over its masked number; a car without a label
                // shows only its formatted number.
                binding.timeParkingCarLabel.text = Html.fromHtml("<font color='#000000'> " + selectedCar?.label
                        + "</font><br/> " + ParkingUtils.numberToMask(selectedCar), Html.FROM_HTML_MODE_LEGACY)
            } else {
                binding.timeParkingCarLabel.text = ParkingUtils.convertNumberToFormat(selectedCar)
            }

            binding.timeParkingCarLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
            binding.timeParkingCarLabel.compoundDrawablePadding = 0

            binding.timeParkingCarContainer.setOnClickListener {
                ParkingUtils.goToCarListSelect(getActivity() ?: return@setOnClickListener,
                        selectedCar,
                        carList ?: return@setOnClickListener,
                        parkingData?.vehicleTypes)
            }

            if (requestPrice) {
                parkingPrice()
            }
        }
    }

    fun getSelectedCar(): ParkingCarItem? = selectedCar

    fun getSelectedPrice(): ParkingCost? = selectedPrice

    /**
     * The event's content is not read; the car is chosen again by getSelectedParkingCar over the
     * stored list, and the price is requested again.
     */
    @Subscribe
    fun handleSelectedParkingCarEvent(selectedParkingCarEvent: SelectedParkingCarEvent) {
        updateSelectedCar(carList)
    }

    @Subscribe
    fun handleParkingCarListResponse(parkingCarListResponse: ParkingCarListResponse) {
        // A response without items keeps the old list, and the selection is taken from the
        // stored list.
        parkingCarListResponse.items?.let { carList = it }

        updateSelectedCar(carList)
    }

    /**
     * Unwraps the view context to find the hosting activity.
     */
    private fun getActivity(): Activity? {
        var context = context
        // Walks down the baseContext chain; it returns null once a context is reached that is
        // neither an Activity nor a ContextWrapper.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    override fun onDetachedFromWindow() {
        // Clearing the wheel listeners stops selection callbacks from running on this detached
        // view.
        binding.selectTimeHour.setOnItemSelectedListener(null)
        binding.selectTimeMin.setOnItemSelectedListener(null)

        EventBus.getDefault().unregister(this)

        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Step of the minute wheel and the divisor that turns minutes into a wheel position.
         */
        private const val MINUTES_INTERVAL = 1
        /**
         * Minimum minutes allowed while the hour wheel is at 0; also the number shown in the
         * toast.
         */
        private const val MINIMUM_MIN_TIME = 30
    }
}
