/*
 * Gson wire model for one taxi service's results. It groups the service, its tariffs and options,
 * a time in Seconds, and the router and geocoder bodies under their JSON keys.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

import ru.garratra.core.time.Seconds

data class TaxiServiceResultsBody(
    @SerializedName("service")
    val service: ServiceBody,
    @SerializedName("tariffs")
    val tariffs: PersistentList<TariffBody>,
    @SerializedName("options")
    val options: PersistentList<OptionBody>,
    @SerializedName("time")
    val time: Seconds,
    @SerializedName("router")
    val router: RouterBody,
    @SerializedName("geocoder")
    val geocoder: GeocoderBody,
)
