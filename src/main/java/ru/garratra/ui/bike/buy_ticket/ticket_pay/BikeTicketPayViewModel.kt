/*
 * Requests a payment URL for a ticket contract or for an outstanding debt and publishes it in
 * payUrl for the payment screen. Both entry points only build a different call and pass it to
 * getUrl, which handles every response.
 */
package ru.garratra.ui.bike.buy_ticket.ticket_pay

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseViewModel
import ru.garratra.R
import ru.garratra.data.bike.BikePayBody
import ru.garratra.data.bike.BikePayResponse

class BikeTicketPayViewModel(application: Application) : BaseViewModel(application) {
  val payUrl = MutableLiveData<String?>()

  fun getPayUrl(id: Int) {
    val body = BikePayBody(id)
    val call = getDefaultRequestService().bikePayContract(body)
    getUrl(call)
  }

  fun getDebtUrl() {
    val call = getDefaultRequestService().bikePayDebt()
    getUrl(call)
  }

  /**
   * An HTTP error, an empty body or a network failure posts null and shows a toast. The activity
   * reacts to null by finishing.
   */
  private fun getUrl(call: Call<BikePayResponse>){
  call.enqueue(object : Callback<BikePayResponse> {
    override fun onResponse(call: Call<BikePayResponse>, response: Response<BikePayResponse>) {
      if (response.isSuccessful && response.body() != null){
        payUrl.value = response.body()?.payment_url
      } else {
        payUrl.value = null
        Toast.makeText(getApplication(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
      }
    }

    override fun onFailure(call: Call<BikePayResponse>, t: Throwable) {
      payUrl.value = null
      Toast.makeText(getApplication(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
    }

  })
  }

}
