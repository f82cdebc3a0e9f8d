/*
 * A closed set of fixed service center locations, each a singleton object holding its latitude,
 * longitude and the Android string resource id of its display name.
 */
package ru.garratra.data.info

import ru.garratra.R

/**
 * Being sealed, a when over these objects can be exhaustive without an else branch, so adding a
 * center makes such when expressions fail to compile until they handle it.
 */
sealed class ServiceCenterInfo {
    /**
     * Coordinates are decimal degrees, positive north and east, as used by common map APIs.
     */
    abstract val lat: Double
    abstract val lng: Double
    /**
     * A resource id, not text, so the caller resolves it with a Context in the current locale.
     */
    abstract val nameRes: Int

    object Kuntsevskaya : ServiceCenterInfo() {
        override val lat = 55.73033818
        override val lng = 37.44546672
        override val nameRes = R.string.information_kuntsevskaya
    }
    object Tekstilshiki : ServiceCenterInfo() {
        override val lat = 55.7084595
        override val lng = 37.72817647
        override val nameRes = R.string.information_tekstilshiki
    }
    object Sokolniki : ServiceCenterInfo() {
        override val lat = 55.78959017
        override val lng = 37.68060684
        override val nameRes = R.string.information_sokolniki_vestibule_1_exit_3_4
    }
    object Kashirskaya : ServiceCenterInfo() {
        override val lat = 55.65561753
        override val lng = 37.64953948
        override val nameRes = R.string.information_kashirskaya
    }
    object Savelovskaya : ServiceCenterInfo() {
        override val lat = 55.79375028
        override val lng = 37.58519876
        override val nameRes = R.string.information_savelovskaya
    }
    object ProspektVernadskogo : ServiceCenterInfo() {
        override val lat = 55.6780412
        override val lng = 37.50519495
        override val nameRes = R.string.information_prospekt_vernadskogo
    }
    object PetrovskyPark : ServiceCenterInfo() {
        override val lat = 55.79063187
        override val lng = 37.55599444
        override val nameRes = R.string.information_petrovsky_park_vestibule_1_exit_3
    }
}
