/*
 * Maps an MCD line number to its drawable; null or any unlisted value, including lowercase, gets
 * the generic icon.
 */
package ru.garratra.card.view.metro.helpers

import ru.garratra.R

object RouteHelper {
	fun getMCDIcon(number: String?): Int {
		return when (number) {
			"D1" -> R.drawable.metro_mcd_d1
			"D2" -> R.drawable.metro_mcd_d2
			"D3" -> R.drawable.metro_mcd_d3
			"D4" -> R.drawable.metro_mcd_d4
			"D5" -> R.drawable.metro_mcd_d5
			"D4A" -> R.drawable.metro_mcd_d4a
			else -> R.drawable.metro_mcd_d
		}
	}
}
