package ru.garratra.base.data.model.electric_station

/**
 * Стандартный тип сессии взаимодействия с электрозаправками
 */
enum class ElectricStationSessionType {

    /**
     * Резервирование коннектора станции
     */
    RESERVE,

    /**
     * Начало непосредственно зарядки
     */
    CHARGE
}
