/*
 * Holds a social taxi order's waiting time, date-time, timestamp, and baby-chair and ramp flags.
 */
package ru.garratra.data

data class OrderPreferences(
    val socialTaxiWaitingTime: String?,
    val socialTaxiDateTime: String?,
    val socialTaxiChangedBabyChair: Boolean,
    val socialTaxiChangedRamp: Boolean,
    val socialTaxiDateTimeStamp: Int
)
