/*
 * Holds one route serving a stop: its number and badge colours, terminus name, feature set,
 * forecasts, optional message, no-landing flag and route type. generateTransportLabel turns these
 * into a standalone badge view. It inflates the badge layout, styles the number text from the two
 * colours, then shows or hides the express and train extras according to the route type.
 */
package ru.garratra.feature__main.data.model.stop

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.google.android.material.textview.MaterialTextView

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core.Color
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.Message
import ru.garratra.feature__main.data.model.route.RouteType

import timber.log.Timber

data class RoutePath(
    val id: RoutePathId,
    val number: String,
    val lastStopName: String,
    val numberColor: Color,
    val numberTextColor: Color,
    val features: PersistentSet<RoutePathFeatures>,
    val forecasts: PersistentList<Forecast>,
    val message: Message?,
    val isNoLanding: Boolean,
    val type:RouteType
) {

    // Builds the route number badge; an empty view when the number is blank
    fun generateTransportLabel(context: Context): View {
        if (number.isBlank()) {
            return View(context)
        }
        // Inflated with a null root, so the layout's own root layout params are not applied and
        // the caller must attach the view itself.
        val transportLabel = LayoutInflater.from(context)
            .inflate(R.layout.main__building_single_transport_route_card___public_transport_number, null)
            .apply {
                findViewById<MaterialTextView>(R.id.main__building_single_transport_route_card___public_transport_number).apply {
                    text = number
                    background =
                        context.getDrawable(
                            if (numberColor.valueInt == Color.white.valueInt) {
                                R.drawable.common___route_number_background_white
                            } else {
                                R.drawable.common___route_number_background
                            }
                        )
                    // The tint is cleared for white so the white drawable keeps its own colours;
                    // any other colour is applied as a tint over the plain background.
                    backgroundTintList = if (numberColor.valueInt == Color.white.valueInt) {
                        null
                    } else {
                        numberColor.valueStateList
                    }
                    setTextColor(numberTextColor.valueInt)
                    visible()
                }
                // Logs the route type name at debug level on every call.
                Timber.d(type.name)
                // The ids are looked up as nullable and set with ?., so a layout lacking them is
                // skipped without error; only Aeroexpress shows the express marker.
                if (type == RouteType.Aeroexpress){
                    findViewById<View?>(R.id.main__building_single_transport_route_card___public_transport_is_express)?.visibility = View.VISIBLE
                } else {
                    findViewById<View?>(R.id.main__building_single_transport_route_card___public_transport_is_express)?.visibility = View.GONE
                }
                // Train shows both the train-type and departure-time views; every other type hides
                // both, so an Aeroexpress badge shows just the express marker.
                if (type == RouteType.Train){
                    findViewById<View?>(R.id.main__building_single_transport_route_card___public_transport_train_type)?.visibility = View.VISIBLE
                    findViewById<View?>(R.id.main__building_single_transport_route_card___train_depart_time)?.visibility = View.VISIBLE
                }else{
                    findViewById<View?>(R.id.main__building_single_transport_route_card___public_transport_train_type)?.visibility = View.GONE
                    findViewById<View?>(R.id.main__building_single_transport_route_card___train_depart_time)?.visibility = View.GONE
                }
            }
        return transportLabel
    }
}
