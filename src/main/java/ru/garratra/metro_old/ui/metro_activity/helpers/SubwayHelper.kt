/*
 * Runs two lookups against the shared metro request service. getSubwayInfo passes the station id
 * straight through. getNearSubwayStation first finds a position on the device through
 * lastKnownLocation and only then asks the server. The class keeps no state, so each call makes a
 * fresh request.
 */
package ru.garratra.metro_old.ui.metro_activity.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.data.stop.subway.SubwayNearItem
import ru.garratra.metro_old.data.SubwayDetailInfo
import ru.garratra.metro_old.server.RetrofitClientInstance

/**
 * Loads station data for the metro screen through the metro request service. Every callback gets
 * null when the answer is missing or the request fails.
 */
class SubwayHelper {

    fun getSubwayInfo(stationId: String, callback: (SubwayDetailInfo?) -> Unit) {
        RetrofitClientInstance.requestService.getSubwayById(stationId).enqueue(object : Callback<SubwayDetailInfo> {
            override fun onResponse(call: Call<SubwayDetailInfo>, response: Response<SubwayDetailInfo>) {
                // body() is also null for an error status, so a non-2xx answer reaches the
                // callback as null.
                callback(response.body())
            }

            override fun onFailure(call: Call<SubwayDetailInfo>, t: Throwable) {
                callback(null)
            }
        })
    }

    /**
     * The station nearest to the last known position; nothing is asked without the location
     * permission or a known position.
     */
    fun getNearSubwayStation(context: Context, callback: (SubwayNearItem?) -> Unit) {
        // With no position, the callback runs synchronously inside this call, before any request
        // is made.
        val location = lastKnownLocation(context) ?: return callback(null)
        // The position goes out as "lat,lon" text, for example "55.75,37.62", with a limit of one
        // station.
        RetrofitClientInstance.requestService
            .getNearSubwayLimit("${location.latitude},${location.longitude}", 1)
            .enqueue(object : Callback<List<SubwayNearItem>> {
                override fun onResponse(call: Call<List<SubwayNearItem>>, response: Response<List<SubwayNearItem>>) {
                    // Only the first item is used; an empty list or a null body gives null.
                    callback(response.body()?.firstOrNull())
                }

                override fun onFailure(call: Call<List<SubwayNearItem>>, t: Throwable) {
                    callback(null)
                }
            })
    }

    private fun lastKnownLocation(context: Context): Location? {
        // Either fine or coarse permission is enough; only when both are missing does it return
        // null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        // Each enabled provider is asked for its last fix, and a provider that throws is skipped.
        // The newest fix wins: a gps fix with time 1000 loses to a network fix with time 2000.
        return manager.getProviders(true)
            .mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
    }
}
