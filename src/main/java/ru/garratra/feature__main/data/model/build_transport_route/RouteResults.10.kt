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
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Color
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport

class RouteResults {

    data class RouteResultItem(
        private val departDateTime: LocalDateTime,
    ) {

        /**
         * The properties are open so each subclass re-declares them. Reading one through a
         * RouteStep reference returns the subclass value.
         */
        abstract class RouteStep(
            open val timeInSecond: Seconds,
            open val distance: Int,
            open val departDateTime: LocalDateTime,
            open val stepType: String,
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
             * Subway steps never carry transport, metadata or a polyline: the base receives null
             * for all three, and this class does not override them, so those properties always
             * read null here.
             */
            class SubwayRouteStep(
                override val timeInSecond: Seconds,
                override val departDateTime: LocalDateTime,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteStation?,
                override val finishStationRoute: RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteStop?,
                override val startStop: RouteStop?,
                val lines: PersistentList<SubwayLine>,
            ) : RouteStep(
                timeInSecond,
                distance,
                departDateTime,
                stepType,
                startStop,
                transferTo,
                isTransition,
                startStationRoute,
                finishStationRoute,
                null,
                null,
                null
            ) {

                companion object
            }

            data class SubwayHallStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                val hallNumber: Int,
                override val startStationRoute: RouteStation?,
                override val finishStationRoute: RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteStop?,
                override val startStop: RouteStop?,
                override val transport: PersistentList<RouteTransport>?,
                override val metadata: Meta?,
                override val encodedPolyline: Polyline?,
            ) : RouteStep(
                timeInSecond,
                distance,
                departDateTime,
                stepType,
                startStop,
                transferTo,
                isTransition,
                startStationRoute,
                finishStationRoute,
                transport,
                metadata,
                encodedPolyline
            ) {

                /**
                 * This delegates to the companion, so one function serves both instance and static
                 * callers.
                 */
                fun generateExitImage(context: Context, number: String?): Drawable =
                    Companion.generateExitImage(context, number)

                fun generateLineNumberImage(
                    context: Context,
                    number: String?,
                    color1: Color?
                ): Drawable = Companion.generateLineNumberImage(context, color1, number)

                companion object {

                    fun generateExitImage(context: Context, number: String?): Drawable {
                        // A null number yields an empty drawable rather than null, so callers can
                        // always set the result directly.
                        if (number == null) return ShapeDrawable()
                        fun dpToPx(dp: Float): Int = context.dpToPx(dp)
                        val size = dpToPx(24f)
                        val width = size
                        val height = size

                        val paint = Paint().apply {
                            isAntiAlias = true
                            isDither = true
                            isFilterBitmap = true
                        }
                        // ARGB_8888 keeps an alpha channel, so pixels outside the drawn shape stay
                        // transparent.
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)

                        paint.color = context.getColor(R.color.black)
                        canvas.drawRoundRect(
                            0f,
                            size.toFloat(),
                            size.toFloat(),
                            0f,
                            dpToPx(8f).toFloat(),
                            dpToPx(8f).toFloat(),
                            paint
                        )

                        paint.color = context.getColor(R.color.subwayHallNumberColor)
                        // Labels of three or more characters drop from 15dp to 12dp so they fit
                        // inside the 24dp badge.
                        paint.textSize = (dpToPx(if (number.length <= 2) 15f else 12f)).toFloat()
                        paint.typeface =
                            Typeface.create("MoscowSans", Typeface.BOLD)
                        paint.textAlign = Paint.Align.CENTER
                        val xPos = (canvas.width / 2).toFloat()
                        // Ascent is negative and descent positive, so subtracting their average
                        // centers the glyphs vertically rather than sitting them on the baseline.
                        // For example, a 48px canvas with ascent -14 and descent 4 gives 24 - (-5)
                        // = 29.
                        val yPos =
                            ((canvas.height / 2) - ((paint.descent() + paint.ascent()) / 2))
                        canvas.drawText(number, xPos, yPos, paint)

                        return BitmapDrawable(context.resources, bitmap)
                    }

                    fun generateLineNumberImage(
                        context: Context,
                        color1: Color?,
                        number: String?
                    ): Drawable {
                        // Either value missing gives an empty drawable, because a badge needs both
                        // a fill color and a label.
                        if (number == null || color1 == null) {
                            return ShapeDrawable()
                        }
                        fun dpToPx(dp: Float): Int = context.dpToPx(dp)
                        val size = dpToPx(24f)
                        val width = size
                        val height = size
                        // Integer halving means an odd pixel size leaves a one-pixel gap. For
                        // example, size 25 gives radius 12 and a 24px circle.
                        val radius = (size / 2).toFloat()

                        val paint = Paint().apply {
                            isAntiAlias = true
                            isDither = true
                            isFilterBitmap = true
                        }
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)

                        paint.color = color1.valueInt
                        // The circle fills the whole bitmap, so its corners stay transparent.
                        canvas.drawCircle(radius, radius, radius, paint)
                        // white
                        paint.color = -1
                        paint.textSize = (dpToPx(if (number.length <= 2) 15f else 12f)).toFloat()
                        paint.typeface =
                            Typeface.create("MoscowSans", Typeface.BOLD)
                        paint.textAlign = Paint.Align.CENTER
                        val xPos = (canvas.width / 2).toFloat()
                        val yPos =
                            ((canvas.height / 2) - ((paint.descent() + paint.ascent()) / 2))
                        canvas.drawText(number, xPos, yPos, paint)

                        return BitmapDrawable(context.resources, bitmap)
                    }
                }
            }
        }
    }
}
