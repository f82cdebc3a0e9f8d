/*
 * Pairs an integer time and price with the list of steps that make up the journey.
 */
package ru.garratra.feature__metro.data.model.stop

data class Journey(
    val time: Int,
    val price: Int,
    val steps: List<Step>
)
