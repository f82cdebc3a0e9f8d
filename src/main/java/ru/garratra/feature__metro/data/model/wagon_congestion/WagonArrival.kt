package ru.garratra.feature__metro.data.model.wagon_congestion

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList

/**
 * Модель, отображающая состояние вагонов поезда при прибытии
 */
sealed class WagonArrival {

    /** Прибытие поезда в определённое время */
    data class Arrival(
        /** Уровень загруженности вагонов */
        val congestion: PersistentList<WagonCongestionData>,
        /** Время прибытия */
        val time: LocalDateTime,
        /** Количество вагонов в поезде */
        val wagonsCount: Int,
    ) : WagonArrival()

    /** Нет информации о заполнении поезда */
    object Empty : WagonArrival()
}
