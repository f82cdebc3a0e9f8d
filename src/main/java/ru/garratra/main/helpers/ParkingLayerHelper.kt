/*
 * Shows or hides the four parking layers of the current map style by setting their Mapbox
 * visibility property.
 */
package ru.garratra.main.helpers

import android.app.Activity

import com.mapbox.mapboxsdk.style.layers.PropertyFactory

import ru.garratra.MGPApplication

class ParkingLayerHelper(private val ctx: Activity) {

    fun showParking() {
        layerVisible("visible")
    }

    fun hideParking() {
        layerVisible("none")
    }

    /**
     * Takes "visible" or "none"; a layer missing from the style, or a null map or style, is
     * skipped.
     */
    private fun layerVisible(property: String) {
        parkingList.forEach {
            (ctx.applicationContext as MGPApplication).map?.style?.getLayer(it)
                    ?.setProperties(PropertyFactory.visibility(property))
        }
    }

    companion object {
        private const val PARKING_LINES = "parking-lines"
        private const val PARKING_POLYGONS = "parking-polygons"
        private const val PARKING_PRICES = "parking-prices"
        private const val COMMERCIAL_PARKING_ICONS = "commercial-parking-icons"
        private val parkingList = arrayListOf(PARKING_LINES, PARKING_POLYGONS, PARKING_PRICES, COMMERCIAL_PARKING_ICONS)
    }
}
