/*
 * Manages a horizontally scrolling row of action buttons that sits under a bottom-sheet card.
 * initBottomPanel inflates the panel into a container once and publishes it through a LiveData,
 * and the observer registered there rebuilds the buttons from a BottomPanelType.
 * setBottomBehaviorPanel supplies the card sizes. After that, onSlide and onChangeState move the
 * panel with translationY as the sheet moves. The setters find buttons by container id, and a call
 * does nothing when the panel or the button is absent. The file also defines the fixed button
 * lists used for each kind of card.
 */
package ru.garratra.card.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlin.math.abs
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.router.Router
import ru.garratra.custom.BottomButtonCustomView
import ru.garratra.main.MainActivity
import ru.garratra.main.helpers.DeepLinkHelper

class BottomPanelHelper {

    /**
     * Holds the inflated panel and is null until addBottomPanel runs. Setting a value fires the
     * observers that initBottomPanel registered.
     */
    private val bottomBehaviorPanelLiveData = MutableLiveData<HorizontalScrollView?>()

    private fun bottomBehaviorPanel(): HorizontalScrollView? {
        return bottomBehaviorPanelLiveData.value
    }

    private var cardViewContainer: View? = null
    /**
     * Holds the screen height minus shortViewSize. onSlide uses it as the distance covered by
     * positive slide offsets.
     */
    private var middleScreenHeight: Int = 0
    /**
     * Set to true only in initBottomPanel and never reset here. It gates padding, back handling,
     * sliding and state changes.
     */
    private var bottomPanelVisible = false
    /**
     * onSlide dereferences this with !!, so setBottomBehaviorPanel must supply it before any slide
     * while the panel exists.
     */
    private var shortViewSize: Int? = null
    private var middleViewSize: Int? = null
    private var bottomPanelHeight: Int = 0

    fun isBottomPanelVisible(): Boolean = bottomPanelVisible

    fun initBottomPanel(mainContainer: ViewGroup?, panelType: BottomPanelType) {
        bottomPanelVisible = true
        // The container's context must be a LifecycleOwner or the cast throws. If the panel
        // already exists, the new observer receives the current value once active and rebuilds the
        // buttons with this panelType. Otherwise the assignment in addBottomPanel triggers the
        // build.
        bottomBehaviorPanelLiveData.observe(mainContainer?.context as LifecycleOwner, {
            initPanelType(panelType)
        })
        if (bottomBehaviorPanel() == null) {
            addBottomPanel(mainContainer)
        }
    }

    /**
     * Clears the layout, then appends one custom button per ButtonSettings in list order, so each
     * list's order is the left-to-right button order.
     */
    fun initPanelType(panelType: BottomPanelType) {
        val panels = bottomBehaviorPanel()?.findViewById<LinearLayout>(R.id.bottomBehaviorPanelLayout)
        panels?.removeAllViews()
        val buttonList = panelType.buttonList.map {
            addButtonToPanel(it)
        }
        panels?.setBackgroundResource(R.drawable.white_corner_22)
    }

    fun setBottomFavoriteIcon(isFavorite: Boolean) {
        // Looks up the favorite container, then its inner image button. Nothing happens when the
        // current panel type has no favorite button.
        val button = bottomBehaviorPanel()
            ?.findViewById<FrameLayout>(R.id.bottomPanelFavoriteButtonContainer)
            ?.findViewById<ImageButton>(R.id.customImageBottomButton)
        button ?: return
        button.setImageDrawable(
            ContextCompat.getDrawable(
                button.context ?: return,
                if (isFavorite) R.drawable.ic_nav_favorite_true else R.drawable.ic_nav_favorite
            )
        )
    }

