package ru.garratra.core.time

/**
 * Each unit also zeroes every smaller field, in the default time zone.
 */
enum class StartOfUnit {
    /** Starts specified unit of date from 00:00:00.000 */
    DAY,
    /** Starts specified unit of date from first day of month and 00:00:00.000 */
    MONTH,
    /** Starts specified unit of date from first day of year and 00:00:00.000 */
    YEAR
}
