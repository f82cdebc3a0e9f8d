/*
 * Holds the current shuttle data and draws it on the map: each route variant becomes a colored
 * polyline with an edge icon at every stop. The route ids are then handed to the telemetry manager
 * as its filter. The same data, read through the helper MapHelpersKit returns, decides whether the
 * ticket screen opens.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.widget.Toast

import com.mapbox.mapboxsdk.geometry.LatLng

import ru.garratra.R
import ru.garratra.data.shuttle.Shuttle
import ru.garratra.data.shuttle.ShuttleRoute
import ru.garratra.ui.shuttle.ShuttleActivity
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.MapHelpersKit

class ShuttleHelper {

    @JvmField var shuttles: Shuttle? = null

    fun drawLines(ctx: Context) {
        // Clearing happens before the null check, so with no shuttles the map ends up empty and
        // the telemetry filter is left unchanged.
        MapHelpersKit.getTransportLines().removePolyLinesAndMarkers(ctx)

        if (MapHelpersKit.getSearchHelper().searchActive) {
            MapHelpersKit.getSearchHelper().dispose()
        }
        val latLngArr = ArrayList<LatLng>()
        if (shuttles == null) return
        shuttles?.run {
            for (ShuttleDetail in this.routes) {
                // A null route or variant throws at the !! operator.
                for (ShuttleRoute in ShuttleDetail!!.variants) {
                    drawShuttlePolyline(ctx, ShuttleRoute!!, ShuttleDetail.color)
                    latLngArr.addAll(
                        ShuttleRoute.latLongList
                    )
                }
            }
        }
        // One id per route, however many variants: two routes with three variants give two ids.
        val filteredShuttles = ArrayList<String>()
        shuttles?.run {
            if (this.routes != null)
                for (i in this.routes)
                    filteredShuttles.add(i!!.id)
        }
        MapHelpersKit.getTelemetryManager()?.setFilteredRouteIds(filteredShuttles)
    }

    private fun drawShuttlePolyline(
        ctx: Context,
        telemetryDetail: ShuttleRoute,
        color: String?
    ) {
        // Without a color this variant draws nothing, neither line nor stops; unreadable color
        // text makes Color.parseColor throw.
        val colorParsed = color?.let {
            Color.parseColor(it)
        } ?: return

        MapHelpersKit.getTransportLines().drawShuttlePolyline(
            ctx,
            telemetryDetail,
            colorParsed,
            true
        )

        val bmp =
            BitmapBuilder
                .getInstance()
                .getEdgeStopIcon(
                    ctx,
                    colorParsed,
                    true
                )

        telemetryDetail.stops.forEach { stop ->
            MapHelpersKit.getTransportLines().drawEdgeMarker(
                ctx,
                LatLng(
                    stop.lat,
                    stop.lon
                ),
                bmp
            )
        }
    }

    fun setShuttles(shuttles: Shuttle?) {
        this.shuttles = shuttles
    }

    fun showShuttleTicket(
        context: Context,
        troikaNumber: String,
        daysForValidation: Int,
        troikaValid: Boolean
    ) {
        // Context must be an Activity; the request code returns the result to it.
        if (MapHelpersKit.getShuttleHelper().getShuttles() == null) {
            Toast.makeText(
                context,
                R.string.error_occurred,
                Toast.LENGTH_SHORT
            ).show()
        } else
            ShuttleActivity.Companion.startActivity(
                context as Activity,
                MapHelpersKit.getShuttleHelper().getShuttles()!!,
                troikaNumber,
                daysForValidation,
                troikaValid,
                ActivityRequestHandler.RC_SHUTTLE_TICKET
            )
    }

    fun getShuttles(): Shuttle? {
        return this.shuttles
    }
}
