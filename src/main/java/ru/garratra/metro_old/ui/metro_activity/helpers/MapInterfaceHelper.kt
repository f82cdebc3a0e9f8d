/*
 * Controls the map screen's overlay widgets: the progress bar, a shared close/back button and the
 * zoom buttons. Zoom clicks call MetroMapManager.obj, then on a later main-thread pass ask it
 * whether more zoom is possible, greying out and disabling the button at its limit while
 * re-enabling the opposite one. The companion's obj must be set through init before other code
 * uses it, and MetroMapManager.obj must exist before any zoom button is pressed.
 */
package ru.garratra.metro_old.ui.metro_activity.helpers

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import ru.garratra.databinding.MetroActivityMainOldBinding
import ru.garratra.feature__metro.R
import ru.garratra.metro_old.ui.metro_activity.metro_map.MetroMapManager

class MapInterfaceHelper(private val binding: MetroActivityMainOldBinding) {

    companion object {
        lateinit var obj:MapInterfaceHelper

        fun init(binding: MetroActivityMainOldBinding) {
            obj = MapInterfaceHelper(binding)
        }
    }

    /**
     * Renamed for the JVM because getRootViewHeight below already takes the default getter name;
     * this property reads rootContainer, while that function reads binding.root.
     */
    @get:JvmName("rootContainerHeight") val rootViewHeight get() = binding.rootContainer.height
    /**
     * Read on every call; height stays 0 until the card has been laid out.
     */
    @get:JvmName("shortStationCardHeight") val shortStationCardViewHeight get() = binding.subwayShortCard.root.height

    private val progressBar = binding.progressBar
    private val mapButtonLayer = binding.mapButtons

    fun progressBarVisible(visibility: Boolean) {
        progressBar.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Shares one button with mapBackButtonVisible; whichever runs last sets the icon and replaces
     * the click action.
     */
    fun mapCloseButtonVisible(action:()->Unit) {

        mapButtonLayer.closeAndBackButton.visibility = View.VISIBLE

        mapButtonLayer.closeAndBackButtonImage.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.metro___close))
        mapButtonLayer.closeAndBackButtonImage.setOnClickListener{

            action.invoke()

        }

    }

    fun mapBackButtonVisible(action:()->Unit) {

        mapButtonLayer.closeAndBackButton.visibility = View.VISIBLE

        mapButtonLayer.closeAndBackButtonImage.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.metro___arrow_left))
        mapButtonLayer.closeAndBackButtonImage.setOnClickListener{

            action.invoke()

        }

    }

    fun mapZoomVisible() {

        mapButtonLayer.zoomContainer.visibility = View.VISIBLE

        mapButtonLayer.metroZoomIn.setOnClickListener {
            MetroMapManager.obj.zoomIn()
            // Posted to the main looper, so the limit check runs after this click handler has
            // returned.
            Handler(Looper.getMainLooper()).post {
                checkZoomIn()
            }
        }
        mapButtonLayer.metroZoomOut.setOnClickListener {
            MetroMapManager.obj.zoomOut()
            Handler(Looper.getMainLooper()).post {
                checkZoomOut()
            }
        }

    }

    /**
     * Pass false to leave the zoom-out button as it is; by default zooming in re-enables zoom-out.
     */
    fun checkZoomIn(checkOut:Boolean = true) {
        val enableZoomIn = MetroMapManager.obj.checkZoomIn()
        zoomButtonClickable(mapButtonLayer.metroZoomIn, enableZoomIn)
        if (checkOut) {
            zoomButtonClickable(mapButtonLayer.metroZoomOut, true)
        }

    }

    fun checkZoomOut(checkIn:Boolean = true) {
        val enableZoomOut = MetroMapManager.obj.checkZoomOut()
        zoomButtonClickable(mapButtonLayer.metroZoomOut, enableZoomOut)
        if (checkIn) {
            zoomButtonClickable(mapButtonLayer.metroZoomIn, true)
        }
    }

    private fun zoomButtonClickable(imageButton: ImageButton, isClickable: Boolean) {
        // The darker grey marks an active button and the lighter one a disabled button; both
        // colours are fixed here.
        imageButton.setColorFilter(Color.parseColor(if (isClickable) "#A2A9B1" else "#EDEFEF"), PorterDuff.Mode.SRC_IN)
        imageButton.isClickable = isClickable
        imageButton.isEnabled = isClickable
    }

    fun getRootViewHeight():Int = binding.root.height

    fun getShortStationCardViewHeight():Int = binding.subwayShortCard.root.height

    fun setMarginZoomButton (height: Float) {
    }
}
