/*
 * Supplies the map's telemetry markers with their position animation, icon scale, drawable choice
 * and on-screen placement. The evaluator interpolates coordinates between two fixes, and the two
 * zoom functions pick the marker's size and drawable from the vehicle type and zoom level.
 * updateTelemetryItemView then applies a screen point, scale and rotation to an inflated marker
 * view. Nothing is shared between calls except the evaluator's reused LatLng.
 */
package ru.garratra.feature__main.core.map

import android.animation.TypeEvaluator
import android.graphics.PointF
import android.view.View
import android.widget.ImageView
import com.google.android.material.textview.MaterialTextView
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlin.math.absoluteValue
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.telemetry.TelemetryType

object TelemetryHelper {

    /**
     * Each axis is interpolated linearly: start (10, 30), end (20, 40) and fraction 0.25 give
     * (12.5, 32.5). Every call returns the same mutated LatLng, so a caller that keeps a result
     * must copy it before the next evaluation.
     */
    val latLngEvaluator: TypeEvaluator<LatLng> = object : TypeEvaluator<LatLng> {
        // Reuse instance
        private val latLng = LatLng()
        override fun evaluate(
            fraction: Float,
            startValue: LatLng,
            endValue: LatLng
        ): LatLng {
            val latitude = ((endValue.latitude - startValue.latitude) * fraction) + startValue.latitude
            latLng.latitude = latitude
            val longitude = ((endValue.longitude - startValue.longitude) * fraction) + startValue.longitude
            latLng.longitude = longitude
            return latLng
        }
    }

    /**
     * Tram at zoom 17 gets 0.5 and other types 0.3. At zoom 14 Tram gets 0.4 and others 0.2. Below
     * 13.5 every type gets 0.06. Zoom of exactly 16 or 13.5 lands in the middle band.
     */
    fun getTelemetryIconScale(telemetryType: TelemetryType, zoom: Float): Float {
        val typeScale = when (telemetryType) {
            TelemetryType.Tram -> 0.2f
            else -> 0.0f
        }
        // At low zoom every type gets the same small scale
        return if (zoom > 16.0f) {
            typeScale + 0.3f
        } else if (zoom < 13.5f) {
            0.06f
        } else {
            typeScale + 0.2f
        }
    }

    /**
     * Above zoom 13.5 each type gets a full icon, otherwise a dot, and Tram falls back to the bus
     * dot. Neither when expression has an else, so a new TelemetryType value needs a branch in
     * both.
     */
    fun getTelemetryIconImageRes(telemetryType: TelemetryType, zoom: Float): Int {
        return if (zoom > 13.5f) {
            when (telemetryType) {
                TelemetryType.WaterPassenger -> R.drawable.main__map___telemetry__ship
                TelemetryType.Tram -> R.drawable.main__map___telemetry__tram
                TelemetryType.Bus -> R.drawable.main__map___telemetry__bus
                TelemetryType.Trolleybus -> R.drawable.main__map___telemetry__bus
                TelemetryType.Electrobus -> R.drawable.main__map___telemetry__bus
                TelemetryType.CityShuttle -> R.drawable.main__map___telemetry__bus
                TelemetryType.SberShuttle -> R.drawable.main__map___telemetry__bus
            }
        } else {
            when (telemetryType) {
                TelemetryType.WaterPassenger -> R.drawable.main__map___telemetry__ship_dot
                TelemetryType.Tram -> R.drawable.main__map___telemetry__bus_dot
                TelemetryType.Bus -> R.drawable.main__map___telemetry__bus_dot
                TelemetryType.Trolleybus -> R.drawable.main__map___telemetry__bus_dot
                TelemetryType.Electrobus -> R.drawable.main__map___telemetry__bus_dot
                TelemetryType.CityShuttle -> R.drawable.main__map___telemetry__bus_dot
                TelemetryType.SberShuttle -> R.drawable.main__map___telemetry__bus_dot
            }
        }
    }

    /**
     * Sideways headings shift the label left by a third of the icon half width, and other headings
     * by two thirds. Sideways means an absolute rotation strictly between 40 and 140, or between
     * 220 and 320. With a half width of 30, rotation 90 or -90 gives -10 and rotation 0 gives -20.
     */
    private fun getTelemetryLabelOffset(rotation: Float, iconHalfWidth: Int): Float {
        val s = (
            if ((rotation.absoluteValue > 40f && rotation.absoluteValue < 140f) || (rotation.absoluteValue > 220f && rotation.absoluteValue < 320f)) {
                -iconHalfWidth.toFloat()
            } else {
                -iconHalfWidth.toFloat() * 2
            }
            ) / 3
        return s
    }

    fun updateTelemetryItemView(rootView: View, screenLocation: PointF, iconScale: Float, iconRotate: Float) {
        val icon = rootView.findViewById<ImageView>(R.id.main__map___telemetry__map_object__icon)
        val label = rootView.findViewById<MaterialTextView>(R.id.main__map___telemetry__map_object__label)

        // This runs after the icon has been measured. Width and height are layout sizes that
        // ignore the scale set below, so the root is centred on screenLocation by its unscaled
        // size.
        icon.post {
            rootView.translationX = screenLocation.x - icon.width / 2
            rootView.translationY = screenLocation.y - icon.height / 2
            label.translationX = getTelemetryLabelOffset(iconRotate, icon.width / 2)
        }
        icon.scaleX = iconScale
        icon.scaleY = iconScale
        icon.rotation = iconRotate
    }


}
