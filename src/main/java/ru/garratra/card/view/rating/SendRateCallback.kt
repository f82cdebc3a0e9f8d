package ru.garratra.card.view.rating

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The server answers a sent rating with its id. When the user filled in the personal form, the form
 * follows under that id.
 */
class SendRateCallback(
    private val needSendData: Boolean,
    private val cardView: VehicleRatingCardView
) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val ratingId = response.body() ?: return
        if (needSendData) cardView.sendRateWithData(ratingId)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        t.printStackTrace()
    }
}
