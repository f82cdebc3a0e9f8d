package ru.garratra.card.view.rating

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * The personal rating form has no answer to show: the thanks screen is already up.
 */
class SendRateWithDataCallback : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!response.isSuccessful) Timber.w("sendRateForm: HTTP %d", response.code())
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        Timber.e(t)
    }
}
