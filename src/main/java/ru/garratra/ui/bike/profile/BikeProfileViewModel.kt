/*
 * Performs the two network calls behind the bike profile screen and turns their outcomes into
 * LiveData values. It extends the ticket-list view model, which supplies getDefaultRequestService.
 * In every result, null means a failure: bikeEnabled carries the enabled flag, and restorePin
 * carries true on success. restoreErrorTime is filled from an error body before restorePin is
 * posted. Only the latest call of each kind is kept, so dispose can cancel it.
 */
package ru.garratra.ui.bike.profile

import android.app.Application

import androidx.lifecycle.MutableLiveData

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.data.bike.BikeUserInfo
import ru.garratra.ui.bike.buy_ticket.ticket_list.BikeBuyTicketViewModel

class BikeProfileViewModel(application: Application) : BikeBuyTicketViewModel(application) {
    /**
     * Each new request overwrites these fields, so dispose can reach only the latest call of each
     * kind.
     */
    private var callBikeInfo: Call<BikeUserInfo?>? = null
    private var callPin: Call<ResponseBody?>? = null
    // Minutes until the PIN may be requested again
    var restoreErrorTime: Int? = null
    val bikeEnabled: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    val restorePin: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    /**
     * Non-2xx responses, an empty body and transport failures all post null, which the activity
     * treats as an error that closes the screen.
     */
    fun getBaseUserInfo() {
        callBikeInfo = getDefaultRequestService().bikeBaseUserInfo()
        if (callBikeInfo != null) callBikeInfo!!.enqueue(object : Callback<BikeUserInfo?> {
            override fun onResponse(call: Call<BikeUserInfo?>, response: Response<BikeUserInfo?>) {
                if (response.isSuccessful) {
                    val bikeUserInfo: BikeUserInfo? = response.body()
                    if (bikeUserInfo != null) bikeEnabled.setValue(bikeUserInfo.enabled) else bikeEnabled.setValue(null)
                } else bikeEnabled.setValue(null)
            }

            override fun onFailure(call: Call<BikeUserInfo?>, t: Throwable) {
                bikeEnabled.setValue(null)
            }
        })
    }

    fun restoreUserPin() {
        callPin = getDefaultRequestService().bikeRestoreUserPin()
        if (callPin != null) callPin!!.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                // A 2xx response posts true; otherwise the error body is read as JSON for
                // params.secondsToRetry.
                if (response.isSuccessful) restorePin.setValue(true) else if (response.errorBody() != null) {
                    try {
                        val errorBody: String = response.errorBody()!!.string()
                        val jsonObject = JSONObject(errorBody)
                        if (jsonObject.has("params")) if (jsonObject.getJSONObject("params").has("secondsToRetry")) {
                            val secondsToRetry: Int = jsonObject.getJSONObject("params").getInt("secondsToRetry")
                            // Integer division rounds down: 150 seconds gives 2 minutes and 59
                            // gives 0. Without the field, the previous value stays.
                            restoreErrorTime = secondsToRetry / 60
                        }
                        // Posted after restoreErrorTime is set, so the observer reads the new
                        // minute count.
                        restorePin.setValue(null)
                    } catch (e: Exception) {
                        restorePin.setValue(null)
                    }
                } else restorePin.setValue(null)
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                restorePin.setValue(null)
            }
        })
    }

    fun dispose() {
        // Retrofit reports a cancelled call through onFailure, so these cancellations post null.
        if (callBikeInfo != null) callBikeInfo!!.cancel()
        if (callPin != null) callPin!!.cancel()
    }
}
