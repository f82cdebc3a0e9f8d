/*
 * Retrofit callback for a walking-step parking request. It calls the progress-ending lambda first
 * in every case, then opens a parking card when the response succeeded with a body. Otherwise it
 * shows a short generic error toast built with the application context.
 */
package ru.garratra.route

import android.widget.Toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.parking.ParkingFull
import ru.garratra.utils.MapHelpersKit

class FootStepParkingPriceCallback(

    private val finishProgress: () -> Unit,
    private val applicationContext: MGPApplication
) : Callback<ParkingFull> {

    override fun onResponse(call: Call<ParkingFull>, response: Response<ParkingFull>) {
        var parkingCard = response.body()

        // Called ahead of the check so a failed status never leaves the loader running.
        finishProgress.invoke()
        // Both conditions are needed: an unsuccessful response or an empty body falls to the
        // toast.
        if (response.isSuccessful && parkingCard != null) {
            MapHelpersKit.cardManager.showParkingCard(parkingCard)
        } else {
            Toast.makeText(
                applicationContext,
                R.string.error_occurred,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The exception is not logged or shown; the user sees only the error text.
     */
    override fun onFailure(call: Call<ParkingFull>, t: Throwable) {
        finishProgress.invoke()
        Toast.makeText(
            applicationContext,
            R.string.error_occurred,
            Toast.LENGTH_SHORT
        ).show()
    }
}
