/*
 * Mutable holder of six integer cost values, each defaulting to zero.
 */
package ru.garratra.data.aeroexpress

data class LoyalityCost(
    var walk: Int = 0,
    var subway: Int = 0,
    var transport: Int = 0,
    var autoKm: Int = 0,
    var autoUse: Int = 0,
    var aeroexpress: Int = 0,
)
