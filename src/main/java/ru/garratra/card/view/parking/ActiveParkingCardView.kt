/*
 * Drives a bottom-sheet card for one parking session, showing a countdown while the session is
 * active and a cost summary once it has finished. Session data arrives through setCardData,
 * setCardDataById or EventBus events and is kept in parkingActiveSession; updateUI then picks the
 * active or finished layout from its status. The card also draws a car marker that turns with the
 * camera on the shared Mapbox map held by the application object. It lets the user stop or extend
 * the session through Retrofit calls, with an optional Google Pay step whose result comes back
 * through handleOnActivityResult. initCardView registers with EventBus, and dispose unregisters
 * and removes the marker and timer, so the two calls must be paired.
 */
package ru.garratra.card.view.parking

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.data.BaseData
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.payment.PaymentMethod
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.eventbus.OnActivityResult
import ru.garratra.core__android.activity
import ru.garratra.data.parking.ExpenseType
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingActiveSessionResponse
import ru.garratra.data.parking.ParkingExtendRequestBody
import ru.garratra.data.parking.ParkingProfileInfo
import ru.garratra.data.parking.ParkingStatus
import ru.garratra.databinding.CardSspParkingActiveBinding
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.parking.parking_loader.entity.ParkingLoaderTitleSequence
import ru.garratra.ui.parking.profile.history.ParkingProfileHistoryActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.GooglePaymentUtils
import ru.garratra.utils.ImageHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.ServerTimeHelper

/**
 * Card view bound to the CardSspParkingActiveBinding layout; it implements DIAware so the payment
 * and active-rent collaborators can be injected from the nearest Kodein container.
 */
