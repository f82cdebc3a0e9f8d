/*
 * Adds two non-null strings, pinIcon and mapIconWithBattery, to what BaseData carries.
 */
package ru.garratra.data.scooters

import ru.garratra.base.data.BaseData

class Scooter(
    val pinIcon: String,
    val mapIconWithBattery: String
) : BaseData()
