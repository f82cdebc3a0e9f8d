/*
 * Two train kinds, Default and AeroExpress, with no data or behavior.
 */
package ru.garratra.feature__main.data.model.train

enum class TrainType {
    Default,
    AeroExpress,
}
