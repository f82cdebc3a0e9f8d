package ru.garratra.feature__metro.data.model.wagon_congestion

import kotlinx.collections.immutable.PersistentList

/**
 * Модель, отображающая информацию о направлении поезда и его заполненности
 *
 * @property direction - направление, с которого поезд прибывает на станцию
 * @property arrivals - список прибытий поездов
 */
data class WagonCongestion(
    val direction: WagonDirection,
    val arrivals: PersistentList<WagonArrival>,
)