    fun setElectricSessionButtonsState(state: Boolean) {
        // Each of the five station containers is looked up separately, and any container missing
        // from the current panel is skipped.
        bottomBehaviorPanel()
            ?.findViewById<FrameLayout>(R.id.bottomPanelEStationStartButtonContainer)
            ?.findViewById<Button>(R.id.customTextBottomButton)
            ?.isEnabled = state
        bottomBehaviorPanel()
            ?.findViewById<FrameLayout>(R.id.bottomPanelEStationBookingButtonContainer)
            ?.findViewById<Button>(R.id.customTextBottomButton)
            ?.isEnabled = state
        bottomBehaviorPanel()
            ?.findViewById<FrameLayout>(R.id.bottomPanelEStationActivateButtonContainer)
            ?.findViewById<Button>(R.id.customTextBottomButton)
            ?.isEnabled = state
        bottomBehaviorPanel()
            ?.findViewById<FrameLayout>(R.id.bottomPanelEStationActivationButtonContainer)
            ?.findViewById<Button>(R.id.customTextBottomButton)
            ?.isEnabled = state
        bottomBehaviorPanel()
            ?.findViewById<FrameLayout>(R.id.bottomPanelEStationSessionButtonContainer)
            ?.findViewById<Button>(R.id.customTextBottomButton)
            ?.isEnabled = state
    }

    fun setScooterRentSessionButtonState(state: Boolean) {
        bottomBehaviorPanel()
            ?.findViewById<FrameLayout>(R.id.bottomPanelScooterRentSessionEndButton)
            ?.findViewById<Button>(R.id.customTextBottomButton)
            ?.isEnabled = state
    }

    fun setScooterDeepLinkButtonText(service: String) {
        bottomBehaviorPanel()
            ?.findViewById<FrameLayout>(R.id.bottomPanelScooterDeepLinkButton)
            ?.findViewById<Button>(R.id.customTextBottomButton)
            ?.text = bottomBehaviorPanel()?.context?.getString(R.string.go_to_rent_route_card, service) ?: ""
    }

    /**
     * Call this before onSlide. For example, a 2000 px screen and shortViewSize 400 give
     * middleScreenHeight 1600. The bottom padding keeps card content clear of the panel.
     */
    fun setBottomBehaviorPanel(container: View?, panelHeight: Int, shortViewSize: Int?, middleViewSize: Int?) {
        cardViewContainer = container
        bottomPanelHeight = panelHeight
        this.shortViewSize = shortViewSize
        this.middleViewSize = middleViewSize
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        middleScreenHeight =  screenHeight - (this.shortViewSize ?: 0)
        if (bottomPanelVisible) {
            cardViewContainer?.setPadding(0,0,0,bottomPanelHeight)
        }
    }

    fun onBackPressed() {
        if (bottomPanelVisible) {
            // Resets the panel to its laid-out position.
            bottomBehaviorPanel()?.translationY = 0f
        }
    }

    private fun addBottomPanel(mainContainer: ViewGroup?) {
        var bottomPanel: HorizontalScrollView? = null
        bottomPanel = LayoutInflater.from(mainContainer?.context)
            .inflate(R.layout.view_behavior_bottom_panel, mainContainer, false) as HorizontalScrollView
        mainContainer?.addView(bottomPanel) // adding the just generated UI
        // The LiveData gets the view found by id bottomBehaviorPanel in the container, not the
        // inflated reference. Setting it is what builds the buttons.
        bottomBehaviorPanelLiveData.value = mainContainer?.findViewById(R.id.bottomBehaviorPanel)

    }

