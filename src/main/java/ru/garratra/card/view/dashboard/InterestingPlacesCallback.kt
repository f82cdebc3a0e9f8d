package ru.garratra.card.view.dashboard

import android.view.View

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.data.interestingplace.InterestingPlace

/**
 * Hands the loaded interesting places to the dashboard row and hides its progress bar either way.
 */
class InterestingPlacesCallback(
    private val holder: DashBoardFullAdapter.DashBoardInterestingPlacesListViewHolder
) : Callback<List<InterestingPlace>> {

    override fun onResponse(call: Call<List<InterestingPlace>>, response: Response<List<InterestingPlace>>) {
        holder.setProgressBarVisibility(View.GONE)
        response.body()?.let { holder.updateData(it) }
    }

    override fun onFailure(call: Call<List<InterestingPlace>>, t: Throwable) {
        holder.setProgressBarVisibility(View.GONE)
        t.printStackTrace()
    }
}
