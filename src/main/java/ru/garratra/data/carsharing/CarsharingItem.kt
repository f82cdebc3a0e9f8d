/*
 * Describes one carsharing vehicle as a BaseData subtype, with its address, brand, model, plate
 * and organisation.
 */
package ru.garratra.data.carsharing

import ru.garratra.base.data.BaseData

/**
 * deepLink may be null, and yaDrive is false unless passed.
 */
data class CarsharingItem(val address: String,
                          val brand: String,
                          val model: String,
                          val organisation: CarsharingOrganisation,
                          val plate: String,
                          val deepLink: String?,
                          val yaDrive: Boolean = false) : BaseData()
