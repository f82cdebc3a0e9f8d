/*
 * Models a water transport route as Gson reads it from JSON, with nested types for its number
 * badge, colors, video, transfers, docks and each dock's schedule. It also builds the rounded
 * badge background for a route or a transfer. WaterRoute and Transfer both call the companion's
 * generateRouteBackgroundDrawable, passing whether their subtype alias equals ELECTRO_ROUTE_ALIAS
 * and their number's background color as an int. An electro subtype gets a fixed three-color
 * diagonal gradient from app resources instead of the color sent with the route.
 */
package ru.garratra.map.card.water_route.data.model

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

import ru.garratra.R
import ru.garratra.core.Color
import ru.garratra.core.extensions.dimensions.dpToPx

data class WaterRoute(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: RouteType,
    @SerializedName("name") val name: String,
    @SerializedName("number") val number: RouteNumber,
    @SerializedName("style") val style: Style,
    @SerializedName("geometry") val geometry: String,
    @SerializedName("info") val info: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("tripInfo") val tripInfo: String?,
    @SerializedName("mainPhoto") val mainPhoto: String?,
    @SerializedName("video") val video: RouteVideo?,
    @SerializedName("schema") val schema: String?,
    @SerializedName("transfers") val transfers: PersistentList<Transfer>,
    @SerializedName("docks") val docks: PersistentList<Dock>,
    @SerializedName("subtype") val subtype: RouteSubtype?,
    @SerializedName("shipIcon") val shipIcon: String?
) {

    /**
     * True only when a subtype is present and its alias exactly equals ELECTRO_ROUTE_ALIAS, case
     * included. A null subtype makes the safe call yield null, which never equals the constant, so
     * the result is false.
     */
    fun isElectroRouteSubtype(): Boolean {
        return subtype?.alias == ELECTRO_ROUTE_ALIAS
    }

    /**
     * Uses the companion's default corner radius of 8 dp. The number's background color is passed
     * even for electro routes, where the companion ignores it.
     */
    fun generateRouteBackgroundDrawable(context: Context): GradientDrawable {
        return generateRouteBackgroundDrawable(
            context = context,
            isElectroSubtype = isElectroRouteSubtype(),
            backgroundColor = number.backgroundColor.valueInt
        )
    }

    data class RouteType(
        @SerializedName("alias") val alias: String,
        @SerializedName("name") val name: String
    )

    data class RouteNumber(
        @SerializedName("backgroundColor") val backgroundColor: Color,
        @SerializedName("fontColor") val fontColor: Color,
        @SerializedName("value") val value: String
    )

    data class Style(
        @SerializedName("cardColor") val cardColor: Color,
        @SerializedName("delimiterColor") val delimiterColor: Color,
        @SerializedName("geometryColor") val geometryColor: Color
    )

    data class RouteVideo(
        @SerializedName("video") val videoUrl: String?,
        @SerializedName("preview") val previewUrl: String?
    )

    data class RouteSubtype(
        @SerializedName("alias") val alias: String,
        @SerializedName("name") val name: String
    )

    /**
     * A transfer carries its own type, number and subtype, so it can draw its badge without
     * looking up the full route it points to.
     */
    data class Transfer(
        @SerializedName("id") val id: String,
        @SerializedName("type") val type: RouteType,
        @SerializedName("name") val name: String,
        @SerializedName("number") val number: RouteNumber,
        @SerializedName("subtype") val subtype: RouteSubtype?
    ) {

        /**
         * Same rule as isElectroRouteSubtype, applied to the transfer's own subtype: a missing
         * subtype means not electro.
         */
        fun isElectroTransfer(): Boolean {
            return subtype?.alias == ELECTRO_ROUTE_ALIAS
        }

        /**
         * Shares the route's drawing code, so route and transfer badges with equal numbers and
         * subtypes look the same.
         */
        fun generateTransferBackgroundDrawable(context: Context): GradientDrawable {
            return generateRouteBackgroundDrawable(
                context = context,
                isElectroSubtype = isElectroTransfer(),
                backgroundColor = number.backgroundColor.valueInt
            )
        }
    }

    /**
     * lat and lon are plain doubles, and transfers lists the connections available at this dock.
     */
    data class Dock(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("mapIcon") val mapIcon: String,
        @SerializedName("nextDockId") val nextDockId: String?,
        @SerializedName("lat") val lat: Double,
        @SerializedName("lon") val lon: Double,
        @SerializedName("transfers") val transfers: PersistentList<Transfer>,
        @SerializedName("schedule") val schedule: PersistentList<Schedule>
    ) {

        /**
         * passed is nullable, so callers must tell false apart from an absent value.
         */
        data class Schedule(
            @SerializedName("passed") val passed: Boolean?,
            @SerializedName("item") val item: ScheduleDetails
        ) {

            data class ScheduleDetails(
                @SerializedName("absolute") val absolute: ScheduleTime,
                @SerializedName("relative") val relative: ScheduleTime,
                @SerializedName("ship") val ship: Ship,
                @SerializedName("ticket") val ticket: Ticket?,
                @SerializedName("position") val position: Position,
                @SerializedName("changes") val changes: Changes?
            ) {

                data class ScheduleTime(
                    @SerializedName("arrival") val arrival: String,
                    @SerializedName("departure") val departure: String
                )

                data class Ship(
                    @SerializedName("id") val id: String,
                    @SerializedName("name") val name: String,
                    @SerializedName("type") val type: ShipType,
                    @SerializedName("mainPhoto") val mainPhoto: String?
                ) {

                    data class ShipType(
                        @SerializedName("alias") val alias: String,
                        @SerializedName("name") val name: String
                    )
                }

                data class Ticket(
                    @SerializedName("url") val url: String?
                )

                data class Position(
                    @SerializedName("shoulder") val shoulder: String
                )

                /**
                 * The whole Changes object is optional on ScheduleDetails. Inside it, canceled is
                 * required and replacementShip may be null.
                 */
                data class Changes(
                    @SerializedName("canceled") val canceled: Boolean,
                    @SerializedName("replacementShip") val replacementShip: Ship?
                )
            }
        }
    }

    companion object {

        /**
         * The corners default is computed from the given context on each call, converting 8 dp to
         * pixels through dpToPx. Callers may pass their own pixel radius instead.
         */
        fun generateRouteBackgroundDrawable(
            context: Context,
            isElectroSubtype: Boolean,
            @ColorInt backgroundColor: Int,
            corners: Int = context.dpToPx(8f)
        ): GradientDrawable {
            return GradientDrawable().apply {
                // In the electro branch the backgroundColor argument is not used at all. Only the
                // three resource colors decide the fill.
                if (isElectroSubtype) {
                    val colors = intArrayOf(
                        ContextCompat.getColor(context, R.color.main__card__water_transport__electric_start),
                        ContextCompat.getColor(context, R.color.main__card__water_transport__electric_middle),
                        ContextCompat.getColor(context, R.color.main__card__water_transport__electric_end),
                    )
                    // TL_BR runs the gradient from the top-left corner to the bottom-right. The
                    // start, middle and end colors are spread in that order along the diagonal.
                    orientation = GradientDrawable.Orientation.TL_BR
                    setColors(colors)
                } else {
                    // ColorStateList.valueOf builds a list with a single color, so the fill stays
                    // the same in every view state.
                    color = ColorStateList.valueOf(backgroundColor)
                }
                // Set after either branch, so gradient and solid badges get the same rounded
                // shape.
                cornerRadius = corners.toFloat()
            }
        }

        /**
         * Private, so only the two isElectro checks compare against it, and each compares
         * case-sensitively with subtype.alias.
         */
        private const val ELECTRO_ROUTE_ALIAS = "ElectroRoute"
    }
}
