/*
 * A Step that links a from-stop to a to-stop with a time.
 */
package ru.garratra.feature__metro.data.model.stop

data class TransferStep(
    val fromStop: Stop,
    val toStop: Stop,
    override val time: Int,
) : Step() {
    /**
     * Always SUBWAY_TRANSFER, so callers cannot pass a different type.
     */
    override val stepType: StepType
        get() = StepType.SUBWAY_TRANSFER
}
