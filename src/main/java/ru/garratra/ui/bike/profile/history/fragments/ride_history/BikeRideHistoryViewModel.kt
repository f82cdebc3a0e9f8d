/*
 * Fetches the bike ride history and publishes it through LiveData. fetchBikeRideHistory enqueues
 * an asynchronous Retrofit call. A successful response puts its body into bikeRideHistory; an
 * error status or a transport failure stores null and shows a short error toast.
 */
package ru.garratra.ui.bike.profile.history.fragments.ride_history

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseViewModel
import ru.garratra.R
import ru.garratra.data.bike.BikeRideHistory

class BikeRideHistoryViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Observers should treat null as both "failed" and "empty body", because the callbacks make no
     * distinction between them.
     */
    val bikeRideHistory : MutableLiveData<BikeRideHistory?> = MutableLiveData()

    fun fetchBikeRideHistory() {
        getDefaultRequestService().bikeRideHistory().enqueue(object : Callback<BikeRideHistory> {
            override fun onResponse(call: Call<BikeRideHistory>, response: Response<BikeRideHistory>) {
                if (response.isSuccessful) {
                    // This uses a direct value assignment, which is only valid on the main thread,
                    // where Retrofit's Android callbacks run.
                    bikeRideHistory.value = response.body()
                } else {
                    bikeRideHistory.value = null
                    Toast.makeText(getApplication(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<BikeRideHistory>, t: Throwable) {
                bikeRideHistory.value = null
                Toast.makeText(getApplication(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        })
    }

}
