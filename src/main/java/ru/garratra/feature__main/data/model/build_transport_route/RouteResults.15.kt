package ru.garratra.feature__main.data.model.build_transport_route

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.price.Price
import ru.garratra.core.time.Seconds
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Line
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport

class RouteResults {

    class RouteResultItem(
        val departDateTime: LocalDateTime,
    ) {

        /**
         * Only the timing, distance and type fields are required. Every other field defaults to
         * null for steps that lack it.
         */
        sealed class RouteStep(
            open val timeInSecond: Seconds,
            open val distance: Int,
            open val departDateTime: LocalDateTime,
            open val stepType: String,
            open val startStop: RouteStop? = null,
            open val transferTo: RouteStop? = null,
            open val route: List<RouteStop>? = null,
            open val isTransition: Boolean? = null,
            open val startStationRoute: RouteStation? = null,
            open val finishStationRoute: RouteStation? = null,
            open val transport: PersistentList<RouteTransport>? = null,
            open val metadata: Meta? = null,
            open val encodedPolyline: Polyline? = null,
        ) {

            /**
             * Overrides `route` as a non-null PersistentList, so callers that hold this subtype
             * need no null check. Price fields are optional and stay null when not supplied.
             */
            data class TrainMCDRouteStep(
                override val timeInSecond: Seconds,
                override val departDateTime: LocalDateTime,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteStation? = null,
                override val finishStationRoute: RouteStation? = null,
                override val isTransition: Boolean? = null,
                override val transferTo: RouteStop? = null,
                override val startStop: RouteStop?,
                val lines: PersistentList<Line>? = null,
                override val route: PersistentList<RouteStop>,
                override val transport: PersistentList<RouteTransport>? = null,
                override val metadata: Meta? = null,
                override val encodedPolyline: Polyline? = null,
                val price: Price? = null,
                val priceInCent: Int? = null,
            ) : RouteStep(
                    timeInSecond = timeInSecond,
                    distance = distance,
                    departDateTime = departDateTime,
                    stepType = stepType,
                    startStop = startStop,
                    transferTo = transferTo,
                    isTransition = isTransition,
                    startStationRoute = startStationRoute,
                    finishStationRoute = finishStationRoute,
                    transport = transport,
                    metadata = metadata,
                    encodedPolyline = encodedPolyline,
                ) {

                // Prefers the first line's icon string; if there is none, or loading it yields
                // null, draws the bundled icon for the first line's number instead. A missing or
                // empty `lines` list ends up with the generic MCD icon, so the result is never
                // actually null.
                fun generateMCDIcon(context: Context): Drawable? =
                    lines?.firstOrNull()?.icon?.let { iconStr ->
                        loadRouteIcon(context, iconStr)
                    }
                        ?: generateMCDIcon(context, lines?.getOrNull(0)?.number)

                companion object {
                    // Draws the icon of the given MCD line onto a 24dp square bitmap.
                    fun generateMCDIcon(context: Context, lineNumber: String?): Drawable {
                        // D4 and D4A share one drawable. Any other number, including null, falls
                        // back to the generic MCD stop icon. D1 and D2 come from this module's
                        // resources, the rest from the base module.
                        val iconRes = when (lineNumber) {
                            "D1" -> R.drawable.common___mcd1_stop
                            "D2" -> R.drawable.common___mcd2_stop
                            "D3" -> ru.garratra.base.R.drawable.metro_mcd_d3_round_ov
                            "D4" -> ru.garratra.base.R.drawable.metro_mcd_d4a_round_ov
                            "D4A" -> ru.garratra.base.R.drawable.metro_mcd_d4a_round_ov
                            "D5" -> ru.garratra.base.R.drawable.metro_mcd_d5_round_ov
                            else -> R.drawable.common___mcd_stop
                        }

                        val size = context.dpToPx(24f)
                        val canvas = Canvas()
                        // ARGB_8888 starts fully transparent, so everything outside the round icon
                        // stays see-through. If the resource cannot be loaded, a blank transparent
                        // square is returned rather than null.
                        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                        canvas.setBitmap(bitmap)
                        ContextCompat.getDrawable(context, iconRes)?.let { drawable ->
                            drawable.setBounds(0, 0, size, size)
                            drawable.draw(canvas)
                        }
                        return BitmapDrawable(context.resources, bitmap)
                    }
                }
            }
        }
    }
}