class ActiveParkingCardView(context: Context, attrs: AttributeSet) :
    MainCardView(
        context,
        attrs
    ),
    DIAware {
    /**
     * Built lazily, so parentDI, declared below, is resolved only on first access; it extends the
     * closest container without caching copied bindings, and allowSilentOverride = false turns any
     * override of an inherited binding that is not explicitly flagged into an error.
     */
    override val di: DI by DI.lazy(allowSilentOverride = false) {
        extend(parentDI, copy = Copy.NonCached)
    }
    private val parentDI by closestDI()
    /**
     * Used for the B2P payment choice: whether Google Pay is selected, and which saved card id to
     * charge when extending.
     */
    private val _paymentHelper: PaymentManager by instance()
    /**
     * Source of the currently known sessions that setCardDataById searches by id.
     */
    private val _activeRentProvider: ActiveRentProvider by instance()

    /**
     * Binds to this view itself, so it can be used only after the layout has been inflated into
     * the card.
     */
    private val binding: CardSspParkingActiveBinding by lazy { CardSspParkingActiveBinding.bind(this) }

    /**
     * Height in pixels of the last marker bitmap; generateCarView sets it and updateMarkerPosition
     * subtracts it from the camera's bottom padding.
     */
    private var markerSize = 0

    /**
     * Only one timer runs at a time: initTimer cancels the previous one, and setFinishData and
     * dispose cancel and clear it.
     */
    internal var countDownTimer: CountDownTimer? = null
    /**
     * The session the card currently shows; each network callback and EventBus handler replaces it
     * and then redraws.
     */
    internal var parkingActiveSession: ParkingActiveSession? = null

    /**
     * Holds the extension chosen in the picker across the Google Pay round trip, so
     * handlePaymentSuccess can add the token and send it.
     */
    private var parkingExtendRequestBody: ParkingExtendRequestBody? = null

    /**
     * The layer, source and image ids live in the shared map style, which is why addCarMarker
     * removes any earlier copies before adding new ones.
     */
    private val parkingMarkerLayer = "layer-parking-car-marker"
    private val parkingMarkerSource = "layer-parking-car-source"
    private val parkingMarkerImage = "layer-parking-car-image"

    /**
     * Symbol layer that draws the marker image at the source's point, may overlap other symbols,
     * and is shifted up by 20 so the icon sits above the point.
     */
    private val markerLayer = SymbolLayer(parkingMarkerLayer, parkingMarkerSource).apply {
        withProperties(
            iconImage(parkingMarkerImage),
            iconAllowOverlap(true),
            iconOffset(arrayOf(0f, -20f)),
        )
    }

    /**
     * Replaces the marker image on each camera move so the car keeps its angle to the parking line
     * as the map rotates. For bearing 30 and a line angle of 90, the icon turns by -30 - 90 + 90 =
     * -30 degrees; with no line, the angle also defaults to 90.
     */
    private val onCameraMoveListener = MapboxMap.OnCameraMoveListener {
        val bearing = MapHelpersKit.mapUiHelper.getCameraBearing()
        (context.applicationContext as MGPApplication).map?.style?.removeImage(
            parkingMarkerImage
        )
        (context.applicationContext as MGPApplication).map?.style?.addImage(
            parkingMarkerImage,
            (generateCarView(-bearing.toFloat() - 90 + (parkingActiveSession?.line?.angle ?: 90f)))
        )
    }

    /**
     * Registers for EventBus first so session and payment events are received; the base class call
     * comes last, after the sheet state, toolbar, balance request, listeners and parking map
     * button are set.
     */
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        EventBus.getDefault().register(this)
        forceHideableState = true
        setInitialState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        initToolbar(container)
        getParkingPrice()
        setListeners()
        MapHelpersKit.mapButtonParkingManager.setParkingActiveCard()

        super.initCardView(container, offset, singleCheckAction)
    }

    /**
     * Looks the id up among the provider's current sessions; if nothing matches or the list is
     * null, the card keeps its previous data.
     */
    override fun setCardDataById(id: String) {
        _activeRentProvider.parkingActiveSession.value?.map { it as ParkingActiveSession }
            ?.find { it.id == id }
            ?.let {
                parkingActiveSession = it
                setupCard(it)
            }
    }

    /**
     * Ignores data that is not a ParkingActiveSession. The toolbar title is set here only for an
     * active session: line number 12 gives "№ 12", and a missing number gives an empty zone
     * string.
     */
    override fun setCardData(baseData: BaseData?) {
        if (baseData is ParkingActiveSession) {
            parkingActiveSession = baseData
            setupCard(baseData)

            if (parkingActiveSession?.status == ParkingStatus.active) {
                val zone = if (parkingActiveSession?.line?.number != null) {
                    "\u2116 ${parkingActiveSession?.line?.number}"
                } else {
                    ""
                }
                setToolbarTitle(context.getString(R.string.parking_active_parking_number, zone))
            }
        }
    }

    /**
     * Shows the mini route button, which builds a route to the session's line location, then
     * redraws, places the car marker and rewires the listeners. The context must implement
     * DefaultBaseCardView.BuildRouteToCardListener, or the click fails with a cast error.
     */
    private fun setupCard(baseData: ParkingActiveSession) {
        MapHelpersKit.mapButtonsRouteManager.setRouteButtonMiniVisibility(View.VISIBLE)
        MapHelpersKit.mapButtonsRouteManager.setRouteButtonMiniOnClickListener {
            Analytics.reportEvent(
                "route_to_choosen_parking",
                parkingActiveSession?.status?.toString()
            )
            (context as DefaultBaseCardView.BuildRouteToCardListener).buildRoute(
                baseData.line?.latLng,
                baseData.line?.name,
                "route_by_object"
            )
        }

        updateUI()
        addCarMarker()
        setListeners()
    }

    /**
     * Chooses the layout from the status: active shows the countdown and extend controls, finished
     * shows the summary, and any other status or a null session leaves the card unchanged.
     */
    internal fun updateUI() {
        when (parkingActiveSession?.status) {
            ParkingStatus.active -> {
                setActiveData()
            }
            ParkingStatus.finished -> {
                setFinishData()
            }
            else -> Unit
        }
    }

    /**
     * Runs from initCardView and again from each setupCard; each call replaces the click listeners
     * set before.
     */
    private fun setListeners() {
        binding.activeParkingStop.setOnClickListener {
            Analytics.reportEvent("parking_active_c_finish_button")
            val confirmListener = object : DialogBuilder.ButtonDialogClickListener {
                // The stop request is sent only after the user confirms the dialog.
                override fun onConfirmClick() {
                    stopSession()
                }
            }
            DialogBuilder(context).showDialog(
                context.getString(R.string.parking_active_end_dialog_title),
                context.getString(R.string.parking_active_end_dialog_description),
                context.getString(R.string.parking_active_end_dialog_confirm),
                context.getString(R.string.version_dialog_cancel),
                true, confirmListener
            )
        }
        binding.activeParkingExtendButton.setOnClickListener {
            Analytics.reportEvent("parking_active_c_extend_button")
            // Does nothing when no session is loaded.
            binding.extensionParkingView.showPicker(parkingActiveSession ?: return@setOnClickListener)
            visibilityExtensionContainer(true)
        }
        // The first callback receives the chosen time and cost when the user confirms; the second
        // only hides the picker.
        binding.extensionParkingView.initData(
            { time, cost ->
                visibilityExtensionContainer(false)
                // The body is built only when a session id exists; without one, the picker just
                // closes.
                val sessionId = parkingActiveSession?.id ?: return@initData
                parkingExtendRequestBody = ParkingExtendRequestBody(time, sessionId)

                // Google Pay is used only when it is the selected B2P method, the feature switch
                // allows it and there is something to pay; a missing cost counts as 0 and skips
                // this branch.
                if (_paymentHelper.isGooglePaySelectedForB2P() &&
                    FunctionSwitcherHelper.isParkingEnableGooglePay() &&
                    cost?.toPay ?: 0 > 0
                ) {
                    // The top-up amount is stored now because the request is sent later, from
                    // handlePaymentSuccess.
                    parkingExtendRequestBody?.refillSum = cost?.toPay ?: 0

                    GooglePaymentUtils.getPaymentDataRequest(
                        (cost?.toPay ?: 0).toString(),
                        PaymentManager.PaymentProcessing.B2P
                    )?.apply {
                        // Converts the JSON built by GooglePaymentUtils into a Play services
                        // request; if that helper returns null, nothing is requested and the
                        // extension is not sent.
                        val request = PaymentDataRequest.fromJson(toString())
                        val googlePayPaymentsClient =
                            GooglePaymentUtils.createPaymentsClient(context)
                        // The result comes back through handleOnActivityResult with this request code
                        AutoResolveHelper.resolveTask(
                            googlePayPaymentsClient.loadPaymentData(request),
                            context as Activity,
                            992
                        )
                    }
                    // Returns early so the extension is not sent here as well; it goes out once
                    // payment data arrives.
                    return@initData
                }

                val selectedMeansOfPayment = _paymentHelper
                    .getSelectedCard(PaymentManager.PaymentProcessing.B2P)
                    ?.id
                // With a positive cost and a saved card, the extension is paid by that card;
                // otherwise the body goes out with only the time and session id.
                if (cost?.toPay ?: 0 > 0 && selectedMeansOfPayment != null) {
                    parkingExtendRequestBody?.refillSum = cost?.toPay ?: 0
                    parkingExtendRequestBody?.meansOfPayment = selectedMeansOfPayment
                    parkingExtendRequestBody?.paymentMethod = PaymentMethod.Card
                }

                parkingExtendRequestBody?.let(::parkingExtend)
            },
            { visibilityExtensionContainer(false) }
        )

        // Opens the parking history screen; the context must be an Activity.
        binding.activeParkingHistory.setOnClickListener {
            Analytics.reportEvent("profile_parking_history", "finished_parking_c")
            ParkingProfileHistoryActivity.startActivity(context as Activity)
        }
    }

    /**
     * Prices are in hundredths, so a price of 15050 is shown as 150.5. The method also refreshes
     * the extend button, restarts the countdown and reloads the balance.
     */
    private fun setActiveData() {
        binding.activeParkingCost.text = context.getString(
            R.string.str_rub_string,
            CommonUtils.formatDoubleToString((parkingActiveSession?.price ?: 0).toFloat() / 100)
        )

        generatePriceSpannableText(parkingActiveSession?.price ?: 0)
        binding.activeParkingTitle.text = context.getString(
            R.string.parking_active_parking_number,
            parkingActiveSession?.line?.number
                ?.let { "\u2116 ${parkingActiveSession?.line?.number}" } ?: ""
        )

        updateExtendButton()
        initTimer()
        getParkingPrice()
    }

    /**
     * Builds the label, a space and the formatted price; the colour and bold spans both start
     * where the price text begins and run to the end of the builder.
     */
    private fun generatePriceSpannableText(price: Int) {
        val spannableString = SpannableStringBuilder()
            .apply {
                append(context.getString(R.string.velobike_user_ride_active_cost))
                append(" ")

                val boldSpan = StyleSpan(Typeface.BOLD)
                val foregroundSpanStart = this.length
                val foregroundSpan = ForegroundColorSpan(Color.parseColor("#000000"))
                val foregroundSpanEnd = this.length
                append(CommonUtils.nicelyFormatPrice(price / 100f))

                setSpan(
                    foregroundSpan,
                    foregroundSpanEnd,
                    this.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    boldSpan,
                    foregroundSpanStart,
                    this.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        binding.priceTextView.text = spannableString
    }

    /**
     * The button is shown only when the session is marked as not edited; a null session hides it.
     */
    private fun updateExtendButton() {
        val isShowExtendButton = parkingActiveSession?.edited == false
        binding.activeParkingExtendButton.visibility =
            if (isShowExtendButton) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (isShowExtendButton) {
            val currentTime = ServerTimeHelper.getServerTimestamp()
            // canExtendAt is in seconds and is compared with the server clock in milliseconds, so
            // a canExtendAt of 120 becomes 120000.
            val canExtendTime = (parkingActiveSession?.canExtendAt ?: 0L) * 1000L
            val canExtendDate = Date(canExtendTime)

            // Before that moment the button is disabled and greyed, and its text gives the time it
            // becomes available as HH:mm; from then on it is enabled and red.
            val isExtendEnabled = currentTime >= canExtendTime
            binding.activeParkingExtendButton.isEnabled = isExtendEnabled
            binding.activeParkingExtendButton.text = if (isExtendEnabled) {
                context.getString(R.string.parking_active_extend)
            } else {
                context.getString(
                    R.string.parking_active_parking_extension_available,
                    DateFormat.format("HH:mm", canExtendDate)
                )
            }
            binding.activeParkingExtendButton.setTextColor(
                ContextCompat.getColor(
                    context, if (isExtendEnabled) {
                        R.color.text_red
                    } else {
                        R.color.text_hint
                    }
                )
            )
        }
    }

    /**
     * Stops the countdown, hides the action buttons and picker, shows the history link and totals,
     * then expands the sheet.
     */
    private fun setFinishData() {
        countDownTimer?.cancel()
        countDownTimer = null

        binding.activeParkingActionButtonContainer.visibility = View.GONE
        binding.extensionParkingView.visibility = GONE
        binding.activeParkingHistory.visibility = VISIBLE

        getParkingPrice()
        // The refund row is hidden only when returnSum is exactly 0; a null returnSum still shows
        // it.
        binding.activeParkingTotalPriceRefundLayout.visibility =
            if (parkingActiveSession?.returnSum == 0) GONE else VISIBLE
        binding.activeParkingTotalPriceContainer.visibility = VISIBLE

        // Uses the last expense of type Start; if there is none, or its amount is not positive,
        // the expenses row is hidden and the divider follows the refund row's visibility.
        val expense = parkingActiveSession?.expenses
            ?.findLast { it.type == ExpenseType.Start }
            ?.amount ?: 0

        if (expense > 0) {
            binding.activeParkingTotalPrice.text = context.getString(
                R.string.str_rub_string,
                CommonUtils.formatDoubleToString(expense.toFloat() / 100)
            )
        } else {
            binding.expensesLayout.visibility = GONE
            binding.viewSearchListItemDivider.visibility = binding.activeParkingTotalPriceRefundLayout.visibility
        }

        binding.activeParkingTotalPriceCash.text = context.getString(
            R.string.str_rub_string,
            CommonUtils.formatDoubleToString((parkingActiveSession?.price ?: 0).toFloat() / 100)
        )

        binding.activeParkingTotalPriceRefund.text = context.getString(
            R.string.str_rub_string,
            CommonUtils.formatDoubleToString((parkingActiveSession?.returnSum ?: 0).toFloat() / 100)
        )

        binding.activeParkingTitle.text = context.getString(R.string.parking_active_finished_title)

        // Both timestamps are in seconds, so finishedAt 4600 and startedAt 1000 give 3600 seconds
        // for the timer text.
        val timeWhenFinished = (parkingActiveSession?.finishedAt ?: 0L) -
                (parkingActiveSession?.startedAt ?: 0L)

        binding.activeParkingTimer.text = DateUtils.timeSecondToString(timeWhenFinished.toInt())
        binding.activeParkingTimerDescription.text = context.getString(
            R.string.parking_active_finished_description_time
        )

        // Posted so the state change runs after the visibility changes above have been applied.
        post { setBehaviorState(BottomSheetBehavior.STATE_EXPANDED) }
    }

    /**
     * Counts down from now to finishedAt, which is in seconds. If that moment has already passed,
     * it asks the server for the final state instead of starting a timer.
     */
    private fun initTimer() {
        countDownTimer?.cancel()

        val currentTime = System.currentTimeMillis()
        val finishedAtMillis = (parkingActiveSession?.finishedAt ?: 0L) * 1000

        if (currentTime > finishedAtMillis) {
            checkFinishStatus()
            return
        }

        var currentTimeStr = ""
        // Each tick formats the remaining time and posts this runnable, which also rechecks the
        // extend button so it becomes enabled once canExtendAt is reached. With 125000 ms left,
        // the text is built from 125 seconds.
        val updateTimerTextViewRunnable = Runnable {
            updateExtendButton()
            binding.activeParkingTimer.text = currentTimeStr
        }
        countDownTimer = object : CountDownTimer(finishedAtMillis - currentTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                currentTimeStr =
                    DateUtils.timeSecondToString((millisUntilFinished / 1000).toInt())
                binding.activeParkingTimer.post(updateTimerTextViewRunnable)
            }

            // At zero, the timer clears itself and polls the server until the session reports
            // finished.
            override fun onFinish() {
                countDownTimer = null
                binding.activeParkingTimer.text = "00:00"
                checkFinishStatus()
            }
        }.start()
    }

    /**
     * Inflates a detached marker layout, fills in the car's label and number, rotates only the
     * icon and renders the view to a bitmap. With a label, the text is the label above the masked
     * number; without one, it is the formatted number; with no car, it is null.
     */
    private fun generateCarView(angle: Float): Bitmap {
        val view = inflate(context, R.layout.parking_car_marker, null)
        val text: TextView = view.findViewById(R.id.parkingCarMarkerNumber)
        val icon: ImageView = view.findViewById(R.id.parkingCarMarkerIcon)

        val textResult = parkingActiveSession?.car?.let { car ->
            car.label?.let {
                val htmlText = "<font color='#000000'> ${car.label}</font>" +
                        "<br/> ${ParkingUtils.numberToMask(car)}"

                Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
            } ?: ParkingUtils.convertNumberToFormat(car)
        }

        text.text = textResult
        icon.rotation = angle

        return ImageHelper().loadBitmapFromView(view)
            .also { markerSize = it.height }
    }

    private fun addCarMarker() {
        // The first image uses angle 90; the camera listener recalculates it from the bearing on
        // the next camera move.
        val marker = generateCarView(90f)
        val position = Point.fromLngLat(
            parkingActiveSession?.line?.lon ?: 0.0,
            parkingActiveSession?.line?.lat ?: 0.0
        )
        // Clears any layer, source or listener left from an earlier session, so adding the source
        // and layer under the same ids does not clash.
        val isContainParkingMarkerLayer = (context.applicationContext as MGPApplication).map
            ?.style
            ?.getLayer(parkingMarkerLayer) != null
        if (!isContainParkingMarkerLayer) {
            val isContainParkingMarkerSource = (context.applicationContext as MGPApplication).map
                ?.style
                ?.getSource(parkingMarkerSource) != null
            if (isContainParkingMarkerSource) {
                removeCarMarker()
            }
        } else {
            removeCarMarker()
        }
        (context.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(
                parkingMarkerSource,
                FeatureCollection.fromFeatures(
                    arrayOf(
                        Feature.fromGeometry(position)
                    )
                )
            )
        )

        (context.applicationContext as MGPApplication).map?.style?.addImage(
            parkingMarkerImage,
            marker
        )
        (context.applicationContext as MGPApplication).map?.style?.addLayerBelow(
            markerLayer,
            "mapbox-location-shadow-layer"
        )
        (context.applicationContext as MGPApplication).map?.addOnCameraMoveListener(onCameraMoveListener)

        // The camera is moved after the marker bitmap exists, so markerSize is already set.
        updateMarkerPosition()
    }

    /**
     * Posted so the peek height has been measured. The bottom padding is the peek height minus the
     * marker height, for example 400 - 60 = 340, which keeps the point above the collapsed sheet.
     * Nothing happens without a line location.
     */
    private fun updateMarkerPosition() {
        post {
            parkingActiveSession?.line?.latLng?.let {
                val cameraUpdate = CameraUpdateFactory.newLatLngPadding(
                    it,
                    0.0,
                    0.0,
                    0.0,
                    getBehaviorPeekHeight().toDouble() - markerSize
                )
                (context.applicationContext as MGPApplication).map?.animateCamera(cameraUpdate)
            }
        }
    }

    /**
     * Removes the layer, then its source, and detaches the camera listener so the marker image is
     * no longer rebuilt on map moves.
     */
    private fun removeCarMarker() {
        (context.applicationContext as MGPApplication).map?.style?.removeLayer(parkingMarkerLayer)
        (context.applicationContext as MGPApplication).map?.style?.removeSource(parkingMarkerSource)
        (context.applicationContext as MGPApplication).map?.removeOnCameraMoveListener(
            onCameraMoveListener
        )
    }

    /**
     * Shows the progress state and asks the server to stop the session. The card switches to the
     * finished layout only if the reply says finished; any other successful reply just hides the
     * progress.
     */
    internal fun stopSession() {
        visibilityProgress(true)

        (context.applicationContext as MGPApplication).defaultRequestService.parkingStop(
            parkingActiveSession?.id
        ).enqueue(object : Callback<ParkingActiveSession> {
            override fun onResponse(
                call: Call<ParkingActiveSession>,
                response: Response<ParkingActiveSession>
            ) {
                visibilityProgress(false)
                if (response.isSuccessful) {
                    val data = response.body()
                    if (data?.status == ParkingStatus.finished) {
                        parkingActiveSession = data
                        setFinishData()
                        setToolbarTitle(
                            context.getString(R.string.parking_active_finished_title)
                        )
                    }
                } else {
                    // The error body text, if any, is passed to the shared server error
                    // notification.
                    CommonUtils.serverErrorNotification(context, response.errorBody()?.string())
                }
            }

            override fun onFailure(call: Call<ParkingActiveSession>, t: Throwable) {
                visibilityProgress(false)
                CommonUtils.serverErrorNotification(context)
            }
        })
    }

    /**
     * Shows a loader dialog whose title sequence depends on whether a top-up is included; without
     * an activity it falls back to the inline progress state. On success the reply replaces the
     * session and updateUI redraws, which restarts the timer with the new finish time.
     */
    private fun parkingExtend(parkingExtendRequestBody: ParkingExtendRequestBody) {
        val parkingLoaderDialogFragment = context.activity?.let {
            ParkingUtils.createAndShowParkingLoaderDialog(
                it,
                if (parkingExtendRequestBody.hasRefillSum()) {
                    ParkingLoaderTitleSequence.ExtendWithRefill()
                } else {
                    ParkingLoaderTitleSequence.ExtendWithoutRefill()
                }
            )
        } ?: kotlin.run { visibilityProgress(true); null }

        (context.applicationContext as MGPApplication).defaultRequestService.parkingExtend(
            parkingExtendRequestBody
        ).enqueue(object : Callback<ParkingActiveSession> {
            override fun onResponse(
                call: Call<ParkingActiveSession>,
                response: Response<ParkingActiveSession>
            ) {
                parkingLoaderDialogFragment?.dismiss()

                visibilityProgress(false)
                if (response.isSuccessful) {
                    val data = response.body()
                    // A null body is stored as it is; updateUI then leaves the card unchanged.
                    parkingActiveSession = data

                    updateUI()
                } else {
                    CommonUtils.serverErrorNotification(context, response.errorBody()?.string())
                }
            }

            override fun onFailure(call: Call<ParkingActiveSession>, t: Throwable) {
                parkingLoaderDialogFragment?.dismiss()

                visibilityProgress(false)
                CommonUtils.serverErrorNotification(context)
            }
        })
    }

    /**
     * Polls the session every 2000 ms while it is not yet finished, keeping the progress state on.
     * Polling stops on a finished reply or on any error.
     */
    internal fun checkFinishStatus() {
        visibilityProgress(true)

        (context.applicationContext as MGPApplication).defaultRequestService.parkingSessionById(
            parkingActiveSession?.id
        )
            .enqueue(object : Callback<ParkingActiveSession> {
                override fun onResponse(
                    call: Call<ParkingActiveSession>,
                    response: Response<ParkingActiveSession>
                ) {
                    if (response.isSuccessful) {
                        val data = response.body()
                        if (data?.status == ParkingStatus.finished) {
                            visibilityProgress(false)
                            parkingActiveSession = data
                            setFinishData()
                        } else {
                            // Retries with the same session id after 2000 ms.
                            postDelayed({ checkFinishStatus() }, 2000L)
                        }
                    } else {
                        visibilityProgress(false)
                        CommonUtils.serverErrorNotification(
                            context, response.errorBody()?.string()
                        )
                    }
                }

                override fun onFailure(call: Call<ParkingActiveSession>, t: Throwable) {
                    visibilityProgress(false)
                    CommonUtils.serverErrorNotification(context)
                }
            })
    }

    /**
     * true hides the timer but keeps its space, disables stop and extend, and shows the spinner.
     * false reverses this and makes the extend text red; the next updateExtendButton call
     * recomputes its enabled state and colour.
     */
    internal fun visibilityProgress(visibility: Boolean) {
        binding.activeParkingTimerContainer.visibility =
            if (visibility) INVISIBLE else VISIBLE
        binding.activeParkingStop.isEnabled = !visibility
        binding.activeParkingExtendButton.isEnabled = !visibility
        binding.activeParkingCheckProgress.visibility =
            if (visibility) VISIBLE else GONE
        binding.activeParkingExtendButton.setTextColor(
            ContextCompat.getColor(
                context,
                if (visibility) R.color.text_hint else R.color.text_red
            )
        )
    }

    /**
     * Showing the picker swaps it in for the action buttons and expands the sheet. Hiding it
     * leaves the picker for onChangeState to remove on collapse and shows the action buttons at
     * alpha 0, so onSlide fades them in as the sheet moves.
     */
    private fun visibilityExtensionContainer(visibility: Boolean) {
        if (visibility) {
            binding.extensionParkingView.visibility = if (visibility) VISIBLE else GONE
            binding.activeParkingActionButtonContainer.visibility = if (visibility) GONE else VISIBLE
        } else {
            binding.activeParkingActionButtonContainer.alpha = 0f
            binding.activeParkingActionButtonContainer.visibility = VISIBLE
        }

        post {
            setBehaviorState(
                if (visibility) {
                    BottomSheetBehavior.STATE_EXPANDED
                } else {
                    BottomSheetBehavior.STATE_COLLAPSED
                }
            )
        }
    }

    /**
     * Resizes the short view and the map buttons to the new visible height, then recentres the
     * marker.
     */
    private fun updateCardHeight(visibleHeight: Int) {
        setShortViewHeight(visibleHeight)
        MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(visibleHeight)
        updateMarkerPosition()
    }

    /**
     * While the picker is visible, it fades in as the sheet opens and the action buttons fade out;
     * at offset 0.25 their alphas are 0.25 and 0.75.
     */
    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)

        binding.shortView.alpha = 1f
        if (binding.extensionParkingView.visibility == VISIBLE) {
            binding.extensionParkingView.alpha = slideOffset
            binding.activeParkingActionButtonContainer.alpha = 1 - slideOffset
        }
        MapHelpersKit.mapUiHelper.moveCameraToPolyline(slideOffset)
    }

    /**
     * On collapse the picker is hidden; the action buttons come back only while the history link
     * is hidden, that is, while the finished layout is not showing.
     */
    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)

        when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                binding.extensionParkingView.visibility = GONE
                if (binding.activeParkingHistory.visibility != VISIBLE) {
                    binding.extensionParkingView.alpha = 1f
                    binding.activeParkingActionButtonContainer.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * Reads paymentMethodData.tokenizationData.token from the Google Pay JSON and sends the stored
     * extension with that token as its means of payment. A missing key shows the exception text in
     * a toast, and nothing is sent.
     */
    private fun handlePaymentSuccess(paymentData: PaymentData) {
        val paymentInformation = paymentData.toJson()
        try {
            val paymentMethodData = JSONObject(paymentInformation)
                .getJSONObject("paymentMethodData")
            val token = paymentMethodData
                .getJSONObject("tokenizationData")
                .getString("token")

            parkingExtendRequestBody?.meansOfPayment = token
            parkingExtendRequestBody?.paymentMethod = PaymentMethod.GooglePay

            parkingExtendRequestBody?.let(::parkingExtend)
        } catch (e: JSONException) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Receives activity results forwarded over the bus. Only request code 992, the code passed to
     * resolveTask, is handled, and only with RESULT_OK and non-null data.
     */
    @Subscribe
    fun handleOnActivityResult(onActivityResult: OnActivityResult) {
        when (onActivityResult.requestCode) {
            992 -> {
                when (onActivityResult.resultCode) {
                    Activity.RESULT_OK ->
                        onActivityResult.data?.apply {
                            PaymentData.getFromIntent(this)?.let(::handlePaymentSuccess)
                        }
                }
            }
        }
    }

    /**
     * Takes the last item whose id matches the current session; other sessions in the list are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleParkingActiveSession(parkingActiveSessionResponse: ParkingActiveSessionResponse) {
        parkingActiveSessionResponse.items
            ?.findLast { it.id == parkingActiveSession?.id }
            ?.let {
                parkingActiveSession = it
                updateUI()
            }
    }

    /**
     * Any ParkingActiveSession posted on the bus replaces the current one, whatever its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleStopActiveSession(parkingActiveSession: ParkingActiveSession) {
        this@ActiveParkingCardView.parkingActiveSession = parkingActiveSession
        updateUI()
    }

    /**
     * Skipped for guests, missing users and unverified phones. Only a non-null balance updates the
     * parking map button, and failures are ignored.
     */
    private fun getParkingPrice() {
        val mgppApp = context.applicationContext as MGPApplication
        if (mgppApp.userIsGuestOrNotExist()) return
        if (!mgppApp.userPhoneIsVerified()) return

        mgppApp.defaultRequestService.parkingProfile()
            .enqueue(object : Callback<ParkingProfileInfo> {
                override fun onResponse(
                    call: Call<ParkingProfileInfo>,
                    response: Response<ParkingProfileInfo>
                ) {
                    if (response.isSuccessful) {
                        if (response.body()?.balance != null) {
                            MapHelpersKit.mapButtonParkingManager.setPriceParking(response.body()?.balance ?: 0)
                        }
                    }
                }

                override fun onFailure(call: Call<ParkingProfileInfo>, t: Throwable) {
                }
            })
    }

    /**
     * Restores the drawer and layers buttons only when no saved route result exists. It then
     * clears the price button, mini route button, marker and timer, and unregisters from EventBus
     * last.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)

        if (MapHelpersKit.routeHelper.savedRoutesResult == null) {
            MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
            MapHelpersKit.mapButtonsHelper.setLayersButton()
        }
        MapHelpersKit.mapButtonParkingManager.disposePriceParking()
        MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(true)
        MapHelpersKit.mapButtonsRouteManager.setRouteButtonMiniVisibility(View.GONE)
        removeCarMarker()
        countDownTimer?.cancel()
        countDownTimer = null
        EventBus.getDefault().unregister(this)
    }
}
