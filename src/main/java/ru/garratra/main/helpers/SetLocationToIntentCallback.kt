/*
 * Mirrors the start-point callback for the destination: it turns the reverse-geocoding answer into
 * toolbar text and the RouteHelper end point. The button is re-enabled first, and failures and
 * null bodies fall back to the coordinate string. Here the toolbar and end point are set before
 * the search list, and the search entry goes into slot 1. The stored end point keeps the original
 * latLng, not the address coordinates.
 */
package ru.garratra.main.helpers

import com.mapbox.mapboxsdk.geometry.LatLng

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.data.routes.Address
import ru.garratra.data.search.SearchResult
import ru.garratra.databinding.ActivityMainBinding
import ru.garratra.search.data.SearchItem
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * [Callback] вызываемый при преобразовании координат в адрес точки куда строится маршрут
 */
class SetLocationToIntentCallback(
    private val binding: ActivityMainBinding,
    private val latLng: LatLng,
    private val routeHelper: RouteHelper
) : Callback<Address> {

    override fun onFailure(call: Call<Address>, t: Throwable) {
        t.printStackTrace()
        binding.buildRouteMapButton.isEnabled = true
        MapHelpersKit.toolbarHelper.setRouteTo(
            Utils.getLatLngString(latLng)
        )
        routeHelper.resetPointTo(
            SearchResult(
                latLng.latitude,
                latLng.longitude,
                Utils.getLatLngString(latLng)
            )
        )
    }

    override fun onResponse(call: Call<Address>, response: Response<Address>) {
        binding.buildRouteMapButton.isEnabled = true
        val body = response.body()
        // A null body, for example from an error response, takes the same coordinate fallback as
        // onFailure.
        if (body == null) {
            MapHelpersKit.toolbarHelper.setRouteTo(
                Utils.getLatLngString(latLng)
            )
            routeHelper.resetPointTo(
                SearchResult(
                    latLng.latitude,
                    latLng.longitude,
                    Utils.getLatLngString(latLng)
                )
            )
            return
        }
        // The localized name is used for both the toolbar and the end point, even when it contains
        // "0.00".
        MapHelpersKit.toolbarHelper.setRouteTo(
            body.getNameWithLocale(
                routeHelper.ctx
            )
        )
        routeHelper.resetPointTo(
            SearchResult(
                latLng.latitude,
                latLng.longitude,
                body.getNameWithLocale(
                    routeHelper.ctx
                )
            )
        )
        // Names containing "0.00" leave the search list unchanged. Otherwise slot 1, the
        // destination entry, gets the address's own lat/lon and raw name. If the list value is
        // null, nothing is written.
        if (!body.getNameWithLocale(routeHelper.ctx).contains("0.00")) {
            MapHelpersKit.toolbarHelper.searchList.value?.set(
                1,
                SearchItem(
                    query = body.getNameWithLocale(
                        routeHelper.ctx
                    ),
                    searchResult = SearchResult(
                        body.lat,
                        body.lon,
                        body.name ?: ""
                    )
                )
            )
        }
    }
}
