/*
 * Retrofit callback for an electric station request: it marks the station as selected, moves the
 * camera to it and shows its card.
 */
package ru.garratra.main.helpers

import android.content.Context
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.data.electric.ElectricStation
import ru.garratra.utils.MapHelpersKit

class DeepLinkHelperElectricStationCallback(private val context: Context) : Callback<ElectricStation> {

    override fun onResponse(call: Call<ElectricStation>, response: Response<ElectricStation>) {
        // The HTTP status is not checked; any response carrying a body is used.
        val station = response.body() ?: return
        // If the helper is null, selection is skipped, while the camera and card steps still run.
        MapHelpersKit.electricStationsHelper?.selectedEStation?.value = station
        MapHelpersKit.mapUiHelper.moveCameraToPosition(context, station.latLng, false)
        MapHelpersKit.cardManager.showElectricCard(station)
    }

    override fun onFailure(call: Call<ElectricStation>, t: Throwable) {
        t.printStackTrace()
    }
}
