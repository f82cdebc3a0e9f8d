package ru.garratra.base.data.model.electric_station

/**
 * Режим зарядки
 *
 * @property code код для запроса к API
 */
enum class ChargeMode(val code: String) {
    /**
     * Зарядка до указанного числа кВт/ч
     */
    POWER("charge_by_energy"),

    /**
     * Зарядка в течение указанного времени
     */
    TIME("charge_by_time"),

    /**
     * Зарядка до указанного процента заряда
     */
    PERCENTAGE("charge_by_state_of_charge");

    /**
     * Factor applied to the entered value: 5 in POWER gives 5000, 2 in TIME gives 120, PERCENTAGE
     * stays unchanged.
     */
    fun getValueMultiplier(): Int {
        return when (this) {
            POWER -> 1000
            TIME -> 60
            PERCENTAGE -> 1
        }
    }
}
