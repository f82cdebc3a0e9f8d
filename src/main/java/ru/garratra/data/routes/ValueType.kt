/*
 * Holds one optional string per route kind; economical defaults to null.
 */
package ru.garratra.data.routes

data class ValueType(
    var optimal: String?,
    var fastest: String?,
    var comfortable: String?,
    var economical: String? = null
)
