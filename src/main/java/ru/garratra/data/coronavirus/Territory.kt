/*
 * A map territory read through Gson, with its outline and center kept as raw GeoJSON strings that
 * are parsed on every property read. Four lookups turn the single crowd_color label into display
 * values: an overlay color, an indicator drawable, a status text resource and a park icon. Each
 * lookup treats "gray" and "grey" the same. Any other label, including another letter case, throws
 * IllegalArgumentException, so crowd_color must be one of the known labels before any lookup is
 * called.
 */
package ru.garratra.data.coronavirus

import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point

import ru.garratra.R
import ru.garratra.base.data.BaseData

data class Territory(
    @SerializedName("distance") val distance: Int,
    @SerializedName("polygon") val polygon: String?,
    @SerializedName("crowd_color") val crowd_color: String,
    @SerializedName("center") val center: String?
) : BaseData() {

    // Center point parsed from its GeoJSON string
    val center_2: Point?
        get() = if (center == null) null else Point.fromJson(center)

    // Territory outline parsed from its GeoJSON string
    val multiPolygon: MultiPolygon?
        get() = if (polygon == null) null else MultiPolygon.fromJson(polygon)

    /**
     * Returns #AARRGGBB strings that all share the alpha B2, so "red" gives alpha B2 over RGB
     * e63d3d.
     */
    fun getColor(): String {
        return when (crowd_color) {
            "yellow" -> "#B2ffae50"
            "red" -> "#B2e63d3d"
            "gray", "grey" -> "#B29f9f9f"
            "green" -> "#B294d87c"
            else -> throw IllegalArgumentException()
        }
    }

    fun getIndicatorIcon(): Int {
        return when (crowd_color) {
            "yellow" -> R.drawable.ic_ellipse_51
            "red" -> R.drawable.ic_ellipse_53
            "gray", "grey" -> R.drawable.ic_ellipse_54
            "green" -> R.drawable.ic_ellipse_52
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Returns a string resource id rather than text, so the caller resolves it against a Context.
     */
    fun getStatusText(): Int {
        return when (crowd_color) {
            "yellow" -> R.string.postpone_visit
            "red" -> R.string.visit_on_another_time
            "gray", "grey" -> R.string.closed_for_visit
            "green" -> R.string.open_for_visit
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Here "gray" and "grey" sit in separate branches but still give the same icon.
     */
    fun getParkIcon(): Int {
        return when (crowd_color) {
            "yellow" -> R.drawable.ic_icon_park_orange
            "red" -> R.drawable.ic_icon_park_red
            "gray" -> R.drawable.ic_icon_park
            "grey" -> R.drawable.ic_icon_park
            "green" -> R.drawable.ic_icon_park_green
            else -> throw IllegalArgumentException()
        }
    }

}
