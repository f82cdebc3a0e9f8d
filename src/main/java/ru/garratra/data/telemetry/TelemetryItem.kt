/*
 * Holds one vehicle's telemetry record and picks its icon. getDrawableId checks the cityShuttle
 * and electrobus flags, then the shuttleType string, then getType() from BaseData, and falls back
 * to the bus icon. The colour is taken from the attached TelemetryDetail.
 */
package ru.garratra.data.telemetry

import android.content.Context
import ru.garratra.R
import ru.garratra.base.data.BaseData

class TelemetryItem(
    val invalid: Int,
    val wifi: Int,
    val conditioner: Int,
    var serialId: String,
    var number: String,
    var endStopName: String,
    var telemetryTransportDetail: TelemetryDetail,
    val cityShuttle: Boolean,
    val electrobus: Boolean,
    val sbershuttle: Boolean,
    val shuttleType: String?,
    val garageNum: String,
    val color: String?,
    val fontColor: String?,
    val routeId: String,
    val congestion: Int?,
    val congestionRealtime: Boolean?
) : BaseData() {
    private fun isSberShuttle(): Boolean {
        return shuttleType?.let { it == "sber-shuttle" } ?: false
    }

    fun getColor(ctx: Context): Int {
        return telemetryTransportDetail.getColor(ctx)
    }

    override fun getDrawableId(): Int {
        // The first matching branch wins, so a vehicle with both cityShuttle and electrobus set
        // shows the shuttle icon, and either flag beats shuttleType and type.
        return when {
            cityShuttle -> R.drawable.ic_shuttle_stop_info
            electrobus -> R.drawable.ic_electrobus_stop_info
            isSberShuttle() -> R.drawable.ic_sber_shuttle
            getType() == "tram" -> R.drawable.ic_tram_stop_info
            getType() == "trolleybus" -> R.drawable.ic_troll_stop_info
            else -> R.drawable.ic_bus_stop_info
        }
    }
}
