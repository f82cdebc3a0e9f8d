/*
 * Loads what the bike ticket info screen shows and publishes it through LiveData. getBikeTariff
 * starts two independent Retrofit calls: one for the contract info of the given id and one for the
 * user's "velobike" offers. Each result goes into its own LiveData. An unsuccessful response or a
 * failed call posts null, so observers must treat null as "not available". The two responses can
 * arrive in either order.
 */
package ru.garratra.ui.bike.buy_ticket.ticket_info

import android.app.Application
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseViewModel
import ru.garratra.data.bike.BikeContractInfo
import ru.garratra.data.scooters.OffersData

class BikeTicketInfoViewModel(application: Application): BaseViewModel(application) {
    val bikeTariff = MutableLiveData<BikeContractInfo>()
    val offer = MutableLiveData<OffersData>()

    /**
     * Both requests are queued at once. Retrofit delivers the callbacks on the main thread on
     * Android, which is why assigning value directly is allowed.
     */
    fun getBikeTariff(id: String){
        getDefaultRequestService()
            .getBikeContractInfo(id)
            .enqueue(object : Callback<BikeContractInfo> {
                override fun onResponse(
                    call: Call<BikeContractInfo>,
                    response: Response<BikeContractInfo>
                ) {
                    if (response.isSuccessful) {
                        // A successful response can still have an empty body, and then null is
                        // posted as well.
                        bikeTariff.value = response.body()
                    } else {
                        bikeTariff.value = null
                    }
                }

                override fun onFailure(call: Call<BikeContractInfo>, t: Throwable) {
                    bikeTariff.value = null
                }

            })

        getDefaultRequestService()
            .getUserOffers("velobike")
            .enqueue(object : Callback<OffersData> {
                override fun onResponse(
                    call: Call<OffersData>,
                    response: Response<OffersData>
                ) {
                    if (response.isSuccessful) {
                        // The offers are stored as returned, without reference to the id passed to
                        // getBikeTariff.
                        offer.value = response.body()
                    } else {
                        offer.value = null
                    }
                }

                override fun onFailure(call: Call<OffersData>, t: Throwable) {
                    offer.value = null
                }

            })
    }
}
