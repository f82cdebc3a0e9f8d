/*
 * Loads the bike user's profile and contract list with asynchronous requests and publishes each
 * result in its own LiveData. Both calls return at once and the results arrive later through
 * callbacks, so the screen must observe the LiveData instead of reading values right after
 * calling.
 */
package ru.garratra.ui.bike.buy_ticket.ticket_list

import android.app.Application

import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseViewModel
import ru.garratra.data.bike.BikeContractItem
import ru.garratra.data.bike.BikeFullUserInfo

open class BikeBuyTicketViewModel(application: Application) : BaseViewModel(application) {
  val bikeFullUserInfo = MutableLiveData<BikeFullUserInfo?>()
  val bikeContractList = MutableLiveData<ArrayList<BikeContractItem>?>()

  /**
   * With checkContract true, a successful profile whose contract is null is published as null, the
   * same as an HTTP error, an empty body or a network failure. With false, the body is published
   * as received.
   */
  fun getFullUserInfo(checkContract: Boolean = true) {
    getDefaultRequestService().bikeBaseFullUserInfo().enqueue(object : Callback<BikeFullUserInfo?> {
      override fun onResponse(call: Call<BikeFullUserInfo?>, response: Response<BikeFullUserInfo?>) {
        if (response.isSuccessful) {
          val info = response.body()
          if (checkContract) {
            if (info != null && info.contract == null) {
              bikeFullUserInfo.value = null
            } else {
              bikeFullUserInfo.value = info
            }
          } else {
            bikeFullUserInfo.value = info
          }
        } else {
          bikeFullUserInfo.value = null
        }
      }

      override fun onFailure(call: Call<BikeFullUserInfo?>, t: Throwable) {
        bikeFullUserInfo.value = null
      }
    })
  }

  fun getContractList() {
    getDefaultRequestService().bikeContracts().enqueue(object : Callback<ArrayList<BikeContractItem>?> {
      override fun onResponse(call: Call<ArrayList<BikeContractItem>?>, response: Response<ArrayList<BikeContractItem>?>) {
        if (response.isSuccessful) {
          val list = response.body()
          // A null body or a failed request leaves the previous list in place.
          if (list != null)
            bikeContractList.value = list
        }
      }

      override fun onFailure(call: Call<ArrayList<BikeContractItem>?>, t: Throwable) {

      }

    })
  }
}
