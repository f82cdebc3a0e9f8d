package ru.garratra.base.data.model.electric_station

/**
 * тип тока на разъеме электрозаправки
 */
enum class AmperageType {
    /**
     * переменный ток
     */
    AC,

    /**
     * постоянный ток
     */
    DC
}
