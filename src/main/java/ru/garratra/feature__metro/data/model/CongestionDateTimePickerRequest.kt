/*
 * Pairs a request key with a selected date and time that has no time zone.
 */
package ru.garratra.feature__metro.data.model

import java.time.LocalDateTime

internal data class CongestionDateTimePickerRequest(

    val requestKey: String,

    val selectedDate: LocalDateTime
)
