/*
 * Retrofit callback for a bicycle-step parking request. Both outcomes first run the caller's
 * lambda that ends progress. A usable body then goes to the shared card manager as a parking card,
 * and anything else shows a short generic error toast.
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

class BicycleParkingPriceCallback(

    private val finishProgress: () -> Unit,
    private val applicationContext: MGPApplication
) : Callback<ParkingFull> {

    override fun onResponse(call: Call<ParkingFull>, response: Response<ParkingFull>) {
        var parkingCard = response.body()

        // Runs before the branch so the progress indicator also ends on error responses.
        finishProgress.invoke()
        // A successful status with a null body is still treated as an error.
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
     * Network or processing failure; the throwable is dropped and only the generic toast appears.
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
