/*
 * Requests subway stations near a coordinate and publishes them through subwayNearList.
 * getNearSubway formats the LatLng with Utils and enqueues an asynchronous Retrofit call, passing
 * 2 as its second argument. The callback writes the list on success, and observers receive null on
 * failure.
 */
package ru.garratra.card.view.common.near_subway_fragment

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.mapbox.mapboxsdk.geometry.LatLng

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseViewModel
import ru.garratra.data.stop.subway.SubwayNearItem
import ru.garratra.utils.Utils

class NearSubwayCardViewModel(application: Application) : BaseViewModel(application) {

    val subwayNearList = MutableLiveData<List<SubwayNearItem>>()

    fun getNearSubway(latLng: LatLng) {

        val strParams = Utils.getLatLngString(latLng)
        val retrofitClient = getDefaultRequestService()

        retrofitClient
            .getNearSubway(strParams, 2)
            .enqueue(object : Callback<List<SubwayNearItem>>{
                override fun onFailure(call: Call<List<SubwayNearItem>>, t: Throwable) {
                    // Network errors clear the list to null, the same as an unsuccessful HTTP
                    // status.
                    subwayNearList.value = null
                }

                override fun onResponse(call: Call<List<SubwayNearItem>>, response: Response<List<SubwayNearItem>>) {
                    if (response.isSuccessful) {
                        // A successful response with no body returns early and leaves the last
                        // value unchanged.
                        val responseInfo: List<SubwayNearItem> = response.body() ?: return
                        subwayNearList.value = responseInfo
                    }else{
                        subwayNearList.value = null
                    }
                }
            })
    }
}
