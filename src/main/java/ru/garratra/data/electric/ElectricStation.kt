/*
 * Models a charging station parsed by Gson with its connectors, and derives station-wide flags by
 * checking whether every connector has one given status. equals and hashCode check the same six
 * fields, which keeps them consistent with each other for hashed collections, while toString
 * prints all eight fields.
 */
package ru.garratra.data.electric

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class ElectricStation(
	@SerializedName("operator_id")
	val operatorId: String?,
	@SerializedName("amperage_type")
	val amperageType: ConnectorAmperageTypes?,
	@SerializedName("available")
	val available: Boolean?,
	@SerializedName("available_at")
	val availableAt: Int?,
	@SerializedName("connectors")
	val connectors: List<Connector>?,
	@SerializedName("localized_status")
	val localizedStatus: String?,
	@SerializedName("max_power")
	val maxPower: Int?,
	@SerializedName("notification")
	val notification: String?
) : BaseData() {

	/**
	 * An empty connector list gives true, since all over no items is true; only a null list gives
	 * false.
	 */
	val isStationOnTechMaintenanceOrDisabled: Boolean
		get() = connectors?.all { item -> item.isDisabled } ?: false

	/**
	 * Unlike the flag above, == true turns a null list into false; an empty list still gives true.
	 */
	val isAllConnectorsReserved
		get() = (connectors?.all { connector -> connector.isReserved } == true)

	val isAllConnectorsAreChargingOrAllInActiveSession
		get() = (connectors?.all { connector -> connector.isCharging } == true)

	// Equality and hash ignore operatorId and notification
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as ElectricStation

		if (amperageType != other.amperageType) return false
		if (available != other.available) return false
		if (availableAt != other.availableAt) return false
		if (connectors != other.connectors) return false
		if (localizedStatus != other.localizedStatus) return false
		if (maxPower != other.maxPower) return false

		return true
	}

	override fun hashCode(): Int {
		var result = amperageType?.hashCode() ?: 0
		result = 31 * result + (available?.hashCode() ?: 0)
		// Int fields are added directly because an Int's hash is its own value; a null counts as 0
		// for every field.
		result = 31 * result + (availableAt ?: 0)
		result = 31 * result + (connectors?.hashCode() ?: 0)
		result = 31 * result + (localizedStatus?.hashCode() ?: 0)
		result = 31 * result + (maxPower ?: 0)
		return result
	}

	override fun toString(): String {
		return "ElectricStation(operatorId=$operatorId, amperageType=$amperageType, available=$available, "+
		"availableAt=$availableAt, connectors=$connectors, localizedStatus=$localizedStatus, maxPower=$maxPower, "+
        "notification=$notification)"
	}
}
