/*
 * Mutable record pairing string titles, time and percent with an integer money.
 */
package ru.garratra.data.gorod

data class OperationGorod(
    var titles: String,
    var time: String,
    var money: Int,
    var percent: String
)
