/*
 * Sends a wireless network BSSID to the backend through the application's request service and
 * shows a rating card for the returned vehicle. The call is asynchronous, so the card appears
 * later on the response callback.
 */
package ru.garratra.main.helpers

import android.app.Activity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.data.rate.RatePush
import ru.garratra.data.rate.VehicleData
import ru.garratra.utils.MapHelpersKit

class RateVehicleHelper {

    fun getRatePush(ctx: Activity, bssid: String) {
        var application = ctx.application as MGPApplication
        application.defaultRequestService
                .ratePush(RatePush(bssid))
                .enqueue(object : Callback<VehicleData> {
                    override fun onResponse(call: Call<VehicleData>, response: Response<VehicleData>) {
                        val data = response.body()
                        // A null body, as Retrofit gives for error responses, shows no card.
                        data?.let {
                            MapHelpersKit.cardManager.showVehicleRatingCard(it)
                        }
                    }

                    override fun onFailure(call: Call<VehicleData>, error: Throwable) {
                        // Failures are only logged; the user sees nothing.
                        error.printStackTrace()
                    }
                })
    }
}
