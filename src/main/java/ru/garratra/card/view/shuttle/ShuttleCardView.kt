/*
 * Shows shuttle routes in a bottom-sheet card on the map, with a separate floating ticket button.
 * initCardView draws the routes, either from the route set cached in MapHelpersKit.shuttleHelper
 * or from a Retrofit request. dispose cancels that request, removes the button and map overlays,
 * and restores the map buttons. addBuyTicketButton must run before setUserRegistered, because that
 * method dereferences buttonLayout with !!. Bottom-sheet state changes show or hide the button,
 * and reDrawEdgeMarkers switches the edge stop markers according to map zoom.
 */
package ru.garratra.card.view.shuttle

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng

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
import ru.garratra.base.backpress_navigation.CustomBackNavigationManager
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.core.orFalse
import ru.garratra.data.shuttle.Shuttle
import ru.garratra.databinding.ShuttleCardBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.shuttle.CheckShuttleUserDataActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class ShuttleCardView(context: Context, attrs: AttributeSet?) :
    MainCardView(context, attrs),
    DIAware {
    private val binding by lazy { ShuttleCardBinding.bind(this) }
    private val parentDI by closestDI()
    /**
     * The card's own DI container extends the closest one found through the view's context; it is
     * built lazily, on first use of an injected value.
     */
    override val di: DI by DI.lazy { extend(parentDI, copy = Copy.NonCached) }


    /**
     * Stays null until addBuyTicketButton runs; the layout is added to an outside container, not
     * to this card, so dispose removes it from there.
     */
    private var buttonLayout: FrameLayout? = null
    /**
     * Held so dispose can cancel a request that is still in flight.
     */
    private var callShuttles: Call<Shuttle>? = null
    /**
     * Set on STATE_HIDDEN and cleared on the next collapse, after the routes are reloaded.
     */
    private var isHidden = false
    /**
     * The click listener reads this field at click time, so setUserRegistered changes where an
     * existing button leads without setting a new listener.
     */
    private var userIsNotRegistered = false
    private var troikaValid: Boolean = false
    private var troikaNumber: String? = ""
    /**
     * Three states: null means no zoom switch has happened yet, true means markers were removed at
     * zoom 14 or above, false means they were redrawn below 14. A starting zoom below 14 leaves it
     * null and changes nothing.
     */
    private var zoomFlag: Boolean? = null

    private val _customBackNavigationManager: CustomBackNavigationManager by instance()

    /**
     * Changes only the label and the flags. The click handler set earlier by updateTicketButton
     * now takes the ticket path, because it reads userIsNotRegistered at click time.
     */
    fun setUserRegistered(
        troikaValid: Boolean,
        troikaNumber: String
    ) {
        userIsNotRegistered = false
        this.troikaValid = troikaValid
        this.troikaNumber = troikaNumber
        buttonLayout!!.findViewById<Button>(R.id.shuttleButton).text =
            context.getString(R.string.show_ticket)
    }

    override fun initCardView(
        container: ViewGroup?,
        offset: Int,
        singleCheckAction: (() -> Unit)?
    ) {
        super.initCardView(container, offset, singleCheckAction)
        setDisableUpdateHeight()
        // Posted to the view's message queue, so it runs after the current setup pass instead of
        // during it.
        post { setBehaviorHideable(false) }
        binding.busPrice.setTextDrawable(R.drawable.ic_icon_bus_ruble)
        binding.busRepeat.setTextDrawable(R.drawable.ic_icon_bus_timerep)
        loadShuttles()

        // Hidden while the card is open; dispose shows it again.
        MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(false)
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        // Cancelling leads Retrofit to call onFailure, which returns early for a cancelled call.
        if (callShuttles != null) {
            callShuttles!!.cancel()
        }
        if (buttonLayout != null && container != null) {
            container.removeView(buttonLayout)
        }
        // Clears everything drawLines and the edge markers put on the map. The cached route set in
        // shuttleHelper is kept, so the next card redraws without a request.
        MapHelpersKit.transportLines.removePolyLinesAndMarkers(context)
        (context.applicationContext as MGPApplication).map?.removeAnnotations()
        MapHelpersKit.mapButtonsHelper.setLayersButton()
        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
        MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(true)
        // Drops the back-navigation entry for this deep-link flow once the card is closed.
        _customBackNavigationManager.deleteNavigationFromEntryDeepLinkActivityToSberRouteOnMap()
    }

    override fun onChangeState(
        state: Int,
        stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions
    ) {
        super.onChangeState(state, stateExtraActions)
        when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                if (buttonLayout != null) {
                    buttonLayout!!.visibility = View.VISIBLE
                }
                // Routes were dropped while the card was hidden, reload them
                if (isHidden) {
                    loadShuttles()
                    isHidden = false
                }
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                isHidden = true
                if (buttonLayout != null) {
                    buttonLayout?.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Does nothing before addBuyTicketButton. The label is show_ticket only when the user is
     * neither a guest nor missing and is valid for the city shuttle; otherwise it is
     * shuttle_get_ticket. Example: a registered but invalid user sees shuttle_get_ticket, yet a
     * click still goes to the validation path, not to auth.
     */
    fun updateTicketButton() {
        val button = buttonLayout?.findViewById<Button>(R.id.shuttleButton)
        if (button != null) {
            val userIsValidForCityShuttle =
                (this.context?.applicationContext as MGPApplication).userIsValidForCityShuttle()
            userIsNotRegistered =(this.context?.applicationContext as MGPApplication).userIsGuestOrNotExist()
            button.text =
                context.getString(
                    if (!userIsNotRegistered
                        && userIsValidForCityShuttle
                    ) {
                        R.string.show_ticket
                    } else {
                        R.string.shuttle_get_ticket
                    }
                )
            button.setOnClickListener {
                if (userIsNotRegistered) {
                    // 124 is the request code for the auth screen
                    AuthActivity.showAuth(context as Activity, ActivityRequestHandler.RC_UPDATE_USER_SHUTTLE)
                } else {
                    showShuttleTicketWithValidationForCityShuttle()
                }
            }
        }
    }

    fun showShuttleTicket() {
        // The Troika number is passed only when troikaValid is true; otherwise an empty string is
        // sent. The last argument comes from the stored user and is false when no user exists.
        MapHelpersKit.shuttleHelper
            .showShuttleTicket(
                context,
                if (troikaValid) troikaNumber ?: "" else "",
                0,
                (context.applicationContext as MGPApplication).userDao.getUser()?.troikaValid.orFalse()
            )
    }

    /**
     * Valid users get the analytics event and the ticket. Others are sent to the data-check
     * screen, which needs the context to be an Activity.
     */
    fun showShuttleTicketWithValidationForCityShuttle() {
        if ((context?.applicationContext as MGPApplication).userIsValidForCityShuttle()) {
            Analytics.reportEvent("shuttle_ticket_received")
            showShuttleTicket()
        } else {
            CheckShuttleUserDataActivity.startActivity(context as Activity)
        }
    }

    fun addBuyTicketButton(container: ViewGroup) {
        buttonLayout = buildButton()
        container.addView(buttonLayout)
        // The progress bar from the inflated layout starts hidden.
        buttonLayout!!.findViewById<ProgressBar>(R.id.shuttleButtonProgressBar).visibility =
            View.GONE
        updateTicketButton()
    }

    private fun loadShuttles() {
        // A route set already cached in the shared helper is redrawn without a network call. Only
        // a successful response below fills that cache.
        if (MapHelpersKit.shuttleHelper.shuttles != null) {
            MapHelpersKit.shuttleHelper.drawLines(context)
            return
        }
        callShuttles =
            (context.applicationContext as MGPApplication).getDefaultRequestService().getShuttleRoutes()
        callShuttles!!.enqueue(object : Callback<Shuttle> {
            override fun onResponse(call: Call<Shuttle>, response: Response<Shuttle>) {
                // Retrofit gives a null body for non-2xx responses. In that case a toast is shown
                // and nothing is cached, so the next load requests the routes again.
                val shuttles = response.body()
                if (shuttles == null) {
                    Toast.makeText(
                        context,
                        R.string.error_occurred,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                MapHelpersKit.shuttleHelper.shuttles = shuttles
                MapHelpersKit.shuttleHelper.drawLines(context)
            }

            // A cancel() from dispose is also reported here by Retrofit, and is skipped without
            // a toast.
            override fun onFailure(call: Call<Shuttle>, t: Throwable) {
                if (call.isCanceled) return
                Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                t.printStackTrace()
            }
        })
    }

    private fun buildButton(): FrameLayout {
        val frameLayout = View.inflate(
            context,
            R.layout.shuttle_ticket_button,
            null
        ) as FrameLayout
        // CoordinatorLayout params, so the bottom-centre gravity and margin take effect only when
        // the container is a CoordinatorLayout.
        val params = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelOffset(R.dimen.buy_ticket_button_height)
        )
        params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.buy_ticket_bottom_margin)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        frameLayout.layoutParams = params
        return frameLayout
    }

    fun reDrawEdgeMarkers(newZoom: Int) {
        // Without a cached route set there are no markers to switch, and zoomFlag stays unchanged.
        if (MapHelpersKit.shuttleHelper.shuttles == null)
            return
        // At zoom 14 and above the edge stop markers are removed, below it they are drawn again
        if (newZoom >= 14 && zoomFlag != true) {
            MapHelpersKit.transportLines.hideMarkers(context)
            zoomFlag = true
            // For every stop of every variant of every route, the marker at that stop's position
            // is removed.
            for (s in MapHelpersKit.shuttleHelper.shuttles!!.routes) {
                for (variant in s!!.variants) {
                    for (stop in variant!!.stops) {
                        MapHelpersKit.transportLines.removeEdgeMarkers(
                            context,
                            LatLng(stop.lat, stop.lon)
                        )
                    }
                }
            }
        } else if (newZoom < 14 && zoomFlag != null && zoomFlag != false
        ) {
            zoomFlag = false
            for (s in MapHelpersKit.shuttleHelper.shuttles!!.routes) {
                for (variant in s!!.variants) {
                    // One icon is built per variant, tinted with its route's colour, and reused
                    // for all stops of that variant.
                    val icon = BitmapBuilder.getInstance()
                        .getEdgeStopIcon(context, Color.parseColor(s.color), true)
                    for (stop in variant!!.stops) {
                        MapHelpersKit.transportLines.drawEdgeMarker(
                            context,
                            LatLng(stop.lat, stop.lon),
                            icon!!
                        )
                    }
                }
            }
        }
    }

    /**
     * Scales the drawable to a square of the shuttle_info_icon size and sets it as the left
     * compound drawable, clearing the other three.
     */
    private fun TextView.setTextDrawable(drawableRes: Int) {
        val cardContext = this@ShuttleCardView.context
        val dimension = cardContext.resources.getDimensionPixelSize(R.dimen.shuttle_info_icon)
        setCompoundDrawablesWithIntrinsicBounds(
            Utils.rescaleDrawable(
                cardContext, drawableRes, dimension, dimension
            ), null, null, null
        )
    }
}
