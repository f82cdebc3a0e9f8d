/*
 * Shows one charging station as a bottom-sheet card, with a header, a horizontal list of its
 * connectors and a bottom panel whose menu follows the user's charging session. setCardData
 * subscribes to two LiveData streams from electricStationsHelper, the session and the selected
 * station, and both feed updateData, which updates the map marker, the connector data source and
 * the header texts. The connector list is built once in initRV and rebinds whenever the data
 * source is reset, painting each item from the current session and selection. Bottom panel buttons
 * arrive as EventBus events and pass login, phone and offer checks before they reserve or start a
 * charge. initCardView must run first to register for events, and dispose undoes that
 * registration, the observers, the timer and the cached station and session.
 */
package ru.garratra.card.view.electric

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptySelectableDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.viewholder.isSelected
import com.afollestad.recyclical.withItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.BaseCardView
import ru.garratra.card.view.BottomPanelHelper
import ru.garratra.card.view.BottomPanelType
import ru.garratra.card.view.EStationBookingBottomPanelEvent
import ru.garratra.card.view.EStationStartBottomPanelEvent
import ru.garratra.card.view.ReportBottomPanelEvent
import ru.garratra.card.view.RouteBottomPanelEvent
import ru.garratra.custom.MGPTimePicker
import ru.garratra.base.data.BaseData
import ru.garratra.data.electric.Connector
import ru.garratra.data.electric.ConnectorAmperageTypes
import ru.garratra.data.electric.ElectricSession
import ru.garratra.data.electric.ElectricStation
import ru.garratra.data.electric.StationTypes
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.metro.ui.metro_activity.helpers.InformationMessageHelper
import ru.garratra.metro.utils.DisplayHelper
import ru.garratra.metro.utils.TimeHelper
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.electro_stations.ElectricStationActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.Utils
import timber.log.Timber

