/*
 * Holds one contract: an id, an optional name, optional electro and ordinary BikeInfo lists, an
 * insurance flag and optional numbers.
 */
package ru.garratra.data.bike

data class ContractItem(
        val id: Int,
        val name: String?,
        val electro_bikes: ArrayList<BikeInfo>?,
        val ordinary_bikes: ArrayList<BikeInfo>?,
        val with_insurance: Boolean,
        val cost: Int?,
        val free_minutes: Int?,
        val work_to_date: Int?
)
