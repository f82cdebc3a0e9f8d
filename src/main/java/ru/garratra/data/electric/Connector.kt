/*
 * Models one charging connector parsed by Gson from the annotated JSON keys, with three flags that
 * each compare the nullable status against a single ConnectorStatus value.
 */
package ru.garratra.data.electric

import com.google.gson.annotations.SerializedName

data class Connector(
	@SerializedName("amperage_type")
	val amperageType: ConnectorAmperageTypes?,
	@SerializedName("id")
	val id: String?,
	@SerializedName("localized_status")
	val localizedStatus: String?,
	@SerializedName("price")
	val price: String?,
	@SerializedName("status")
	val status: ConnectorStatus?,
	@SerializedName("available_in")
	val availableIn: Long?,
	@SerializedName("sticker_id")
	val stickerId: Int,
	@SerializedName("types")
	val types: List<ConnectorTypes>?
) {
	/**
	 * A null status leaves all three flags false.
	 */
	val isDisabled: Boolean
		get() = (status == ConnectorStatus.Unavailable)

	val isCharging: Boolean
		get() = (status == ConnectorStatus.Charging)

	val isReserved: Boolean
		get() = (status == ConnectorStatus.Reserved)
}
