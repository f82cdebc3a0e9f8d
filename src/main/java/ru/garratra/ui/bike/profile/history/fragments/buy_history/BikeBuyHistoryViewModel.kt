/*
 * Loads the bike payment history and exposes it as LiveData for a screen to observe. Calling
 * getBikeRideHistory enqueues an asynchronous Retrofit request. Its callback stores the body on
 * success; on an error response or a network failure it stores null and shows a short error toast.
 */
package ru.garratra.ui.bike.profile.history.fragments.buy_history

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseViewModel
import ru.garratra.R
import ru.garratra.data.bike.BikePaymentHistory

class BikeBuyHistoryViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Null means no data: observers receive null after any failed request, and also when a
     * successful response has no body.
     */
    val bikePaymentHistory: MutableLiveData<BikePaymentHistory?> = MutableLiveData()

    fun getBikeRideHistory() {
        getDefaultRequestService().bikePaymentHistory().enqueue(object : Callback<BikePaymentHistory> {
            override fun onResponse(call: Call<BikePaymentHistory>, response: Response<BikePaymentHistory>) {
                if (response.isSuccessful) {
                    // Assigning value directly, rather than posting it, relies on Retrofit
                    // delivering callbacks on the Android main thread.
                    bikePaymentHistory.value = response.body()
                } else {
                    bikePaymentHistory.value = null
                    Toast.makeText(getApplication(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<BikePaymentHistory>, t: Throwable) {
                bikePaymentHistory.value = null
                Toast.makeText(getApplication(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        })
    }

}
