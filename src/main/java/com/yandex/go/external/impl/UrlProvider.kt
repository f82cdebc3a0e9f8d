package com.yandex.go.external.impl

import android.content.Context
import android.net.Uri
import ru.garratra.MGPApplication

class UrlProvider(private val context: Context) {
    /**
     * The taxi page is served beside the app's API, so it follows the app's server setting
     * (API_ENVIRONMENT).
     */
    fun getUrl(): String = Uri.parse((context.applicationContext as MGPApplication).baseUrl)
        .buildUpon()
        .appendEncodedPath("taxi/")
        .appendQueryParameter("ymexternal", "true")
        .toString()
}
