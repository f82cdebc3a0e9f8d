/*
 * Loads start-ride state with three independent bike requests: whether riding is enabled, the last
 * rental and the active rental. Each method builds a call from getDefaultRequestService(), keeps
 * the Call in a field and enqueues it. Its callback then writes the result into the matching
 * LiveData. Unsuccessful or failed responses become false or null, and dispose() cancels the calls
 * that are held.
 */
package ru.garratra.ui.bike.start_ride

import android.app.Application

import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseViewModel
import ru.garratra.base.data.model.active_rent.BikeLastRental
import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.data.bike.BikeUserInfo

class StartRideViewModel(application: Application) : BaseViewModel(application) {

    val bikeEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val bikeLastRental: MutableLiveData<BikeLastRental> = MutableLiveData()
    val bikeRental: MutableLiveData<BikeRental> = MutableLiveData()

    /**
     * Each field holds only the latest call of its kind, so calling a method again overwrites it
     * and dispose() can cancel only that latest request.
     */
    private var bikeBaseUserInfoCall: Call<BikeUserInfo?>? = null
    private var bikeLastRentCall: Call<BikeLastRental?>? = null
    private var bikeRentalCall: Call<BikeRental?>? = null

    fun checkPermissionEnabled() {
        bikeBaseUserInfoCall = getDefaultRequestService().bikeBaseUserInfo()
        bikeBaseUserInfoCall?.enqueue(object : Callback<BikeUserInfo?> {
            override fun onResponse(call: Call<BikeUserInfo?>, response: Response<BikeUserInfo?>) {
                if (response.isSuccessful) {
                    // A successful response with an empty body returns without posting anything,
                    // so bikeEnabled keeps its previous value.
                    val bikeInfo = response.body() ?: return
                    if (bikeInfo.enabled != null) {
                        bikeEnabled.setValue(bikeInfo.enabled)
                    } else {
                        bikeEnabled.setValue(false)
                    }
                } else {
                    bikeEnabled.setValue(false)
                }
            }

            override fun onFailure(call: Call<BikeUserInfo?>, t: Throwable) {
                bikeEnabled.setValue(false)
            }
        })
    }

    fun getLastRent() {
        bikeLastRentCall = getDefaultRequestService().bikeLastRent()
        bikeLastRentCall?.enqueue(object : Callback<BikeLastRental?> {
            override fun onResponse(call: Call<BikeLastRental?>, response: Response<BikeLastRental?>) {
                val lastRental = response.body()
                // A null body is handled like an unsuccessful response, and null is posted.
                if (lastRental != null && response.isSuccessful) {
                    bikeLastRental.setValue(lastRental)
                } else {
                    bikeLastRental.setValue(null)
                }
            }

            override fun onFailure(call: Call<BikeLastRental?>, t: Throwable) {
                bikeLastRental.setValue(null)
            }
        })
    }

    fun getActiveRental() {
        bikeRentalCall = getDefaultRequestService().bikeActiveRental()
        bikeRentalCall?.enqueue(object : Callback<BikeRental?> {
            override fun onResponse(call: Call<BikeRental?>, response: Response<BikeRental?>) {
                val rental = response.body()
                // Unlike getLastRent, a successful response posts its body even when that body is
                // null, so observers of bikeRental must accept null.
                if (response.isSuccessful) {
                    bikeRental.setValue(rental)
                } else {
                    bikeRental.setValue(null)
                }
            }

            override fun onFailure(call: Call<BikeRental?>, t: Throwable) {
                bikeRental.setValue(null)
            }
        })
    }

    fun dispose() {
        // Retrofit reports a cancelled enqueued call through onFailure, so cancelling can still
        // push false or null into the LiveData.
        bikeBaseUserInfoCall?.cancel()
        bikeLastRentCall?.cancel()
        bikeRentalCall?.cancel()
    }
}
