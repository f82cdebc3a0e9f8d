/*
 * Fetches a payment link from the server and publishes it through paymentUrl, which observers read
 * after calling getPaymentUrl. Each outcome, success or failure, writes exactly one value, and
 * null means no usable link came back.
 */
package ru.garratra.ui.payment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseViewModel
import ru.garratra.base.payment.PaymentLink
import ru.garratra.base.payment.PaymentManager
import ru.garratra.server.RequestService

class AddPaymentViewModel(application: Application) : BaseViewModel(application) {

    val paymentUrl = MutableLiveData<String>()

    /**
     * Null arguments fall back to the B2P processing name and an empty sector, so the request is
     * always sent.
     */
    fun getPaymentUrl(sector: String?, paymentProcessing: PaymentManager.PaymentProcessing?) {
        getDefaultRequestService().getPaymentLink(
            paymentProcessing?.processingName
                ?: PaymentManager.PaymentProcessing.B2P.processingName, sector ?: ""
        ).enqueue(object : Callback<PaymentLink> {
            override fun onResponse(call: Call<PaymentLink>, response: Response<PaymentLink>) {
                val paymentLink = response.body()
                // A non-2xx response and an empty body both end in the null branch below.
                if (response.isSuccessful && paymentLink != null) {
                    paymentUrl.value = paymentLink.link
                } else {
                    paymentUrl.value = null
                }
            }

            override fun onFailure(call: Call<PaymentLink>, t: Throwable) {
                paymentUrl.value = null
            }

        })
    }

}
