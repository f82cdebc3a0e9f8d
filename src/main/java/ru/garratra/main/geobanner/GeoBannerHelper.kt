package ru.garratra.main.geobanner

import android.app.Activity

import androidx.preference.PreferenceManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.microtransit.data.GeoBanner

import timber.log.Timber

/**
 * Asks the server for the banners of the user's place. Once the user has accepted the banner
 * (GeoBannerActivity stores GEO_BANNER_PREF as false), nothing more is asked.
 */
object GeoBannerHelper {

    fun getGeoBanner(activity: Activity, onBannerFound: () -> Unit) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        if (!prefs.getBoolean(GeoBannerActivity.GEO_BANNER_PREF, true)) return
        val application = activity.applicationContext as MGPApplication
        val location = application.currentLocation ?: return
        application.defaultRequestService
            .getBannerList(location.latitude, location.longitude)
            .enqueue(object : Callback<List<GeoBanner>> {
                override fun onResponse(call: Call<List<GeoBanner>>, response: Response<List<GeoBanner>>) {
                    if (!response.body().isNullOrEmpty() && !activity.isFinishing) onBannerFound()
                }

                override fun onFailure(call: Call<List<GeoBanner>>, t: Throwable) {
                    Timber.e(t)
                }
            })
    }
}
