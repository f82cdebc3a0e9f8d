/*
 * Enumerates plug standards read from JSON, each with an icon and a display label equal to its
 * serialized name.
 */
package ru.garratra.data.electric

import com.google.gson.annotations.SerializedName

import ru.garratra.R

enum class ConnectorTypes(private val toString: String, val iconId: Int) {
	@SerializedName("Mennekes")
	MENNEKES("Mennekes", R.drawable.ic_icon_e_charge_mennekes),

	@SerializedName("CCS Combo 2")
	CCS_COMBO_2("CCS Combo 2", R.drawable.ic_icon_e_charge_ccs_combo),

	@SerializedName("CHAdeMO")
	CHADEMO("CHAdeMO", R.drawable.ic_icon_e_charge_chademo),

	@SerializedName("Schuko")
	SCHUKO("Schuko", R.drawable.ic_icon_e_charge_schuko),

	@SerializedName("J-1772 (Type 1)")
	J1772("J-1772 (Type 1)", R.drawable.ic_icon_e_charge_j_1772),

	@SerializedName("GB/T DC")
	GB_T_DC("GB/T DC", R.drawable.ic_icon_e_charge_gb_t_dc),

	@SerializedName("GBT")
	GBT("GBT", R.drawable.ic_icon_e_charge_gb_t);

	/**
	 * Returns that label instead of the constant name, so CCS_COMBO_2 prints as CCS Combo 2.
	 */
	override fun toString() = toString
}
