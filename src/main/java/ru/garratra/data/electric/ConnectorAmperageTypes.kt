/*
 * Maps the AC and DC amperage types read from JSON to an icon, a speed label, an hour limit and
 * the message shown past that limit.
 */
package ru.garratra.data.electric

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName

import ru.garratra.R

enum class ConnectorAmperageTypes(
	val iconId: Int,
	@StringRes val typeSpeed: Int,
	val maxHourLimit: Int,
	@StringRes val outOfHourLimitMessage: Int
) {
	@SerializedName("AC")
	AC(R.drawable.ic_icon_electric_ac, R.string.echarger_slow, 5, R.string.echarger_max_time_5),

	@SerializedName("DC")
	DC(R.drawable.ic_icon_electric_dc, R.string.echarger_fast, 3, R.string.echarger_max_time_3)
}
