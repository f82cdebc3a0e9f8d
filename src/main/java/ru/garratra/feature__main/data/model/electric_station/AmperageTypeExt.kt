/*
 * Maps each AmperageType to its station colors, a title string resource and an icon drawable, with
 * AC given the slow charger title and DC the fast one.
 */
package ru.garratra.feature__main.data.model.electric_station

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.feature__main.R

fun AmperageType.getColors() = when (this) {
    AmperageType.AC -> ElectricStationColors.forAC()
    AmperageType.DC -> ElectricStationColors.forDC()
}

@StringRes
fun AmperageType.getTitleRes() = when (this) {
    AmperageType.AC -> R.string.echarger_slow
    AmperageType.DC -> R.string.echarger_fast
}

@DrawableRes
fun AmperageType.getIconRes() = when (this) {
    AmperageType.AC -> R.drawable.ic_icon_electric_ac
    AmperageType.DC -> R.drawable.ic_icon_electric_dc
}
