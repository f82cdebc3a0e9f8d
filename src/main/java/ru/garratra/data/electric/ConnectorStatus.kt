/*
 * Lists the connector states Gson reads from the status field, each under its own name.
 */
package ru.garratra.data.electric

import com.google.gson.annotations.SerializedName

enum class ConnectorStatus {
	@SerializedName("Available")
	Available,
	@SerializedName("Charging")
	Charging,
	@SerializedName("Reserved")
	Reserved,
	@SerializedName("Unavailable")
	Unavailable //tech maintenance
}
