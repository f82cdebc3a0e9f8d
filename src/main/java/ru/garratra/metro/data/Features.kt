/*
 * Parcelable set of nullable amenity flags for a metro station, where null counts the same as
 * false. getFeaturesMap turns each true flag into a pair of icon and label resources for display.
 * featuresIsEmpty checks the same six flags, so it is true exactly when that map would be empty.
 */
package ru.garratra.metro.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.garratra.R

@Parcelize
data class Features(
    val aeroExpressPass: Boolean?,
    val atm: Boolean?,
    val elevator: Boolean?,
    val repairWorks: Boolean?,
    val souvenirShop: Boolean?,
    val trainPass: Boolean?,
    val usb: Boolean?,
    val wc: Boolean?
) : Parcelable {

    /**
     * usb and repairWorks are not read here or in getFeaturesMap.
     */
    fun featuresIsEmpty() =
        !(elevator == true ||
                atm == true ||
                aeroExpressPass == true ||
                trainPass == true ||
                souvenirShop == true ||
                wc == true)

    fun getFeaturesMap(): Map<Int, Int> {
        // Keys are drawable ids and values are string ids. mutableMapOf keeps insertion order, so
        // entries follow the if chain: with elevator and wc true, the elevator entry comes first.
        val map = mutableMapOf<Int, Int>()
        if (elevator == true) {
            map[R.drawable.ic_icon_inframetro_elevator_24] = R.string.subway_infrastructure_elevators
        }
        if (trainPass == true) {
            map[R.drawable.ic_icon_inframetro_railway_rounded] = R.string.subway_infrastructure_railway_stations
        }
        if (aeroExpressPass == true) {
            map[R.drawable.ic_stop_aero_ex_pressed] = R.string.subway_infrastructure_aeroexpress
        }
        if (atm == true) {
            map[R.drawable.ic_icon_inframetro_atm] = R.string.subway_infrastructure_atm
        }
        if (souvenirShop == true) {
            map[R.drawable.ic_icon_inframetro_souvenir] = R.string.subway_infrastructure_souvenirs
        }
        if (wc == true) {
            map[R.drawable.ic_icon_inframetro_wc] = R.string.subway_infrastructure_toilets
        }
        return map
    }
}
