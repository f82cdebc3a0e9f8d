/*
 * Gson model of a taxi web view link: its URL, an id and its ParamsTaxi parameters.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class TaxiWebViewLink (
    @SerializedName("url") val url: String,
    @SerializedName("id") val id: String,
    @SerializedName("params") val params: ParamsTaxi
)
