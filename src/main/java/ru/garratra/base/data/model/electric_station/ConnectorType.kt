/*
 * Lists charging-station connector kinds, each pairing a display name with a drawable icon
 * resource; toString returns that display name, so string templates show it instead of the
 * constant name.
 */
package ru.garratra.base.data.model.electric_station

import androidx.annotation.DrawableRes

import ru.garratra.base.R

/**
 * Виды коннекторов зарядной станции
 *
 * @property connectorName название коннектора
 * @property iconId иконка коннектора
 */
enum class ConnectorType(
    private val connectorName: String,
    @DrawableRes
    val iconId: Int
) {
    MENNEKES("Mennekes", R.drawable.ic_icon_e_charge_mennekes),
    CCS_COMBO_2("CCS Combo 2", R.drawable.ic_icon_e_charge_ccs_combo),
    CHADEMO("CHAdeMO", R.drawable.ic_icon_e_charge_chademo),
    SCHUKO("Schuko", R.drawable.ic_icon_e_charge_schuko),
    J1772("J-1772 (Type 1)", R.drawable.ic_icon_e_charge_j_1772),
    GB_T_DC("GB/T DC", R.drawable.ic_icon_e_charge_gb_t_dc),
    GBT("GBT", R.drawable.ic_icon_e_charge_gb_t);

    /**
     * Yields connectorName, e.g. J1772 prints as "J-1772 (Type 1)"; use name for the constant
     * identifier.
     */
    override fun toString() = connectorName
}
