/*
 * Describes one charge mode's allowed range and step, and maps between values and 1-based picker
 * positions; the derived range fields are fixed at construction and feed both conversions.
 */
package ru.garratra.feature__main.data.model.electric_station

import kotlin.math.ceil
import kotlin.math.floor
import ru.garratra.base.data.model.electric_station.ChargeMode

data class ConnectorChargeMode(
    val conditionType: ChargeMode,
    val priority: Int,
    val maxValue: Int,
    val minValue: Int,
    val initialValue: Int,
    val scaleStep: Int,
) {

    val actualMin = minValue

    val actualMax =
        when (conditionType) {
            ChargeMode.POWER,
            ChargeMode.PERCENTAGE -> maxValue

            // Time is rounded down to a whole number of steps
            ChargeMode.TIME ->
                floor(maxValue / scaleStep.toDouble()).toInt() * scaleStep
        }

    val actualInitial = initialValue.coerceIn(minValue, maxValue)

    /**
     * Counts the positions covering minValue..actualMax; e.g. min 0, max 95, step 10 for TIME
     * gives actualMax 90 and ceil(90/10)+1 = 10 positions.
     */
    val pickerSegmentsCount =
        ceil((actualMax.toDouble() - minValue) / scaleStep).toInt() + 1

    val pickerRange = IntRange(1, pickerSegmentsCount)

    /**
     * Position 1 maps to actualMin and each further position adds scaleStep, clamped, so position
     * 10 above gives 90.
     */
    fun convertPickerPositionToValue(position: Float): Float =
        ((position - 1) * scaleStep + actualMin)
            .coerceIn(actualMin.toFloat(), actualMax.toFloat())

    private fun convertValueToPosition(value: Float): Float =
        (((value - actualMin) / scaleStep + 1)
            .coerceIn(1f..pickerSegmentsCount.toFloat()))

    val pickerInitialValue = convertValueToPosition(initialValue.toFloat())
}
