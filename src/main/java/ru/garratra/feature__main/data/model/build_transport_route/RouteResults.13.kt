package ru.garratra.feature__main.data.model.build_transport_route

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Color
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Line
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport

data class RouteResults(
    val requestId: String?,
    val routeResults: ImmutableList<RouteResultItem>?
) {

    data class RouteResultItem(
        val departDateTime: LocalDateTime,
        private val segments: ImmutableList<RouteStep>?
    ) {
        /**
         * Subclasses narrow some of these properties to non-null types by overriding them in their
         * own constructors.
         */
        sealed class RouteStep(
            open val timeInSecond: Seconds?,
            open val distance: Int,
            open val departDateTime: LocalDateTime?,
            open val stepType: String?,
            open val startStop: RouteStop?,
            open val transferTo: RouteStop?,
            open val isTransition: Boolean?,
            open val startStationRoute: RouteStation?,
            open val finishStationRoute: RouteStation?,
            open val transport: PersistentList<RouteTransport>?,
            open val metadata: Meta?,
            open val encodedPolyline: Polyline?,
        ) {

            /**
             * Data class representing subway transfer step
             */
            data class SubwayTransferStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteStation?,
                override val finishStationRoute: RouteStation?,
                override val isTransition: Boolean?,
                val transferFrom: RouteStop?,
                val lines: PersistentList<Line>?,
                override val transferTo: RouteStop?,
                override val startStop: RouteStop?,
                override val transport: PersistentList<RouteTransport>?,
                override val metadata: Meta?,
                override val encodedPolyline: Polyline?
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
                encodedPolyline = encodedPolyline
            ) {

                fun generateStartLineNumberImage(context: Context): Drawable {
                    // The first line's icon is preferred. Only when there are no lines, or the
                    // first has no icon, is a coloured circle drawn from transferFrom's colour and
                    // number.
                    return lines?.firstOrNull()?.icon?.let { icon ->
                        loadRouteIcon(context = context, routeIconName = icon)
                    } ?: generateLineNumberImage(context,
                        color = transferFrom?.color,
                        number = transferFrom?.number)
                }

                fun generateEndLineNumberImage(context: Context): Drawable {
                    // This mirrors the start image, using the last line's icon and falling back to
                    // transferTo rather than transferFrom.
                    return lines?.lastOrNull()?.icon?.let { icon ->
                        loadRouteIcon(context = context, routeIconName = icon)
                    } ?: generateLineNumberImage(context,
                        color = transferTo?.color,
                        number = transferTo?.number)
                }

                companion object {
                    fun generateLineNumberImage(
                        context: Context,
                        color: Color?,
                        number: String?
                    ): Drawable {
                        // If either number or color is null, an empty ShapeDrawable is returned.
                        // The inner return exits the whole function from inside the inline let
                        // blocks, so both branches below hand back their drawable directly.
                        return number?.let { nonNullNumber ->
                            color?.let { nonNullColor ->
                                return if (nonNullNumber == "14") {
                                    // Line 14 has its own dedicated image
                                    SubwayRouteStep.generateMccLineImage(context)
                                } else {
                                    val sizeInPx = context.dpToPx(24f)
                                    // Integer division happens before the conversion to float, so
                                    // an odd pixel size loses half a pixel. For example, 63px
                                    // gives a radius of 31.0.
                                    val radius = sizeInPx.div(2).toFloat()
                                    val bitmap =
                                        Bitmap.createBitmap(sizeInPx, sizeInPx, Bitmap.Config.ARGB_8888)
                                    val canvas = Canvas(bitmap)
                                    val paint = Paint().apply {
                                        isAntiAlias = true
                                        isDither = true
                                        isFilterBitmap = true
                                        this.color = nonNullColor.valueInt
                                    }
                                    // Draw circle background
                                    canvas.drawCircle(
                                        /* cx = */ radius,
                                        /* cy = */ radius,
                                        /* radius = */ radius,
                                        /* paint = */ paint
                                    )

                                    // Draw text in the circle
                                    paint.apply {
                                        // The same paint filled the circle and is now reused for
                                        // the text. The colour must only change after drawCircle,
                                        // or the circle would be drawn white.
                                        this.color = android.graphics.Color.WHITE
                                        textSize = context.dpToPx(if (nonNullNumber.length <= 2) 15f else 12f).toFloat()
                                        // If no font family with this name is found, Android falls
                                        // back to the default family, still in bold.
                                        typeface = Typeface.create(
                                            "MoscowSans",
                                            Typeface.BOLD
                                        )
                                        // With CENTER alignment the x passed to drawText is the
                                        // horizontal centre of the text, not its left edge.
                                        textAlign = Paint.Align.CENTER
                                    }
                                    canvas.drawText(
                                        /* text = */ nonNullNumber,
                                        /* x = */ (canvas.width / 2).toFloat(),
                                        /* y = */ canvas.height / 2 - (paint.descent() + paint.ascent()) / 2,
                                        /* paint = */ paint
                                    )

                                    // Passing resources lets the drawable report its size for the
                                    // device density.
                                    BitmapDrawable(context.resources, bitmap)
                                }
                            }
                        } ?: ShapeDrawable()
                    }
                }
            }
        }

        companion object {
            const val LOG_TAG = "RouteResultItem"

            /**
             * Lookups match the exact type string and return null for any type not listed here.
             * This map keys walking as "walk", while routeSchemeTypeMap keys it as "walking".
             */
            val routeTypeMap = hashMapOf(
                "bus" to 6,
                "mcc" to 4,
                "metro" to 2,
                "suburban_train" to 0,
                "tram" to 5,
                "trolleybus" to 7,
                "walk" to 13,
                "rmv" to 16,
                "sea_bus" to 18,
            )

            val routeSchemeTypeMap = hashMapOf(
                "bus" to RouteSchemeType.BUS,
                "mcc" to RouteSchemeType.MCC,
                "metro" to RouteSchemeType.METRO,
                "suburban_train" to RouteSchemeType.SUBURBAN_TRAIN,
                "tram" to RouteSchemeType.TRAM,
                "trolleybus" to RouteSchemeType.TROLLEYBUS,
                "walking" to RouteSchemeType.WALK,
                "rmv" to RouteSchemeType.RMV,
                "sea_bus" to RouteSchemeType.SEA_BUS,
            )

            /**
             * Colours are hex strings and exist only for these three types. Other types get null
             * from a lookup.
             */
            val transportColorMap = hashMapOf(
                "sea_bus" to "#0CA6E8",
                "mcc" to "#F3BD37",
                "rmv" to "#22C586",
            )

            val transportIconMap = hashMapOf(
                "sea_bus" to "sailing",
            )

            val transportAbbreviationMap = hashMapOf(
                "suburban_train" to "шп",
            )

            val transportDisplayNameMap = hashMapOf(
                "mcc" to "мцд",
                "rmv" to "мцк",
            )

            /**
             * These values are the same strings used as keys in routeSchemeTypeMap, so each scheme
             * type maps to its own key.
             */
            object RouteSchemeType {
                const val TROLLEYBUS = "trolleybus"
                const val BUS = "bus"
                const val TRAM = "tram"
                const val MCC = "mcc"
                const val SUBURBAN_TRAIN = "suburban_train"
                const val METRO = "metro"
                const val WALK = "walking"
                const val RMV = "rmv"
                const val SEA_BUS = "sea_bus"
            }
        }
    }

}
