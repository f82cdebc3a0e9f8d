/*
 * A Step carrying its boarding stop, the stops along the way and a carriage number.
 */
package ru.garratra.feature__metro.data.model.stop

data class SubwayStep(
    override val stepType: StepType,
    override val time: Int,
    val startStop: Stop,
    val route: List<Stop>,
    val carriageNumber: Int,
) : Step()
