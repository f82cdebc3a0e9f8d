package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

/**
 * Данные о сессии (статусы)
 * @param id             ID сессии, возвращаемый API
 * @param name           Название
 * @param code           Код транспортного средства
 * @param organisationName Название организации
 * @param logo           URL-Логотип транспортного средства
 * @param type           Тип сессии: бронь либо аренда
 * @param indicators     Индикаторы сессии
 */
data class ScooterSessionData(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("organisationName")
    val organisationName: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("type")
    val type: SessionType,
    @SerializedName("indicators")
    val indicators: List<Indicator>
) {

    /**
     * Gson matches the wire strings exactly. A "type" outside these two deserializes to null even
     * though the property is non-null.
     */
    enum class SessionType {
        /**
         * The wire name is lowercase. Renaming the constant leaves the JSON unchanged.
         */
        @SerializedName("booking")
        BOOKING,

        @SerializedName("rent")
        RENT
    }

    /**
     * Индикатор сессии
     * @param text       Текст индикатора
     * @param name       Наименование индикатора
     * @param from       Начальная дата
     * @param to         Конечная дата
     * @param beforeIcon Логотип слева в индикаторе
     * @param afterIcon  Логотип справа в индикаторе
     * @param timer      Таймер
     */
    data class Indicator(
        @SerializedName("text")
        val text: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("from")
        val from: Long?,
        @SerializedName("to")
        val to: Long?,
        @SerializedName("beforeIcon")
        val beforeIcon: String?,
        @SerializedName("afterIcon")
        val afterIcon: String?,
        @SerializedName("timer")
        val timer: Timer?
    ) {

        /**
         * Таймер
         * @param type Тип таймера: Countdown (обратный отсчёт), Stopwatch (секундомер)
         * @param time Время таймера
         */
        data class Timer(
            @SerializedName("type")
            val type: TimerType,
            @SerializedName("time")
            val time: Int
        ) {

            /**
             * Unlike SessionType, these wire names are capitalized ("Countdown", "Stopwatch").
             * Matching is case-sensitive, so "countdown" would yield null.
             */
            enum class TimerType {
                @SerializedName("Countdown")
                COUNTDOWN,

                @SerializedName("Stopwatch")
                STOPWATCH
            }
        }
    }
}
