package ru.garratra.base.data.model.electric_station

/**
 * Статус сессии
 */
enum class ElectricStationSessionStatus {

    /**
     * Коннектор станции зарезервирован для сессии
     */
    RESERVED,

    /**
     * Процесс зарядки подтвержден
     */
    ACCEPTED,

    /**
     * Процесс зарядки ожидает подключения
     */
    WAITING_CONNECT,

    /**
     * Процесс зарядки отклонен
     */
    REJECTED,

    /**
     * Статус предоплаты/авторизации
     */
    PENDING,

    /**
     * Закончена сессия
     */
    ENDED
}
