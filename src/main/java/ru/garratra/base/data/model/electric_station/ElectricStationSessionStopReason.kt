package ru.garratra.base.data.model.electric_station

/**
 * Причина остановки сессии
 *
 * @property code код для запроса к API
 */
enum class ElectricStationSessionStopReason(val code: String) {

    /**
     * Зарядка остановлена по достижению запрошенного уровня зарядки
     * или по окончании резервирования коннектора
     */
    AUTO("auto"),

    /**
     * Зарядка остановлена пользователем
     */
    MANUAL("manual"),

    /**
     * Зарядка остановлена из-за ошибки
     */
    ERROR("error"),

    /**
     * При установке соединения с сервисом
     * не удалось стартовать зарядку в течение заданного в тарифе времени
     */
    CONNECTION_ERROR("error")
}
