/*
 * Holds a bike station's display state for a card as LiveData values. updateData stores the
 * station and publishes its number, its distance from the application's current location, its
 * address and one entry per bike type. setFavorite changes the favorite flag at once, then sends
 * an add or remove request, and turns the flag back if the request fails or is rejected.
 * updateData must run first, because setFavorite does nothing while no station is stored.
 */
package ru.garratra.card.view.bicycles

import android.app.Application

import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

import ru.garratra.BaseViewModel
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.bike.BikeData
import ru.garratra.data.bike.BikeType
import ru.garratra.main.MainActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class BicycleViewModel(
    application: Application,
    private val stringResourcesMap: Map<String, String>
) : BaseViewModel(application) {

    /**
     * Current station, shared by updateData, setFavorite and the identity check in revertFavorite;
     * null until updateData runs.
     */
    private var bikeData: BikeData? = null

    val stationNumber = MutableLiveData<String>()
    val stationDistance = MutableLiveData<String>()
    val stationAddress = MutableLiveData<String?>()
    val stationTypeList = MutableLiveData<List<BikeType>>()
    val stationIsFavorite = MutableLiveData<Boolean?>()

    fun updateData(data: BikeData) {
        bikeData = data
        stationNumber.value = "№ ${data.number}"

        // Distance is measured from the location held by the application, so it reflects that
        // location at the moment of the call.
        val currentLocation = (getApplication<MGPApplication>()).currentLocation
        val distance = Utils.getDistance(currentLocation, bikeData?.latLng)
        stationDistance.value = CommonUtils.getDistanceString((getApplication<MGPApplication>()).baseContext, distance)
        stationAddress.value = bikeData?.address
        setBikeTypeList(bikeData)
    }

    /**
     * Builds one BikeType per type string, in the station's order. Only "ordinary" and "electric"
     * are mapped. Any other type keeps an empty name and gets zero counts and icon 0. A null type
     * list publishes an empty list.
     */
    private fun setBikeTypeList(bikeData: BikeData?) {
        val list: MutableList<BikeType> = arrayListOf()
        bikeData?.bikeTypes?.forEach { type: String ->
            var typeStringName: String? = ""
            if (type == "ordinary") {
                typeStringName = stringResourcesMap["ordinary"]
            } else if (type == "electric") {
                typeStringName = stringResourcesMap["electric"]
            }

            // For example, an "ordinary" type with 3 available bikes and 5 free slots gives
            // current 3, places 5 and total 8.
            var currentBikes = when (type) {
                "ordinary" -> bikeData.availableBikes
                "electric" -> bikeData.availableElectricBikes
                else -> 0
            }
            var currentPlaces = when (type) {
                "ordinary" -> bikeData.freeSlots
                "electric" -> bikeData.freeElectricSlots
                else -> 0
            }
            // Total capacity is available bikes plus free slots, unknown when bike count is missing
            var totalPlaces = when (type) {
                "ordinary" -> currentBikes?.let { (it + (bikeData.freeSlots?.toInt() ?: 0)) }
                "electric" -> currentBikes?.let { (it + (bikeData.freeElectricSlots?.toInt() ?: 0)) }
                else -> 0
            }
            val iconRes = when (type) {
                "ordinary" -> R.drawable.ic_bicycle_mechanical
                "electric" -> R.drawable.ic_bicycle_electro
                else -> 0
            }

            // True when the station offers at most one bike type.
            val b = (bikeData.bikeTypes?.size ?: 0) <= 1
            list.add(BikeType(typeStringName, currentBikes, currentPlaces, totalPlaces, iconRes, b))
        }
        stationTypeList.value = list
    }

    /**
     * Reads isFavorite before setFavorite toggles it, so a current favorite leads to a removal
     * request and anything else to an add request.
     */
    private fun getFavoriteCall(bikeData: BikeData): Call<ResponseBody> {
        return if (bikeData.isFavorite) {
            getApplication<MGPApplication>().defaultRequestService.removeBikeStationFromFavorite(bikeData.id)
        } else {
            getApplication<MGPApplication>().defaultRequestService.addBikeStationToFavorite(bikeData.id)
        }
    }

    /**
     * Publishes only if this station is still the one shown, so a late reply for an earlier
     * station does not overwrite the current card.
     */
    private fun revertFavorite(data: BikeData) {
        data.isFavorite = !data.isFavorite
        if (data === bikeData) {
            stationIsFavorite.value = data.isFavorite
        }
    }

    fun setFavorite() {
        bikeData?.let {
            // The callback keeps the station as it was when the call was made, and a revert
            // applies to that object.
            getFavoriteCall(it).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (!response.isSuccessful) {
                        revertFavorite(it)
                        return
                    }
                    // The map's favorite stops are refreshed only when the current activity is
                    // MainActivity.
                    val context = MGPApplication.getCurrentActivity()
                    if (context is MainActivity) {
                        MapHelpersKit.getFavoriteStopsMapIcon().getFavoriteStops()
                    }
                    // By now the flag has been toggled, so the event is reported only after an
                    // add.
                    if (bikeData?.isFavorite!!) {
                        Analytics.reportEvent("add_favorite_velostation", bikeData?.id)
                    }
                }

                // Network errors also undo the local toggle.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.printStackTrace()
                    revertFavorite(it)
                }

            })

            // The state is toggled locally without waiting for the server response
            bikeData?.also{
                it.isFavorite = !it.isFavorite!!
            }

            // A failed or rejected request reverts this value.
            stationIsFavorite.value = bikeData?.isFavorite
        }
    }
}