    fun onSlide(slideOffset: Float) {
        if (bottomPanelVisible) {
            bottomBehaviorPanel() ?: return
            // Maps the sheet offset to an estimated visible card height. An offset of -1 gives 0,
            // 0 gives shortViewSize, and 1 gives shortViewSize + middleScreenHeight.
            var virtualSlideOffset = if (slideOffset <= 0f){
                shortViewSize!!.toFloat() + shortViewSize!! * slideOffset
            } else {
                shortViewSize!!.toFloat() + middleScreenHeight * slideOffset
            }
            // Take short 400, middle 1000, panel 150 and middleScreenHeight 1600. An offset of
            // 0.35 gives 960, which lies in (850, 1000), so translationY is -(150 - 40) = -110. An
            // offset of 0.5 gives 1200, so translationY is -150. An offset of 0.2 gives 720, so
            // translationY is +150.
            if (middleViewSize != null &&
                (
                    virtualSlideOffset > (middleViewSize!! - bottomPanelHeight) && virtualSlideOffset < middleViewSize!!
                )
            ) {
                bottomBehaviorPanel()?.translationY = -(bottomPanelHeight - (middleViewSize!!  - virtualSlideOffset))
            } else if (middleViewSize != null && virtualSlideOffset >= middleViewSize!!) {
                bottomBehaviorPanel()?.translationY = -bottomPanelHeight.toFloat()
            } else if (middleViewSize != null && virtualSlideOffset <= (middleViewSize!! - bottomPanelHeight) ) {
                bottomBehaviorPanel()?.translationY = (bottomPanelHeight).toFloat()
            } else if (virtualSlideOffset >= shortViewSize!!) {
                bottomBehaviorPanel()?.translationY = -bottomPanelHeight.toFloat()
            } else {
                // Covers negative offsets without a middle size. With short 400, panel 150 and
                // offset -0.2, the value is 150 - 80 = 70, so translationY is -70. At -1 it
                // becomes +250.
                val normalTranslationY = bottomPanelHeight.toFloat() - shortViewSize!! * abs(slideOffset)
                bottomBehaviorPanel()?.translationY = -normalTranslationY
            }
        }
    }

    /**
     * Only these four states move the panel, and dragging or settling leaves it where onSlide put
     * it. Collapsed matches the ends of onSlide: -bottomPanelHeight without a middle size,
     * +bottomPanelHeight with one.
     */
    fun onChangeState(state: Int) {
        if (bottomPanelVisible) {
            when(state) {
                BottomSheetBehavior.STATE_EXPANDED -> bottomBehaviorPanel()?.translationY = -bottomPanelHeight.toFloat()
                BottomSheetBehavior.STATE_HALF_EXPANDED -> bottomBehaviorPanel()?.translationY = -bottomPanelHeight.toFloat()
                BottomSheetBehavior.STATE_COLLAPSED -> bottomBehaviorPanel()?.translationY = if(middleViewSize == null) {
                    -bottomPanelHeight.toFloat()
                } else {
                    bottomPanelHeight.toFloat()
                }
                BottomSheetBehavior.STATE_HIDDEN -> hideBottomPanel()
            }
        }
    }

    /**
     * Shifts the panel down by its height and sets every button GONE. The hidden views are
     * replaced only when initPanelType clears and rebuilds the layout.
     */
    fun hideBottomPanel() {
        bottomBehaviorPanel()?.translationY = bottomPanelHeight.toFloat()
        invisibleButtons()
    }

    private fun invisibleButtons() {
        bottomBehaviorPanel()
            ?.findViewById<LinearLayout>(R.id.bottomBehaviorPanelLayout)
            ?.children
            ?.forEach { it.visibility = View.GONE }
    }

    private fun addButtonToPanel(buttonSettings: ButtonSettings) {
        bottomBehaviorPanel()?.findViewById<LinearLayout>(R.id.bottomBehaviorPanelLayout)?.let { bottomPanel ->
            bottomPanel.context?.let {
                val button = BottomButtonCustomView(it)
                // The id lookups in the setters above depend on this id, so a button without one
                // cannot be found by them.
                if (buttonSettings.id != null) {
                    button.id = buttonSettings.id!!
                }
                button.setupButton(buttonSettings)
                bottomPanel.addView(button)
            }

        }
    }

    companion object{
        fun commonShareButtonAction(context: Context, shareType: String, shareId: String) {
            DeepLinkHelper.shareWithShortLink(context, shareType, shareId)
        }

        fun commonRouteButtonAction(context: Context, latLng: LatLng, name: String? = null) {
            // Only a MainActivity context builds a route, and it must implement
            // BuildRouteToCardListener or the cast throws. Any other context does nothing.
            if (context is MainActivity) {
                (context as DefaultBaseCardView.BuildRouteToCardListener).buildRoute(
                    latLng,
                    name,
                    "route_by_object"
                )
            }
        }

        /**
         * The application object must also be DIAware, or the cast throws before the router is
         * obtained.
         */
        fun commonReportButtonAction(context: Context) {
            // Opens the support chat bot, as the report button of the other cards does. The context
            // must be an Activity.
            (context.applicationContext as DIAware).di.direct.instance<Router>().showChatBot(context as Activity)
        }
    }
}

