/*
 * Picks a drawable resource for a bicycle icon, plain or electric, according to its fullness
 * level.
 */
package ru.garratra.feature__main.data.model.public_transport

import ru.garratra.feature__main.R

class BikeIcon {
    /**
     * Only 0, 1 and 2 select the empty, third and half icons; null, negatives and anything above 2
     * all get the full icon.
     */
    fun fullnessBicycle(fullness: Int?): Int {
        return when (fullness) {
            0 -> R.drawable.ic_icon_bycicle_22_x_22_empty
            1 -> R.drawable.ic_icon_bycicle_22_x_22_one_third
            2 -> R.drawable.ic_icon_bycicle_22_x_22_half
            else -> R.drawable.ic_icon_bycicle_22_x_22_full
        }
    }

    /**
     * Uses the same 0/1/2 thresholds as fullnessBicycle, so both icon sets stay in step.
     */
    fun fullnessElectroBicycle(fullness: Int?): Int {
        return when (fullness) {
            0 -> R.drawable.ic_icon_bycicle_electro_22_x_22_empty
            1 -> R.drawable.ic_icon_bycicle_electro_22_x_22_one_third
            2 -> R.drawable.ic_icon_bycicle_electro_22_x_22_half
            else -> R.drawable.ic_icon_bycicle_electro_22_x_22_full
        }
    }
}
