/*
 * Retrofit callback for a stop request: a successful response with a body opens the stop's map
 * card and moves the camera to the stop's coordinates.
 */
package ru.garratra.main.helpers

import android.content.Context
import com.mapbox.mapboxsdk.geometry.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.data.stop.Stop
import ru.garratra.utils.MapHelpersKit

class DeepLinkHelperBusStopCallback(private val context: Context) : Callback<Stop> {

    override fun onResponse(call: Call<Stop>, response: Response<Stop>) {
        // Error statuses are dropped before the body is read.
        if (!response.isSuccessful) return
        val stop = response.body() ?: return
        // The context must implement BuildRouteToCardListener, or this cast throws
        // ClassCastException.
        MapHelpersKit.cardManager.showMapObjectCard(
                stop,
                context as DefaultBaseCardView.BuildRouteToCardListener
        )
        MapHelpersKit.mapUiHelper.moveCameraToPosition(context, LatLng(stop.lat, stop.lon), true)
    }

    override fun onFailure(call: Call<Stop>, t: Throwable) {
    }
}
