/*
 * Controls the overlay buttons and progress indicator laid over the metro map, looking up each
 * view inside the root it was built with. The companion keeps one shared instance that init must
 * set before obj is used. A single card and image button serve as either a close control or a back
 * control by swapping the icon and click action. The zoom buttons forward to MetroMapManager.obj
 * and then ask it whether further zoom each way is allowed, tinting and enabling the buttons to
 * match.
 */
package ru.garratra.metro.ui.metro_activity.helpers

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import ru.garratra.R
import ru.garratra.metro.ui.metro_activity.metro_map.MetroMapManager

class MapInterfaceHelper(private val rootContainer: View) {
    companion object {
        fun init(rootContainer: View) {
            obj = MapInterfaceHelper(rootContainer)
        }

        lateinit var obj: MapInterfaceHelper
    }

    /**
     * Both heights are read on each access, so they are zero until layout has run.
     */
    val rootViewHeight get() = rootContainer.height
    val shortStationCardViewHeight get() = rootContainer.findViewById<View>(R.id.subwayShortCard).height

    /**
     * Resolved once at construction, so the root must already contain these views.
     */
    private val progressBar: ProgressBar = rootContainer.findViewById(R.id.progressBar)
    private val mapButtonLayer: View = rootContainer.findViewById(R.id.mapButtons)

    fun progressBarVisible(visibility: Boolean) {
        progressBar.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Shares its views with mapBackButtonVisible; whichever runs last sets the icon and replaces
     * the click action.
     */
    fun mapCloseButtonVisible(action: () -> Unit) {
        mapButtonLayer.findViewById<CardView>(R.id.closeAndBackButton).visibility = View.VISIBLE
        mapButtonLayer.findViewById<ImageButton>(R.id.closeAndBackButtonImage).
            setImageDrawable(ContextCompat.getDrawable(rootContainer.context, R.drawable.ic_close_for_fab))
        mapButtonLayer.findViewById<ImageButton>(R.id.closeAndBackButtonImage).setOnClickListener { action() }
    }

    fun mapBackButtonVisible(action: () -> Unit) {
        mapButtonLayer.findViewById<CardView>(R.id.closeAndBackButton).visibility = View.VISIBLE
        mapButtonLayer.findViewById<ImageButton>(R.id.closeAndBackButtonImage).
            setImageDrawable(ContextCompat.getDrawable(rootContainer.context, R.drawable.ic_back_for_fab))
        mapButtonLayer.findViewById<ImageButton>(R.id.closeAndBackButtonImage).setOnClickListener { action() }
    }

    fun mapZoomVisible() {
        mapButtonLayer.findViewById<CardView>(R.id.zoomContainer).visibility = View.VISIBLE

        mapButtonLayer.findViewById<ImageButton>(R.id.metroZoomIn).setOnClickListener {
            MetroMapManager.obj.zoomIn()

            // Posted to the main looper so the check runs after this click handler has returned.
            Handler(Looper.getMainLooper()).post { checkZoomIn() }
        }

        mapButtonLayer.findViewById<ImageButton>(R.id.metroZoomOut).setOnClickListener {
            MetroMapManager.obj.zoomOut()

            Handler(Looper.getMainLooper()).post { checkZoomOut() }
        }
    }

    fun checkZoomIn(checkOut: Boolean = true) {
        val isClickable = MetroMapManager.obj.checkZoomIn()
        zoomButtonClickable(mapButtonLayer.findViewById(R.id.metroZoomIn), isClickable)
        // Being able to zoom in implies being able to zoom out, so the opposite button is
        // re-enabled unconditionally unless checkOut is false.
        if (checkOut)
            zoomButtonClickable(mapButtonLayer.findViewById(R.id.metroZoomOut), true)
    }

    fun checkZoomOut(checkIn: Boolean = true) {
        val isClickable = MetroMapManager.obj.checkZoomOut()
        zoomButtonClickable(mapButtonLayer.findViewById(R.id.metroZoomOut), isClickable)
        if (checkIn)
            zoomButtonClickable(mapButtonLayer.findViewById(R.id.metroZoomIn), true)
    }

    /**
     * Disabled buttons get the paler tint and stop taking clicks; SRC_IN recolors only the icon's
     * opaque pixels.
     */
    private fun zoomButtonClickable(imageButton: ImageButton, isClickable: Boolean) {
        imageButton.setColorFilter(
            Color.parseColor(if (isClickable) "#A2A9B1" else "#EDEFEF"),
            PorterDuff.Mode.SRC_IN
        )
        imageButton.isClickable = isClickable
        imageButton.isEnabled = isClickable
    }

    fun setMarginZoomButton(height: Float) {

    }
}
