/*
 * Lists the kinds of nearby objects. Each entry ties a type string to a string resource for its
 * name and a drawable resource for its icon.
 */
package ru.garratra.feature__main.data.model.search

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.garratra.feature__main.R

/**
 * The type string often differs from the constant name, so matching raw values needs type rather
 * than name. For example, WaterStation uses "dock" and ElectricStation uses "e-station".
 */
enum class NearObject (
    val type: String,
    @StringRes val compilationName: Int,
    @DrawableRes val icon: Int
) {
    Parking(
        type = "parking",
        compilationName = R.string.main__dashboard___near_objects__parking,
        icon = R.drawable.ic_compilation_parking_24x24_r10
    ),
    /**
     * CarSharing takes its label from a route-building layer string rather than a near-objects
     * string.
     */
    CarSharing(
        type = "carsharing",
        compilationName = R.string.main__building_transport_route__layer_rent_auto,
        icon = R.drawable.ic_compilation_carsharing_24x24_r10
    ),
    Subway(
        type = "subway",
        compilationName = R.string.main__dashboard___near_objects__subway,
        icon = R.drawable.ic_compilation_subway_24x24_r10
    ),
    ElectricStation(
        type = "e-station",
        compilationName = R.string.main__dashboard___near_objects__charge,
        icon = R.drawable.ic_compilation_charge_24x24_r10
    ),
    WaterStation(
        type = "dock",
        compilationName = R.string.main__dashboard___near_objects__dock,
        icon = R.drawable.ic_compilation_dock_24x24_r10
    ),
    /**
     * Bicycle and Scooter use station drawables instead of the 24x24 compilation icons that the
     * other entries use.
     */
    Bicycle(
        type = "bike",
        compilationName = R.string.main__dashboard___near_objects__bike,
        icon = R.drawable.common___bike_station
    ),
    Scooter(
        type = "scooter",
        compilationName = R.string.main__dashboard___near_objects__scooter,
        icon = R.drawable.common___scooter_station
    ),
    /**
     * TopUpPoint's type is camel-case, unlike the lowercase types of the other entries.
     */
    TopUpPoint(
        type = "topUpPoint",
        compilationName = R.string.main__dashboard___near_objects__top_up_point,
        icon = R.drawable.ic_compilation_topup_point_24x24_r10
    ),
    Train(
        type = "train",
        compilationName = R.string.main__dashboard___near_objects__train,
        icon = R.drawable.ic_compilation_train_24x24_r10
    ),
}
