/*
 * Loads the bike statistics through the request service inherited from BikeBuyTicketViewModel. The
 * result is published in a LiveData that BikeHistoryActivity observes.
 */
package ru.garratra.ui.bike.profile.history

import android.app.Application
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.data.bike.BikeStatistic
import ru.garratra.ui.bike.buy_ticket.ticket_list.BikeBuyTicketViewModel

class BikeHistoryViewModel(application: Application) : BikeBuyTicketViewModel(application) {

    val bikeStatistic: MutableLiveData<BikeStatistic> = MutableLiveData()

    fun getStatistics() {
        val responseStatistic = getDefaultRequestService().bikeStatistic()
        responseStatistic.enqueue(
            object : Callback<BikeStatistic> {
                override fun onResponse(
                    call: Call<BikeStatistic>,
                    response: Response<BikeStatistic>
                ) {
                    // body() is null for a non-successful response, so observers receive null here
                    // as well as on failure.
                    bikeStatistic.value = response.body()
                }

                override fun onFailure(call: Call<BikeStatistic>, t: Throwable) {
                    // Null is the failure signal, which the activity treats as an error.
                    bikeStatistic.value = null
                }
            }
        )
    }

}
