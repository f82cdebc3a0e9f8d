/*
 * Turns an integer fullness level into a 22x22 drawable resource id, with one method for regular
 * bikes and one for electric bikes.
 */
package ru.garratra.data.bike

import ru.garratra.R

class BikeIcon {

    /**
     * A level of 0 gives the empty icon, 1 one third and 2 half. Null, 3 and any other value,
     * negatives included, fall to the full icon.
     */
    fun fullnessBicycle(fullness: Int?): Int {
        return when (fullness) {
            0 -> R.drawable.ic_icon_bycicle_22_x_22_empty;
            1 -> R.drawable.ic_icon_bycicle_22_x_22_one_third;
            2 -> R.drawable.ic_icon_bycicle_22_x_22_half;
            else -> R.drawable.ic_icon_bycicle_22_x_22_full;
        }
    }

    /**
     * Uses the same level scale as fullnessBicycle but returns the electric bike drawables.
     */
    fun fullnessElectroBicycle(fullness: Int?): Int {
        return when (fullness) {
            0 -> R.drawable.ic_icon_bycicle_electro_22_x_22_empty;
            1 -> R.drawable.ic_icon_bycicle_electro_22_x_22_one_third;
            2 -> R.drawable.ic_icon_bycicle_electro_22_x_22_half;
            else -> R.drawable.ic_icon_bycicle_electro_22_x_22_full;
        }
    }
}
