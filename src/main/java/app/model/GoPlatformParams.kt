/*
 * Collects query parameters through a builder lambda run at construction, then buildUrl appends
 * them to a URL in insertion order. Setters overwrite by key, so showHistory and showHelp replace
 * each other's show value.
 */
package app.model

import android.net.Uri
import android.util.Log

class GoPlatformParams(builder: GoPlatformParams.() -> Unit) {
    private val params = mutableMapOf<String, String>()

    init {
        builder()
    }

    constructor() : this({})

    fun showHistory() {
        params["show"] = "history"
    }

    /**
     * Any exception is logged and the unchanged sourceUrl is returned.
     */
    fun buildUrl(sourceUrl: String) = runCatching {
        Uri.parse(sourceUrl)
            .buildUpon()
            .apply { params.onEach { (key, value) -> appendQueryParameter(key, value) } }
            .toString()

    }.onFailure { Log.e("GoPlatformParams", it.toString()) }.getOrDefault(sourceUrl)

    fun setFromPoint(lat: Double, lon: Double) {
        params["gfrom"] = "$lat,$lon"
    }

    fun showHelp() {
        params["show"] = "help"
    }

    fun setToPoint(lat: Double, lon: Double) {
        params["gto"] = "$lat,$lon"
    }

    fun setTariff(tariff: String) {
        if (tariff.isBlank()) return

        params["tariff"] = tariff
    }

    private companion object
}
