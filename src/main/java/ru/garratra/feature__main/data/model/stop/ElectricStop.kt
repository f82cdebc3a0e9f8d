package ru.garratra.feature__main.data.model.stop

/**
 * The answer of the deprecated train-station request. Nothing reads its fields.
 */
class ElectricStop
