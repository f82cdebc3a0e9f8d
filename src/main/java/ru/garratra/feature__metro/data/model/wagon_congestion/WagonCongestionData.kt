package ru.garratra.feature__metro.data.model.wagon_congestion

/**
 * Модель, отображающая уровень загруженности вагона метро
 *
 * @property congestionLevel - значение загруженности вагона
 * @property wagonNumber - порядок вагона в составе метро-поезда
 */
data class WagonCongestionData(
    val congestionLevel: Int?,
    val wagonNumber: Int,
)
