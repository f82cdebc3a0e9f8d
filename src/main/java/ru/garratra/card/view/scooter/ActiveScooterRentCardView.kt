/*
 * Drives the bottom-sheet card shown while a scooter rent is active, keeping a running timer,
 * price, distance, alert layout, bottom panel and map pin in step with the rent session.
 * setCardData stores the ScooterInfo, shows that operator's zone layer and applies any cached
 * session. Later updates arrive by EventBus from sockets or through handleRentSessionFromRequest.
 * Both paths filter for this scooter's rent session and end in checkoutRentSession. initCardView
 * registers for events and dispose unregisters and restores the map. Because scooterInfo is
 * lateinit, setCardData must run before any event or click reaches the card.
 */
package ru.garratra.card.view.scooter

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LateInitDI
import org.kodein.di.instance
import org.kodein.di.on
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.BaseData
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.card.view.ActiveScooterRentPause
import ru.garratra.card.view.ActiveScooterRentStop
import ru.garratra.card.view.BottomPanelType
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.databinding.CardSspActiveScooterRentBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.AlertGpsDialogHelper
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.ui.scooters.ScooterEndRentActivity
import ru.garratra.ui.scooters.urent.rent.ScooterRentStatusActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.ScooterReserveHelper
import ru.garratra.utils.Utils

/**
 * Expects its context to be a BaseActivity, since the dependency container and several casts below
 * depend on it.
 */
class ActiveScooterRentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : MainCardView(context, attrs), DIAware {
    private val _scooterReserveHelper by instance<ScooterReserveHelper>()
    private val binding by lazy { CardSspActiveScooterRentBinding.bind(this) }
    override val di: DI
        get() = (context as BaseActivity).di
    
    /**
     * Last elapsed rent time in milliseconds from the timer; passed on by the cancelScooterRent
     * overloads.
     */
    private var timeOfRent: Long = 0L
    /**
     * Created once, on the first session received; later sessions do not restart it or change its
     * start time.
     */
    private var rentTimer: RentTimer? = null
    
    private lateinit var scooterInfo: ScooterInfo
    
    /**
     * Remembered so that the bottom panel and loader are refreshed only when the rent status
     * actually changes.
     */
    private var lastSavedStatus: ScooterSessionStatusResponse.Session.Rent.Status? =
        null
    
    /**
     * System.nanoTime of the latest socket update for this scooter; null until the first one
     * arrives.
     */
    private var lastSocketUpdateStamp: Long? = null
    
    private var isPaused = false
    
    private var scooterAlias = ""
    
    private var tag = javaClass.simpleName
    
    /**
     * Throws if data is not a ScooterInfo. The alias kept here is reused by dispose to hide the
     * same map layer.
     */
    override fun setCardData(data: BaseData?) {
        super.setCardData(data)
        scooterInfo = data as ScooterInfo
        scooterAlias = scooterInfo.organisation.alias
        binding.scooterInfoCardView.setScooterData(scooterInfo)
        // "visible" is the Mapbox layer visibility value; dispose sets "none".
        ScootersZoneDisplayHelper.showScooterMapLayer(
            applicationContext.map,
            scooterAlias,
            "visible"
        )
        setServiceForScooterModelView(scooterInfo)
        observeSession()
    }
    
    override fun initCardView(
        container: ViewGroup?,
        offset: Int,
        singleCheckAction: (() -> Unit)?
    ) {
        super.initCardView(container, offset, singleCheckAction)
        // Registers this card for the @Subscribe handlers; dispose unregisters it.
        EventBus.getDefault().register(this)
        
        setBehaviorHideable(false)
        
        // Posted so the half-expanded state is applied after the view has been attached and laid
        // out.
        post {
            setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        }
        
        binding.writeToSupportButton.setOnClickListener {
            (ScooterActiveBookingSupportBottomSheetDialogFragment.newInstance(
                scooterInfo.organisation.telegram
            )).show(
                (context as AppCompatActivity).supportFragmentManager,
                "ScooterActiveBookingSupportBottomSheetDialogFragment"
            )
        }
        binding.openLockButton.setOnClickListener {
            _scooterReserveHelper.unlockScooter(context, scooterInfo.id)
        }
        
        initBottomPanel(
            container,
            BottomPanelType.SCOOTER_ACTIVE_BOOKING_MENU
        )
        
        MapHelpersKit.mapButtonRentManager.setTopButtonsForActiveRent()
        LayerHelper.hideScootersForActiveRent(context)
        LayerHelper.hideTransportForActiveRent(context)
    }
    
    @Subscribe
    fun handlePauseBottomButtonClick(activeScooterRentPause: ActiveScooterRentPause) {
        // Without a known location, getUserLocation has already shown dialogs, and neither pause
        // nor resume is sent.
        val userLocation = getUserLocation() ?: return
        
        // isPaused reflects the last received session status, so the same bottom button toggles
        // between resume and pause.
        if (isPaused) {
            _scooterReserveHelper.resumeRent(
                context,
                scooterInfo.id,
                userLocation
            )
        } else {
            _scooterReserveHelper.pauseRent(
                context,
                scooterInfo.id,
                userLocation
            )
        }
    }
    
