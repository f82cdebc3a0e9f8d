/*
 * Gson-mapped shape of one connector object from the JSON payload. Each property's @SerializedName
 * gives the snake_case key that the property is read from or written to.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

/**
 * Every property except stickerId is nullable, so readers must handle absent values. stickerId is
 * a plain Int, and chargeModes nests ChargeModeBody items.
 */
internal data class ConnectorBody(
        @SerializedName("amperage_type") val amperageType: String?,
        @SerializedName("id") val id: String?,
        @SerializedName("localized_status") val localizedStatus: String?,
        @SerializedName("price") val price: String?,
        @SerializedName("status") val status: String?,
        @SerializedName("available_in") val availableIn: Long?,
        @SerializedName("sticker_id") val stickerId: Int,
        @SerializedName("types") val types: List<String>?,
        @SerializedName("charge_modes") val chargeModes: List<ChargeModeBody>?,
        @SerializedName("socket_image_urls") val socketImageUrls: List<String>?,
        @SerializedName("pass_bank_card_on_connector_reserve") val passBankCardOnConnectorReserve: Boolean?,
        @SerializedName("pass_bank_card_on_session_start") val passBankCardOnSessionStart: Boolean?
)
