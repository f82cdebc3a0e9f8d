/*
 * Retrofit callback for an address lookup of a coordinate string: it hides the loader, names the
 * point by the localized address or the raw coordinates, and opens a search card there.
 */
package ru.garratra.main.helpers

import android.content.Context
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.data.search.SearchResult
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class DeepLinkHelperNewPointCallback(private val uiManager: UiManager, private val ctx: Context, private val latLng: String)
    : Callback<ru.garratra.data.routes.Address> {

    override fun onResponse(call: Call<ru.garratra.data.routes.Address>, response: Response<ru.garratra.data.routes.Address>) {
        // Hidden before the body check so the loader clears on every outcome; onFailure does the
        // same.
        uiManager.setLoaderVisible(false)

        if (response.body() == null) return

        val address = response.body()?.getNameWithLocale(ctx)

        // An empty localized name falls back to the latLng text; a null name is passed on
        // unchanged.
        val resultName = if (address == "") latLng else address
        MapHelpersKit.mapButtonsSearchManager.setCloseSearchButton()
        // The point is parsed from the same latLng string rather than from the response.
        val point = Utils.getLatLngFromString(latLng)
        MapHelpersKit.searchHelper.showSearchCard(SearchResult(point.latitude, point.longitude, resultName), true)
    }

    override fun onFailure(call: Call<ru.garratra.data.routes.Address>, t: Throwable) {
        uiManager.setLoaderVisible(false)
        t.printStackTrace()
    }
}