    @Subscribe
    fun handleStopBottomButtonClick(activeScooterRentStop: ActiveScooterRentStop) {
        ScooterEndRentActivity.startActivity(
            context as Activity,
            scooterInfo,
            ActivityRequestHandler.URENT_CANCEL_RENT_ACTIVITY
        )
    }
    
    /**
     * Uses the first session whose type is Rent and whose transportId equals this scooter's code;
     * other sessions are ignored.
     */
    private fun handleRentSession(scooterResponse: ScooterSessionStatusResponse){
        val filteredSession = scooterResponse.sessions.firstOrNull {
            (it.type == ScooterSessionStatusResponse.Session.Type.Rent)
                    && (it.transportId == scooterInfo.code)
        } ?: return
    
        checkoutRentSession(filteredSession)
    }
    
    /**
     * sentTimeStamp is compared with a System.nanoTime value, so callers must take it from the
     * same clock. For example, a request sent at stamp 500 is dropped if a socket update was
     * stamped at 700.
     */
    fun handleRentSessionFromRequest(sentTimeStamp: Long, scooterResponse: ScooterSessionStatusResponse) {
        val filteredSession = scooterResponse.sessions.firstOrNull {
            (it.type == ScooterSessionStatusResponse.Session.Type.Rent)
                    && (it.transportId == scooterInfo.code)
        } ?: return
    
        // A request result is applied only if no newer socket update has arrived
        if (lastSocketUpdateStamp == null || sentTimeStamp > lastSocketUpdateStamp!!) {
            checkoutRentSession(filteredSession)
        }
    }
    
    @Subscribe
    fun checkoutRentSessionFromSockets(rentSession: ScooterSessionStatusResponse.Session) {
        // EventBus delivers every Session posted to any subscriber, so sessions for other scooters
        // or non-rent types are filtered out here.
        if (rentSession.type != ScooterSessionStatusResponse.Session.Type.Rent || rentSession.transportId != scooterInfo.code) return
        
        lastSocketUpdateStamp = System.nanoTime()
        checkoutRentSession(rentSession)
    }
    
    private fun checkoutRentSession(rentSession: ScooterSessionStatusResponse.Session) {
        // Sets isPaused before the UI update, because updateUIOnSessionData uses it to pick the
        // bottom panel.
        isPaused = rentSession.rent?.status == ScooterSessionStatusResponse.Session.Rent.Status.Paused
        
        if (rentTimer == null) {
            // startedAt is in seconds and is converted to milliseconds. A missing value becomes 0,
            // which makes RentTimer count from its first tick instead.
            rentTimer = RentTimer(
                (rentSession.rent?.startedAt ?: 0L) * 1000
            ).apply {
                onTickListener =
                    object : RentTimer.UpdateTimerListener {
                        override fun onTick(timeInMillis: Long) {
                            timeOfRent = timeInMillis
                            binding.timerTextView.text = TimeHelper.getDurationBreakdown(
                                timeInMillis,
                                timeInMillis > 3600000
                            )
                        }
                    }
            }
            rentTimer?.startTimer()
        }
        
        // The first session whose status is non-null differs from the initial null, so it triggers
        // a full refresh. A session with a null status matches the initial null and only updates
        // the text fields.
        if (rentSession.rent?.status != lastSavedStatus) {
            lastSavedStatus = rentSession.rent?.status
            
            updateUIOnSessionData(rentSession, true)
        } else {
            updateUIOnSessionData(rentSession, false)
        }
        
        updateScooterPinOnMap(rentSession)
    }
    
    private fun updateUIOnSessionData(
        rentSession: ScooterSessionStatusResponse.Session,
        refreshLoc: Boolean
    ) {
        (context as Activity).runOnUiThread {
            binding.priceTextView.text = CommonUtils.nicelyFormatPrice(
                rentSession.rent?.currentPriceInRubles
            )
            binding.distanceTextView.text = Utils.getDistanceString(
                context,
                rentSession.rent?.passedMeters ?: 0
            )

            // A paused rent gets the panel with the go/resume action, and a running rent gets the
            // standard booking menu.
            if (refreshLoc) {
                initBottomPanel(
                    getContainerView(),
                    if (isPaused) {
                        BottomPanelType.SCOOTER_ACTIVE_GO_BOOKING_MENU
                    } else {
                        BottomPanelType.SCOOTER_ACTIVE_BOOKING_MENU
                    }
                )
            }
            
            binding.alertLayout.update(rentSession)
    
            // Heights are read in a post so they reflect the layout after the new text and alerts
            // have been applied.
            binding.root.post {
                setShortViewHeight(binding.shortView.height)
                setMiddleViewHeight(binding.middleView.height)
            }
            
            if (refreshLoc) {
                // The UiManager is resolved on demand from the activity's container, and the
                // loader is hidden only when the status changed.
                val lateInitDI = LateInitDI()
                lateInitDI.baseDI = (context as BaseActivity).di
                val _uiManager: UiManager by lateInitDI.baseDI.on(context as BaseActivity).instance()
                _uiManager.setLoaderVisible(false)
            }
        }
    }
    
