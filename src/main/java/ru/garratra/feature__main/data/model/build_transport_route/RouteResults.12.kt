package ru.garratra.feature__main.data.model.build_transport_route

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.content.ContextCompat
import java.time.LocalDateTime
import ru.garratra.base.data.model.SubwayLineId
import ru.garratra.base.data.model.SubwayStationId
import ru.garratra.core.Color
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.toDrawable
import ru.garratra.feature__main.R

data class RouteResults(
    val id: String = "default",

    val departLocation: Location?,

    val arriveLocation: Location?,

    val journeyResults: List<RouteResultItem>,
) {

    data class RouteResultItem(
        val departDateTime: LocalDateTime,

        val routeDurationMillis: Long,

        val isWalker: Boolean,

        val routeSteps: List<RouteStep>,
        
        
    ) {
        sealed class RouteStep(
            open val departDateTime: LocalDateTime,
        ) {
            data class SubwayRouteStep(
                override val departDateTime: LocalDateTime,

                val subwayLine: SubwayLine,

                val stations: List<SubwayStation>
            ) : RouteStep(departDateTime = departDateTime) {

                data class SubwayLine(
                    val subwayLineId: SubwayLineId,

                    val number: String,

                    val name: String,

                    val color: Color,

                    val directionName: String? = null,
                    
                    val icon: String?
                ) {
                    fun generateLineNumberImage(context: Context): Drawable? {
                        return if (icon != null) {
                            // When loadRouteIcon returns null, the drawn numbered circle is used
                            // instead.
                            loadRouteIcon(context, icon) ?: generateLineNumberImage(context, color, number)
                        } else {
                            generateLineNumberImage(context, color, number)
                        }
                    }
                    
                    fun generateLineTransitionImage(context: Context): Drawable? = generateLineTransitionImage(context, color)
                }

                data class SubwayStation(
                    val subwayStationId: SubwayStationId,

                    val subwayLine: SubwayLine,

                    val name: String,

                    val number: String,

                    val color: Color,

                    val pathStopId: String,

                    val departDateTime: LocalDateTime,
                ) {
                    fun generateLineNumberImage(context: Context): Drawable? = generateLineNumberImage(context, color, number)
                }

                companion object {

                    fun generateLineNumberImage(context: Context, color: Color, number: String): Drawable? {
                        // line "14" gets the MCC icon instead of a numbered circle
                        if (number == "14") {
                            return generateMccLineImage(context)
                        }

                        val tWidth = context.dpToPx(24f)
                        // Half the bitmap width serves as both centre and radius, so the circle
                        // fills the square; an odd width such as 63 px gives 31 after integer
                        // division.
                        val center = (tWidth / 2).toFloat()
                        val bitmap = Bitmap.createBitmap(tWidth, tWidth, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        val paint = Paint().apply {
                            this.isAntiAlias = true
                            this.isDither = true
                            this.isFilterBitmap = true
                        }

                        // The same paint is reused, so its colour is set to the line colour for
                        // the circle and then to white for the text.
                        paint.color = color.valueInt
                        canvas.drawCircle(center, center, center, paint)

                        paint.color = android.graphics.Color.WHITE
                        // Numbers of up to two characters get 15dp text, longer ones 12dp, so they
                        // fit inside the 24dp circle.
                        val font = if (number.length <= 2) 15.0f else 12.0f
                        paint.apply {
                            this.textSize = context.dpToPx(font).toFloat()
                            this.typeface = Typeface.create("MoscowSans", Typeface.BOLD)
                            this.textAlign = Paint.Align.CENTER
                        }
                        val xPos = canvas.width / 2
                        // Shifts the baseline so the glyphs sit vertically centred: ascent is
                        // negative and descent positive, so with ascent -14, descent 4 and height
                        // 48 the baseline lands at 24 + 5 = 29.
                        val yPos = canvas.height / 2 - (paint.descent() + paint.ascent()) / 2
                        canvas.drawText(number, xPos.toFloat(), yPos, paint)

                        return BitmapDrawable(context.resources, bitmap)
                    }

                    fun generateMccLineImage(context: Context): Drawable? {
                        val iconRes = R.drawable.common___mcc_line
                        val tWidth = context.dpToPx(24f)
                        val canvas = Canvas()
                        val bitmap = Bitmap.createBitmap(tWidth, tWidth, Bitmap.Config.ARGB_8888)
                        canvas.setBitmap(bitmap)
                        // If the resource cannot be loaded, a blank transparent bitmap of the same
                        // size is still returned.
                        val unwrappedDrawable = ContextCompat.getDrawable(context, iconRes)
                        unwrappedDrawable?.apply {
                            // Bounds must be set before drawing, because a drawable with empty
                            // bounds draws nothing into the canvas.
                            setBounds(0, 0, tWidth, tWidth)
                            draw(canvas)
                        }
                        return BitmapDrawable(context.resources, bitmap)
                    }

                    fun generateLineTransitionImage(context: Context, color: Color?): Drawable? {
                        val returnView = LayoutInflater.from(context)
                            .inflate(
                                R.layout.main__building_single_transport_route_card___subway_transition,
                                null
                            )
                        returnView.findViewById<ImageView>(R.id.background).apply {
                            // A null colour leaves the background tint defined in the layout
                            // unchanged.
                            if (color != null) {
                                setColorFilter(color.valueInt)
                            }
                        }

                        return returnView.toDrawable(context)
                    }
                }
            }

            
        }
    }

    companion object {
    }
}