class ElectricStationCardView(context: Context, attrs: AttributeSet) :
    BaseCardView(context, attrs) {

    /**
     * Session as filtered by the session observer: non-null only when it belongs to a connector of
     * the station shown here and its reservation has not ended. It picks the bottom panel type,
     * how each connector item is painted and which screen the start and booking buttons open.
     */
    private var electricSession: ElectricSession? = null
    /**
     * Last station passed to updateData, and null until the first call. updateData uses that null
     * to select the marker and set up the RecyclerView exactly once. dispose resets it.
     */
    private var electricStation: ElectricStation? = null
    /**
     * Id of the connector the user picked or that was auto-selected, or 0 when the item id is
     * null. It is passed to reserveChargeSession and startChargeElectricSession.
     */
    private var selectedConnectorId: Int = 0
    /**
     * Countdown for the reserved connector's status text. A rebind cancels it and replaces it, and
     * dispose cancels it.
     */
    private var reservedTimer: CountDownTimer? = null
    /**
     * Whole seconds left on the reservation countdown. Each tick updates it, and onFinish sets it
     * to 0.
     */
    private var secondsRemain: Int = 0

    /**
     * Selectable connector list shared by the RecyclerView and autoSelectFreeConnector. Each call
     * to set() makes the list rebind, and onBind reads the selection state back through
     * isSelected().
     */
    private var dataSource = emptySelectableDataSourceTyped<Connector>()

    override fun initCardView(container: ViewGroup?, offset: Int) {
        EventBus.getDefault().register(this)
        setInitialState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        initBottomPanel(container, BottomPanelType.E_STATION_BOTTOM_MENU)

        super.initCardView(container, offset)
    }

    override fun setCardData(baseData: BaseData?) {
        // The cast throws if baseData is null or is not an ElectricStation. Both observers below
        // also need the view's context to be a LifecycleOwner.
        val osStation = baseData as ElectricStation
        MapHelpersKit.electricStationsHelper?.electricSession?.observe(context as LifecycleOwner, Observer<ElectricSession?> {
            Timber.d("Observe electricSession $it")
            electricSession = it

            // Ограничение использования сессии
            if (electricSession == null || electricStation == null || electricStation?.connectors == null || electricSession?.isReserveEnded == true) {
                electricSession = null
            } else {
                // Maps the session's connector to its station. If that station is unknown or
                // different, the session is discarded. Example: the session is on a connector of
                // station 3 while the card shows station 5, so electricSession becomes null and
                // the default menu is shown.
                val conId = MapHelpersKit.electricStationsHelper?.getStationIdFromConnectorId(electricSession?.connector_id)
                if (conId == null || conId != electricStation?.id) electricSession = null
            }

            // Without connectors the observer stops here and leaves the bottom panel as it was.
            // Resetting the data source forces every item to rebind against the new session.
            val connectors = electricStation?.connectors ?: return@Observer
            dataSource.set(connectors)

            if (this.electricSession != null) {
                // The order decides overlapping flags. An activated session wins over reserved,
                // and reserved wins over pending. Any other session state falls back to the
                // default menu.
                val bottomType = when {
                    electricSession?.isActivate == true -> BottomPanelType.E_STATION_ACTIVATE_BOTTOM_MENU
                    electricSession?.isReserved == true -> BottomPanelType.E_STATION_BOOKING_BOTTOM_MENU
                    electricSession?.isPending == true -> BottomPanelType.E_STATION_SESSION_BOTTOM_MENU
                    else -> BottomPanelType.E_STATION_BOTTOM_MENU
                }
                Timber.d("Observe bottomMenu $bottomType")
                // If containerView is null, the observer returns before updateData, so the marker
                // and header are not refreshed for this emission.
                containerView?.let { initBottomPanel(it, bottomType) } ?: return@Observer
            } else {
                containerView?.let { initBottomPanel(it, BottomPanelType.E_STATION_BOTTOM_MENU) } ?: return@Observer
            }

            // Re-runs updateData with the stored station so that the marker icon, auto-selection
            // and header reflect the session just filtered.
            updateData(electricStation ?: return@Observer)
        })
        // Each station this stream emits replaces the stored one through updateData. Null
        // emissions are ignored.
        MapHelpersKit.electricStationsHelper?.selectedEStation?.observe(context as LifecycleOwner, Observer<ElectricStation?>{
            Timber.d("Observe selectedEStation $it")
            updateData(it ?: return@Observer)
        })
        // The observers are attached before the station id is handed to the helper, so no emission
        // that follows the assignment is missed.
        MapHelpersKit.electricStationsHelper?.selectedStationId = osStation.id
        MapHelpersKit.electricStationsHelper?.electricSession
    }

    private fun updateData(electricStationData: ElectricStation) {

        val stationId = electricStationData.id
        // The booking pin needs two things: this station must be the one saved in preferences, and
        // the session must be reserved.
        val stationIdFromPref = MapHelpersKit.electricStationsHelper?.getSavedStationId(context)

        //  Отобразим на карте иконку с учетом состояния сессии
        val layerIcon = if (stationId == stationIdFromPref && electricSession?.isReserved == true) {
            if (electricSession?.amperage_type == ConnectorAmperageTypes.AC) StationTypes.BOOKING_AC.pinIconOnMap else StationTypes.BOOKING_DC.pinIconOnMap
        } else when (electricStationData.available) {
            null -> StationTypes.ERROR.pinIconOnMap
            false -> StationTypes.FULL.pinIconOnMap
            else -> if (electricStationData.amperage_type == ConnectorAmperageTypes.AC) StationTypes.FREE_AC.pinIconOnMap else StationTypes.FREE_DC.pinIconOnMap
        }

        // On the first call the marker is placed at the station's coordinates and the list is set
        // up. Later calls only swap the icon on the marker that is already selected.
        if (electricStation == null) {
            MapHelpersKit.selectedLayerHelper.selectMarker(Point.fromLngLat(electricStationData.latLng.longitude, electricStationData.latLng.latitude), layerIcon)
            initRV()
        } else {
            MapHelpersKit.selectedLayerHelper.updateSelectedMarkerIcon(layerIcon)
        }

        // Resetting the connectors also resets the selection, so the first free connector is
        // chosen again and the session buttons are enabled or disabled to match.
        electricStationData.connectors?.let {
            dataSource.set(it)
            autoSelectFreeConnector()
        }

        // Assigned only after the first-call check above, so the null test at the marker step
        // still sees the previous value.
        electricStation = electricStationData

        // Only null availability touches the connectors title, replacing it with the
        // inactive-station text in red.
        if (electricStationData.available == null) {
            findViewById<TextView>(R.id.eStationConnectorsTitle).text = context.getString(R.string.echarger_station_inactive)
            findViewById<TextView>(R.id.eStationConnectorsTitle).setTextColor(ContextCompat.getColor(context, R.color.text_red))
        }

        // Distance from the app's current location to the station, formatted as text for the
        // header.
        val distance = Utils.getDistance(applicationContext.currentLocation, electricStationData.latLng)

        findViewById<TextView>(R.id.eStationNumber).text = context.getString(R.string.echarger_station_number) + " " + electricStationData.id.toString()
        findViewById<TextView>(R.id.eStationName).text = electricStationData.name
        findViewById<TextView>(R.id.eStationDistance).text = Utils.getDistanceString(context, distance)
        // The info line is written only when the amperage type is known. It joins the speed label,
        // max_power followed by the kW unit, and the free-cost text with bullets. Example:
        // max_power 22 gives "… • 22 kW • …".
        electricStationData.amperage_type?.let {
            findViewById<TextView>(R.id.eStationInfo).setCompoundDrawablesWithIntrinsicBounds(it.iconId, 0, 0, 0)
            findViewById<TextView>(R.id.eStationInfo).text = applicationContext.getString(it.typeSpeed) + " • " + "${electricStationData.max_power} ${applicationContext.getString(R.string.echarger_kw)} • " + applicationContext.getString(
                R.string.echarger_station_cost_free
            )
        }

        // The 200 ms delay lets middleView lay out its new texts before its height is read. The
        // sheet is then set back to half expanded using that height.
        postDelayed({
            findViewById<ConstraintLayout>(R.id.middleView).let { middleView ->
                setMiddleViewHeight(middleView.height)
                setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            }
        }, 200)
    }

    /**
     * Selects the first available connector and enables the session buttons. If none is available,
     * it disables them. Example: the connectors are busy, free, free, so index 1 is selected.
     * selectedConnectorId is not set here; it is picked up when the selected item is next bound.
     */
    private fun autoSelectFreeConnector() {
        dataSource.toList().forEachIndexed { index, connector ->
            if (connector.isAvailable) {
                dataSource.deselectAll()
                dataSource.selectAt(index)

                setElectricSessionButtonsState(true)
                return
            }
        }

        setElectricSessionButtonsState(false)
    }

    private fun initRV() {
        // Every bind repaints all of an item's views and resets its click listener, because
        // ViewHolders are recycled between connectors.
        findViewById<RecyclerView>(R.id.eStationListRV).setup {
            withDataSource(dataSource)
            withLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))

            withItem<Connector, ConnectorViewHolder>(R.layout.view_electric_station_connector_item) {
                onBind(::ConnectorViewHolder) { _, item ->
                    val updateWrapParams: (Int) -> Unit = { width ->
                        FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                            eStationConnectorContainer.layoutParams = it
                            eStationConnectorContainer.requestLayout()
                        }
                    }
                    // Stretches the item to full width only when the station's
                    // fullSizeConnectorsCard flag is set. Otherwise it keeps whatever width the
                    // branches below gave it.
                    val updateWrapParamsIfFull: () -> Unit = {
                        if (electricStation?.fullSizeConnectorsCard!!) updateWrapParams(ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                    // Starts as the active colour. It switches to the in-progress colour for a
                    // session that is accepted, waiting to connect or pending, and is also used to
                    // paint a selected free connector.
                    var colorId = R.color.active_color

                    // Session branch: a null isEnabled counts as enabled. Only the session's
                    // connector is highlighted. Every other connector is greyed out with the
                    // disabled overlay and a no-op click, so the user cannot pick another
                    // connector.
                    if (electricSession != null && electricSession?.isEnabled != false) {
                        if (electricSession?.connector_id == item.id) {
                            setElectricSessionButtonsState(true)
                            eStationConnectorDisabled.visibility = View.GONE
                            eStationConnectorStatus.visibility = View.VISIBLE
                            eStationItemBG.setBackgroundColor(ContextCompat.getColor(context,
                                if (electricSession?.isAccepted == true || electricSession?.isWaitingConnect == true || electricSession?.isPending == true) {
                                    colorId = R.color.in_progress_color
                                    colorId
                                } else
                                    colorId)
                            )

                            // A reserved session runs a countdown from seconds_remain. Example:
                            // 900 seconds becomes 900000 ms with a tick every 1000 ms. A null
                            // value gives 0 ms, so onFinish comes almost at once.
                            when(electricSession?.isReserved) {
                                true -> {
                                    eStationConnectorStatus.setTextColor(ContextCompat.getColor(context, R.color.e_station_status_booking))
                                    // Cancelling before replacing keeps a rebind from leaving two
                                    // timers writing to the same status view.
                                    reservedTimer?.cancel()
                                    reservedTimer = object : CountDownTimer((electricSession?.seconds_remain?.toLong() ?: 0) * 1000, 1000) {
                                        override fun onTick(millisUntilFinished: Long) {
                                            secondsRemain = (millisUntilFinished / 1000).toInt()
                                            eStationConnectorStatus.setTextColor(ContextCompat.getColor(context, R.color.e_station_status_booking))
                                            eStationConnectorStatus.text =
                                                context.getString(R.string.echarger_reservation) + " " + TimeHelper.getDurationBreakdown(millisUntilFinished, false)
                                        }

                                        // When the reservation runs out, the panel falls back to
                                        // the default station menu without waiting for a new
                                        // session emission.
                                        override fun onFinish() {
                                            secondsRemain = 0
                                            reservedTimer?.cancel()
                                            reservedTimer = null
                                            eStationConnectorStatus.text =
                                                context.getString(R.string.echarger_reservation) + "00:00"
                                            initBottomPanel(containerView, BottomPanelType.E_STATION_BOTTOM_MENU)
                                        }
                                    }
                                    reservedTimer?.start()
                                }
                                else -> {
                                    // Non-reserved session: the text follows the status. Activated
                                    // and waiting-to-connect share one label, and any other state
                                    // clears the text.
                                    reservedTimer?.cancel()
                                    eStationConnectorStatus.setTextColor(ContextCompat.getColor(context, R.color.blueColor))
                                    eStationConnectorStatus.text =
                                        when {
                                            electricSession?.isActivate == true -> context.getString(R.string.echarger_station_activate)
                                            electricSession?.isWaitingConnect == true -> context.getString(R.string.echarger_station_activate)
                                            electricSession?.isPending == true -> context.getString(R.string.echarger_charging_in_progress)

                                            else -> ""
                                        }
                                }
                            }
                            // The session's connector wraps its width. The full-size check after
                            // the branches can still stretch it.
                            updateWrapParams(ViewGroup.LayoutParams.WRAP_CONTENT)
                        } else {
                            eStationConnectorStatus.visibility = View.GONE
                            eStationItemBG.setBackgroundColor(ContextCompat.getColor(context, R.color.inactive_color))
                            // The empty listener overwrites any listener left from an earlier bind
                            // of this recycled holder.
                            eStationConnectorCardView.setOnClickListener { }
                            eStationConnectorDisabled.visibility = View.VISIBLE
                        }
                    } else {
                        // Without an active session no countdown should keep running, so any timer
                        // is stopped before the item is painted.
                        reservedTimer?.cancel()
                        if (item.isAvailable) {      //  если коннектор доступен
                            // The selection state is read once at bind and captured by the click
                            // listener. Binding the selected item copies its id into
                            // selectedConnectorId, which is how auto-selection reaches the reserve
                            // and start calls.
                            val isSelectedItem = isSelected()
                            if (isSelectedItem) {
                                selectedConnectorId = item.id ?: 0
                            }
                            // Tapping enables the buttons and records the id. If the item was not
                            // selected, the selection moves to it, and the resulting rebind paints
                            // it with the active colour.
                            eStationConnectorCardView.setOnClickListener {
                                setElectricSessionButtonsState(true)
                                selectedConnectorId = item.id ?: 0
                                if (!isSelectedItem) {
                                    dataSource.deselectAll()
                                    dataSource.select(item)
                                }
                            }
                            eStationConnectorDisabled.visibility = View.GONE
                            eStationConnectorStatus.visibility = View.GONE
                            eStationItemBG.setBackgroundColor(ContextCompat.getColor(context, if (!isSelected()) R.color.inactive_color else colorId))
                        } else {                    //  если коннектор НЕ доступен
                            eStationConnectorDisabled.visibility = View.VISIBLE
                            eStationConnectorStatus.visibility = View.VISIBLE
                            eStationConnectorStatus.setTextColor(ContextCompat.getColor(context, R.color.text_red))
                            // Status text priority for an unavailable connector: reserved gives
                            // the booked label; a null available_in gives the server's
                            // localized_status; otherwise the free-again time is shown as HH:mm in
                            // the current time zone.
                            if (item.isReserved) {
                                eStationConnectorStatus.text = context.getString(R.string.scooter_is_booked_short)
                            } else if (item.available_in == null) {
                                eStationConnectorStatus.text = item.localized_status
                            } else {
                                val sAvailableIn = DateUtils.getDateCurrentTimeZone("HH:mm", item.available_in)
                                eStationConnectorStatus.text = context.getString(R.string.echarger_occupied_until, sAvailableIn)
                            }
                            Timber.d("item.localized_status = " + item.localized_status)
                            eStationItemBG.setBackgroundColor(ContextCompat.getColor(context, R.color.inactive_color))
                            // Tapping an unavailable connector disables the buttons and records
                            // its id, unless it is the session's own connector.
                            eStationConnectorCardView.setOnClickListener {
                                if (item.id != electricSession?.connector_id) {
                                    setElectricSessionButtonsState(false)
                                    selectedConnectorId = item.id ?: 0
                                }
                            }
                        }
                    }

                    // Runs after every branch, so the full-size flag overrides the wrap-content
                    // width set for a session connector.
                    updateWrapParamsIfFull()
                    eStationConnectorTitle.text = context.getString(R.string.echarger_connector_number) + " " + item.sticker_id
                    // The types list is cleared first so that a recycled holder does not keep rows
                    // from the previous connector.
                    eStationConnectorTypeList.removeAllViews()
                    // Each connector type becomes one row: its icon on the left, 8 dp padding, 16
                    // sp light text in the default colour.
                    item.types?.forEach { type ->
                        val textView = TextView(context)
                        textView.text = type.toString()
                        textView.setCompoundDrawablesWithIntrinsicBounds(type.iconId, 0, 0, 0)
                        textView.compoundDrawablePadding = DisplayHelper.dp2px(context.resources, 8f)
                        textView.gravity = Gravity.CENTER_VERTICAL
                        textView.textSize = 16f

                        val typeface = ResourcesCompat.getFont(context, R.font.moscow_sans_light)
                        textView.typeface = typeface
                        textView.setTextColor(ContextCompat.getColor(context, R.color.text_default))
                        eStationConnectorTypeList.addView(textView)
                    }
                }
            }
        }
    }


    /**
     * Acts only when a station with coordinates is stored.
     */
    @Subscribe
    fun handleRouteBottomButtonClick(routeBottomPanelEvent: RouteBottomPanelEvent) {
        electricStation?.latLng?.let {
            BottomPanelHelper.commonRouteButtonAction(context, it)
        }
    }

    @Subscribe
    fun handleReportBottomButtonClick(reportBottomPanelEvent: ReportBottomPanelEvent) {
        BottomPanelHelper.commonReportButtonAction(context)
    }

    /**
     * The order matters: a guest or missing user goes to login first, then a user with an
     * unverified phone goes to phone linking. Only a verified user passes the offer check and
     * reaches the start screen.
     */
    @Subscribe
    fun handleEStationStartBottomButtonClick(eStationStartBottomPanelEvent: EStationStartBottomPanelEvent) {
        Analytics.reportEvent("ezs_start_button")

        when {
            (context.applicationContext as MGPApplication).userIsGuestOrNotExist() -> goToLoginActivity()
            !(context.applicationContext as MGPApplication).userPhoneIsVerified() -> goToAddPhoneActivity()
            else -> {
                checkSigned { runStartChargeScreen() }
            }
        }
    }

    /**
     * Same gate as the start button, but it ends in the booking flow.
     */
    @Subscribe
    fun handleEStationBookingBottomButtonClick(eStationBookingBottomPanelEvent: EStationBookingBottomPanelEvent) {
        Analytics.reportEvent("ezs_book_button")

        when {
            (context.applicationContext as MGPApplication).userIsGuestOrNotExist() -> goToLoginActivity()
            !(context.applicationContext as MGPApplication).userPhoneIsVerified() -> goToAddPhoneActivity()
            else -> {
                checkSigned { runBookingScreen() }
            }
        }
    }

    /**
     * Needs the context to be an AppCompatActivity, otherwise the cast throws.
     */
    private fun goToLoginActivity() {
        AuthActivity.showAuth(
            context as AppCompatActivity,
            242,
            ru.garratra.R.string.enter_the_profile,
            ru.garratra.R.string.echarger_auth_log_in_to_charge,
            ru.garratra.R.drawable.ic_ill_echarge_active_3_
        )
    }

    private fun goToAddPhoneActivity() {
        AuthActivity.showAuthPhoneAdd(
            context as AppCompatActivity,
            239,
            R.string.add_phone_number,
            R.string.echarger_auth_link_phone_to_charge
        )
    }

    /**
     * Runs runScreen at once if the electric-station offer is already accepted. Otherwise it shows
     * the offer check and runs runScreen only from the confirm callback.
     */
    private fun checkSigned(runScreen: () -> Unit) {
        if (!OfferDialogHelper(context).isOfferAssign(OfferDialogHelper.Companion.Offers.ELECTRIC_STATION)) {
            OfferDialogHelper(context).checkUserOffer(
                OfferDialogHelper.Companion.Offers.ELECTRIC_STATION,
                object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                    override fun onConfirmClick() { runScreen.invoke() }
                }
            )
        } else {
            runScreen.invoke()
        }
    }

    private fun runBookingScreen() {
        // The tutorial comes first. After it has been shown, an existing reservation opens
        // ElectricStationActivity, and without one a reservation is requested for
        // selectedConnectorId.
        if (!TutorialActivity.isTutorialShown(context as AppCompatActivity, 7)) {
            showTutorialScreen()
            return
        }
        if (electricSession?.isReserved == true)
            ElectricStationActivity.newInstance(context as Activity)
        else
            MapHelpersKit.electricStationsHelper?.reserveChargeSession(true, selectedConnectorId)
    }

    private fun runStartChargeScreen() {
        Timber.d("runStartChargeScreen() $electricSession")
        when {
            // A session that is pending, waiting to connect or accepted goes straight to
            // ElectricStationActivity and skips the tutorial. Any other case needs the tutorial
            // before the time picker.
            electricSession?.isPending == true || electricSession?.isWaitingConnect == true || electricSession?.isAccepted == true ->
                ElectricStationActivity.newInstance(context as Activity)
            else -> {
                if (!TutorialActivity.isTutorialShown(context as AppCompatActivity, 7)) {
                    showTutorialScreen()
                    return
                }
                showChooseTimeCard()
            }
        }
    }

    private fun showTutorialScreen() {
        TutorialActivity.startActivity(context as AppCompatActivity, 7)
        (context as AppCompatActivity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Shows the time picker card. Its button starts a charge with the chosen duration on the
     * resolved connector and then closes the card.
     */
    fun showChooseTimeCard() {
        InformationMessageHelper.obj.showMessageContainer(R.layout.electric_station_time_picker_card) {
            val timerPicker = it.findViewById<MGPTimePicker>(R.id.timerPicker)
            val setTimeButton = it.findViewById<Button>(R.id.setTimeButton)

            timerPicker.setValueChangeListener(object : MGPTimePicker.OnValueChangeListener {
                override fun onNewValues(hours: Int, minutes: Int) {
                    // The button stays disabled for a zero duration. Example: 0 h 0 min disables
                    // it, and 0 h 15 min enables it.
                    setTimeButton.isEnabled = hours != 0 || minutes != 0
                }
            })

            it.findViewById<ImageView>(R.id.timePickerBottomCloseIcon).setOnClickListener {
                InformationMessageHelper.obj.close()
            }

            setTimeButton.setOnClickListener {
                Analytics.reportEvent("ezs_time_selected")

                val seconds: Int = timerPicker.getTimeInSeconds()

                // A reserved session charges on its own connector, with a null id becoming 0,
                // whatever the user selected. Example: the reservation is on connector 42 while 7
                // is selected, so 42 is used. Without a reservation the selected connector is
                // used.
                val conId = if (electricSession == null || !(electricSession!!.isReserved))
                                selectedConnectorId
                            else electricSession!!.connector_id ?: 0

                Timber.d("ElectricStationCardView selected connector id $conId")

                MapHelpersKit.electricStationsHelper?.startChargeElectricSession(true, seconds, conId)
                InformationMessageHelper.obj.close()
            }
        }
    }

    /**
     * removeObservers drops every observer these LiveData hold for this LifecycleOwner, not only
     * this card's. Clearing electricStation makes the next updateData behave as a first call
     * again.
     */
    override fun dispose(container: ViewGroup?) {
        super.dispose(container)
        EventBus.getDefault().unregister(this)
        MapHelpersKit.electricStationsHelper?.electricSession?.removeObservers(context as LifecycleOwner)
        MapHelpersKit.electricStationsHelper?.selectedEStation?.removeObservers(context as LifecycleOwner)
        MapHelpersKit.electricStationsHelper?.clearSelectedStationId()
        reservedTimer?.cancel()
        reservedTimer = null
        electricSession = null
        electricStation = null
    }

    /**
     * Looks up each item's views once per inflated item view, so onBind does not search the view
     * tree on every bind.
     */
    class ConnectorViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val eStationConnectorContainer: FrameLayout = itemView.findViewById(R.id.eStationConnectorContainer)
        val eStationConnectorCardView: CardView = itemView.findViewById(R.id.eStationConnectorCardView)
        val eStationItemBG: ConstraintLayout = itemView.findViewById(R.id.eStationItemBG)
        val eStationConnectorTitle: TextView = itemView.findViewById(R.id.eStationConnectorTitle)
        val eStationConnectorTypeList: LinearLayout = itemView.findViewById(R.id.eStationConnectorTypeList)
        val eStationConnectorStatus: TextView = itemView.findViewById(R.id.eStationConnectorStatus)
        val eStationConnectorDisabled: View = itemView.findViewById(R.id.eStationConnectorDisabled)
    }
}