    /**
     * Reverses initCardView and setCardData by stopping the timer, hiding the zone layer,
     * restoring map buttons and layers, and unregistering from EventBus.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        rentTimer?.dispose()
        
        ScootersZoneDisplayHelper.showScooterMapLayer(
            applicationContext.map,
            scooterAlias,
            "none"
        )
        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
        MapHelpersKit.mapButtonsHelper.setLayersButton()
        EventBus.getDefault().unregister(this)
        
        LayerHelper.showScootersForActiveRent(context)
        LayerHelper.showTransportForActiveRent(context)
    }
    
    /**
     * Looks up the latest cached response for this operator by organisation name; nothing happens
     * if there is no entry or it holds no value yet.
     */
    private fun observeSession() {
        val session = _scooterReserveHelper.scooterResponsesMap[scooterInfo.organisation.name] ?: return
        
        session.value?.let { scooterResponse -> handleRentSession(scooterResponse) }
    }
    
    private fun updateScooterPinOnMap(rentSession: ScooterSessionStatusResponse.Session) {
        // The selected marker is moved only when the session carries a location. GeoJSON points
        // take longitude first.
        rentSession.rent?.location?.let {
            MapHelpersKit.selectedLayerHelper.selectMarker(
                Point.fromLngLat(it.lon, it.lat), "selected-marker-image-scooter"
            )
        }
    }
    
    private fun setServiceForScooterModelView(scooterInfo: ScooterInfo) {
        // Shows the operator name and scooter code, for example "Name 123". The operator logo is
        // set as the start drawable once Glide finishes loading it.
        binding.scooterModelView.text = "${scooterInfo.organisation.name} ${scooterInfo.code}"
        
        Glide.with(context)
            .load(scooterInfo.organisation.smallLogo)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    binding.scooterModelView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        resource,
                        null,
                        null,
                        null
                    )
                }
            })
    }
    
    /**
     * Treats a null location or a null latitude as no GPS fix. It shows the GPS-disabled prompt
     * and an error dialog, then returns null.
     */
    private fun getUserLocation(): LatLng? {
        val currentLocation = (context.applicationContext as MGPApplication).currentLocation
        return if (currentLocation?.latitude == null) {
            AlertGpsDialogHelper.showGpsIsDisabled(
                context,
                R.string.no_gps_near_places,
                R.string.action_settings,
                R.string.feedback_category_cancel
            )
            DialogBuilder(context).showDialog(
                context.getString(R.string.velobike_dialog_error),
                context.resources.getString(R.string.no_gps_near_places),
                context.getString(R.string.i_got_it),
                null,
                false,
                object :
                    DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() {}
                    override fun onCancelClick() {}
                }
            )
            null
        } else {
            currentLocation
        }
    }
    
    /**
     * Both overloads open the rent status screen with the elapsed time recorded by the last timer
     * tick.
     */
    fun cancelScooterRent() {
        ScooterRentStatusActivity.newInstance(context, scooterInfo, timeOfRent)
    }
    
    fun cancelScooterRent(photoId: String) {
        ScooterRentStatusActivity.newInstance(
            context,
            scooterInfo,
            timeOfRent,
            photoId
        )
    }
    
    /**
     * Ticks about once per second on the main looper, reporting milliseconds elapsed since
     * currentTimeStamp. For example, a start of 1,000,000 ms with the clock at 1,060,000 ms
     * reports 60,000.
     */
    private class RentTimer(private val currentTimeStamp: Long = 0) {
        private val timerHandler = Handler(Looper.getMainLooper())
        
        internal var onTickListener: UpdateTimerListener? = null
        
        interface UpdateTimerListener {
            fun onTick(timeInMillis: Long)
        }
        
        fun startTimer() {
            // The first tick comes one second after startTimer. With no start stamp, the clock
            // time at that tick becomes the fixed origin.
            timerHandler.postDelayed({
                updateTimer(
                    if (currentTimeStamp > 0) currentTimeStamp else System.currentTimeMillis()
                )
            }, 1000)
        }
        
        private fun updateTimer(currentTimeStamp: Long) {
            onTickListener?.onTick(System.currentTimeMillis() - currentTimeStamp)
            // Each tick schedules the next one, so the loop continues until dispose clears the
            // handler.
            timerHandler.postDelayed({ updateTimer(currentTimeStamp) }, 1000)
        }
        
        fun dispose() {
            // Passing null removes every pending callback on this handler, which stops the tick
            // loop.
            timerHandler.removeCallbacksAndMessages(null)
        }
    }
}