/**
 * Gives cards with no actions an empty panel.
 */
internal val emptyParkingButtonList = ArrayList<ButtonSettings>()


/**
 * The same ButtonSettings instances are shared across these lists, which differ only in membership
 * and order.
 */
internal val parkingButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_FULL.button,
    BottomPanelButtonList.PARKING_PAY.button,
    BottomPanelButtonList.SHARE.button,
    BottomPanelButtonList.REPORT.button
)


/**
 * Matches parkingButtonList except that it uses the ticket payment button.
 */
internal val parkingTicketButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_FULL.button,
    BottomPanelButtonList.PARKING_PAY_TICKET.button,
    BottomPanelButtonList.SHARE.button,
    BottomPanelButtonList.REPORT.button
)


/**
 * The parking list without any payment button.
 */
internal val parkingInfoButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_FULL.button,
    BottomPanelButtonList.SHARE.button,
    BottomPanelButtonList.REPORT.button
)


internal val bicycleButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.START_BICYCLE.button,
    BottomPanelButtonList.FAVORITE.button,
    BottomPanelButtonList.SHARE.button,
    BottomPanelButtonList.REPORT.button
)


internal val subwayButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_FULL.button,
    BottomPanelButtonList.FAVORITE.button,
    BottomPanelButtonList.SHARE.button,
    BottomPanelButtonList.REPORT.button
)

internal val scooterButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_RENT.button,
    BottomPanelButtonList.SCOOTER_BOOKING.button,
    BottomPanelButtonList.REPORT.button
)

/**
 * Replaces the booking button with the cancel-unavailable button.
 */
internal val scooterBookingIsUnAvailableButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_RENT.button,
    BottomPanelButtonList.SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE.button,
    BottomPanelButtonList.REPORT.button
)
/**
 * Offers neither rent nor booking.
 */
internal val scooterNothingIsAvailableButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE.button,
    BottomPanelButtonList.REPORT.button
)

/**
 * Drops rent and keeps booking.
 */
internal val scooterRentIsUnAvailableButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,

    BottomPanelButtonList.SCOOTER_BOOKING.button,
    BottomPanelButtonList.REPORT.button
)

internal val scooterBookedButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_RENT.button,
    BottomPanelButtonList.SCOOTER_BOOKED.button,
    BottomPanelButtonList.SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE.button,
    BottomPanelButtonList.REPORT.button
)

/**
 * The booked list without the cancel-unavailable button.
 */
internal val scooterBookedButtonListWithoutGoToBtn = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_RENT.button,
    BottomPanelButtonList.SCOOTER_BOOKED.button,
    BottomPanelButtonList.REPORT.button
)

/**
 * Drops both rent and the cancel-unavailable button.
 */
internal val scooterBookedButtonListWithoutGoToBtnWithoutRent = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_BOOKED.button,

    BottomPanelButtonList.REPORT.button
)

internal val scooterBookedCancelIsUnAvailableButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE.button,
    BottomPanelButtonList.REPORT.button
)

/**
 * Holds the buttons for an active booking: pause and stop.
 */
internal val scooterActiveBookingButtonList = arrayListOf(
    BottomPanelButtonList.SCOOTER_ACTIVE_BOOKING_PAUSE.button,

    BottomPanelButtonList.SCOOTER_ACTIVE_BOOKING_STOP.button
)

/**
 * Replaces pause with go while keeping stop.
 */
internal val scooterActiveBookingGoButtonList = arrayListOf(
    BottomPanelButtonList.SCOOTER_ACTIVE_BOOKING_GO.button,

    BottomPanelButtonList.SCOOTER_ACTIVE_BOOKING_STOP.button
)

/**
 * Holds a single report button.
 */
internal val trafficBlockingButtonList = arrayListOf(
    BottomPanelButtonList.TRAFFIC_BLOCKING_REPORT.button
)

/**
 * Holds a short route button and carsharing booking.
 */
internal val carsharingButtonList = arrayListOf(
    BottomPanelButtonList.ROUTE_SHORT.button,
    BottomPanelButtonList.CARSHARING_BOOKING.button
)
