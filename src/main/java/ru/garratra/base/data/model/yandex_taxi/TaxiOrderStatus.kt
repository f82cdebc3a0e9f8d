/*
 * Maps raw status strings to enum constants, with undefined as the fallback.
 */
package ru.garratra.base.data.model.yandex_taxi

enum class TaxiOrderStatus(val statusName: String) {
    search("search"),

    // такси успешно доставило пассажира
    complete("complete"),

    // такси в пути
    driving("driving"),

    waiting("waiting"),

    transporting("transporting"),

    // заказ отменен
    cancelled("cancelled"),

    // неизвестный код
    undefined("undefined");

    companion object {
        /**
         * Case-sensitive lookup by constant name: "driving" gives driving; "Driving" throws inside
         * valueOf and yields undefined.
         */
        fun getStatusTypeByName(statusName: String): TaxiOrderStatus {
            return try {
                valueOf(statusName)
            } catch (e: Exception) {
                undefined
            }
        }
    }
}
